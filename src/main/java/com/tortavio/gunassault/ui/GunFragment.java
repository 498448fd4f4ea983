/*
 * Runs the firing screen for one gun: touches and device shakes use up ammo, start reloads and
 * play shot sounds, while the count is shown and saved through GunStore. Automatic guns keep
 * firing while the finger stays down; other guns fire once per press, spaced by fireDelay. Ammo
 * changes from touches run off the UI thread and post their view updates back. Reloads and shot
 * sounds go to their own executors, and busy, triggerHeld and lastShotTime are shared between the
 * touch handlers and these workers.
 */
package com.tortavio.gunassault.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortavio.gunassault.R;
import com.tortavio.gunassault.model.Gun;
import com.tortavio.gunassault.sensor.SensorHelper;
import com.tortavio.gunassault.sensor.ShakeListener;
import com.tortavio.gunassault.store.GunStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GunFragment extends Fragment implements ShakeListener {

    public interface ShotListener {
        void onAdTrigger();
    }

    ShotListener shotListener;

    /**
     * The type is stored under keyGunType and turned back into a Gun by Gun.fromType in onCreate.
     */
    public static GunFragment newInstance(int gunType) {
        Bundle args = new Bundle();
        args.putInt("keyGunType", gunType);
        GunFragment fragment = new GunFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Gun gun;

    private TextView actionText;
    private TextView bulletsText;
    private ImageView actionImage;

    /**
     * Volatile because the auto-fire loop and the per-round threads read it while the UI thread
     * sets and clears it on touch.
     */
    private volatile boolean triggerHeld;
    /**
     * True after one shake has been seen; the next shake fires and clears it.
     */
    private boolean shakePending;
    /**
     * Time of the last accepted tap in milliseconds; the -1 set in onCreate lets the first tap
     * always pass the fireDelay check.
     */
    private long lastShotTime;

    /**
     * Minimum change on one axis between two consecutive readings that counts as a shake.
     */
    private float shakeThreshold = 10;
    /**
     * Previous sensor reading, starting at zero.
     */
    private float lastX, lastY, lastZ;

    /**
     * Set when a tap round, an auto round or a reload starts, and cleared on ACTION_UP or at the
     * end of shoot. While it is set, taps on a non-automatic gun are ignored.
     */
    private boolean busy;
    /**
     * Each executor has at most one thread and an unbounded queue, so tasks of one kind run one at
     * a time in submit order. With no core thread, an idle thread ends after the keep-alive.
     */
    private final ThreadPoolExecutor shootExecutor = new ThreadPoolExecutor(0,1,1, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private final ThreadPoolExecutor ammoExecutor = new ThreadPoolExecutor(0,1,1,TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());
    private final ThreadPoolExecutor reloadExecutor = new ThreadPoolExecutor(0,1,1,TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());

    GunStore gunStore;

    private void loadGunStore(){
        gunStore = GunStore.getInstance(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        // Needs the arguments from newInstance; without them getArguments returns null and this
        // line throws.
        gun = Gun.fromType(bundle.getInt("keyGunType"));

        shakePending = false;
        lastShotTime = -1;

        loadGunStore();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        shotListener = (ShotListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gun, container, false);
        ImageView backImage = view.findViewById(R.id.imageView);
        actionText = view.findViewById(R.id.actionText);
        bulletsText = view.findViewById(R.id.bulletsText);
        actionImage = view.findViewById(R.id.actionImage);
        bulletsText.setText(String.valueOf(gun.ammo));
        actionImage.setVisibility(View.VISIBLE);

        // From Lollipop the activity's own getDrawable is used; older versions go through
        // Resources and setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backImage.setBackground(getActivity().getDrawable(gun.backgroundRes));
        } else {
            backImage.setBackgroundDrawable(getActivity().getResources().getDrawable(gun.backgroundRes));
        }

        if (gun.automatic) {
            view.findViewById(R.id.gunLayout).setOnTouchListener(holdListener);
        } else {
            view.findViewById(R.id.gunLayout).setOnTouchListener(tapListener);
        }

        return view;
    }

    View.OnTouchListener tapListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // An empty gun shows the reload prompt on every press, but the reload itself
                    // starts only when not busy and at least fireDelay ms after the last accepted
                    // tap.
                    if (gun.isEmpty()) {
                        actionImage.setVisibility(View.VISIBLE);
                        actionText.setText(R.string.reload);
                        if (!busy) {
                            long time = System.currentTimeMillis();
                            if ((time - lastShotTime) >= gun.fireDelay) {
                                lastShotTime = time;
                                reloadGun();
                            }
                        }
                    } else {
                        if (!busy) {
                            long time = System.currentTimeMillis();
                            // Example: with fireDelay 300 and a last accepted tap at 1000 ms, a
                            // press at 1200 ms is ignored and one at 1300 ms is accepted.
                            if ((time - lastShotTime) >= gun.fireDelay) {
                                lastShotTime = time;
                                consumeAmmo();
                            }
                        }
                    }
                    // Consuming ACTION_DOWN makes the view deliver the matching ACTION_UP, which
                    // clears busy for the next press.
                    return true;
                case MotionEvent.ACTION_UP:
                    busy = false;
                    return true;
            }
            return false;
        }

    };

    View.OnTouchListener holdListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (gun.isEmpty()) {
                        actionImage.setVisibility(View.VISIBLE);
                        actionText.setText(R.string.reload);
                        reloadGun();
                    } else {
                        triggerHeld = true;
                        startAutoFire();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Releasing ends the auto-fire loop at its next check and makes pending
                    // per-round threads skip their round.
                    triggerHeld = false;
                    busy = false;
                    return true;
            }
            return false;
        }
    };

    private void startAutoFire(){
        final boolean[] firstShot = {true};
        ammoExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The first pass runs at once and later passes wait fireDelay milliseconds, until the
                // trigger is released or the gun is empty. Loops from repeated presses run one after
                // another on the single ammoExecutor thread.
                while (triggerHeld && !gun.isEmpty()) {
                    if (!firstShot[0]) {
                        try {
                            Thread.sleep(gun.fireDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        firstShot[0] = false;
                    }
                    // Each round is handed to its own thread, so the loop's pacing does not wait
                    // for the save; the round is dropped if the trigger is released before that
                    // thread checks.
                    consumeAmmoIfHeld();
                }
            }
        });
    }

    private void consumeAmmoIfHeld() {
        this.busy = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (triggerHeld) {
                    gun.consumeRound();
                    gunStore.saveGun(gun);
                    // View updates go through the UI thread because this runs on a worker thread. The
                    // view drops them once the screen is gone, when the fragment has no activity.
                    bulletsText.post(new Runnable() {
                        @Override
                        public void run() {
                            bulletsText.setText(String.valueOf(gun.ammo));
                            if (gun.isEmpty()) {
                                actionImage.setVisibility(View.VISIBLE);
                                actionText.setText(R.string.reload);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * busy is set before the reload is queued and stays set until the finger lifts, so a tap gun
     * cannot fire or reload again in the same press.
     */
    private void reloadGun(){
        busy = true;
        reloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                gunStore.reload();
            }
        });

    }

    private void shoot() {
        if (!isAdded()) return;
        // A gun that is still cooling down ignores the shake entirely, so no ad trigger is
        // counted.
        if (gun.isCoolingDown()) return;

        shotListener.onAdTrigger();

        // Unlike the touch paths, this changes ammo and updates the views on the calling thread
        // itself rather than on ammoExecutor.
        gun.fire();
        bulletsText.setText(String.valueOf(gun.ammo));
        actionImage.setVisibility(View.INVISIBLE);
        actionText.setText(R.string.shoot);

        shootExecutor.execute(new Runnable() {
            @Override
            public void run() {
                gunStore.playShot();
            }
        });
        busy = false;
    }

    private void consumeAmmo() {
        // busy stays set until the finger lifts, which limits a tap gun to one round per press.
        this.busy = true;
        // Shares ammoExecutor with the auto-fire loop, so ammo changes for this gun stay
        // serialized. The save follows consumeRound so the stored gun matches the count shown.
        ammoExecutor.execute(new Runnable() {
            @Override
            public void run() {
                gun.consumeRound();
                gunStore.saveGun(gun);
                bulletsText.post(new Runnable() {
                    @Override
                    public void run() {
                        bulletsText.setText(String.valueOf(gun.ammo));
                        if (gun.isEmpty()) {
                            actionImage.setVisibility(View.VISIBLE);
                            actionText.setText(R.string.reload);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (SensorHelper.isSupported(getActivity())) {
            SensorHelper.register(this);
        }
        loadGunStore();
    }

    // ACCELEROMETER stuff

    @Override
    public void onPause() {
        super.onPause();
        // The isRegistered check lets both onPause and onStop run without unregistering twice.
        if (SensorHelper.isRegistered()) {
            SensorHelper.unregister();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (SensorHelper.isRegistered()) {
            SensorHelper.unregister();
        }
    }

    /**
     * Example: with lastX at 0 and a new x of 12, the change of 12 exceeds 10 and counts; a change
     * of exactly 10 does not.
     */
    @Override
    public void onShake(float x, float y, float z) {
        boolean shaking = false;
        if (Math.abs(lastX - x) > shakeThreshold) shaking = true;
        else if (Math.abs(lastY - y) > shakeThreshold) shaking = true;
        else if (Math.abs(lastZ - z) > shakeThreshold) shaking = true;

        // The last reading is updated on every call, shaking or not, so the threshold always
        // compares consecutive readings.
        lastX = x;
        lastY = y;
        lastZ = z;

        // the action fires on every second detected shake
        if (shaking) {
            if (!shakePending) {
                shakePending = true;
            } else {
                shoot();
                // This also clears triggerHeld, which stops a running auto-fire loop at its next
                // check.
                triggerHeld = false;
                shakePending = false;
            }
        }
    }

    @Override
    public void onAccuracyChanged(float accuracy) {
    }
}
