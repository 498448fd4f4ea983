/*
 * Robolectric tests of the gun screen that the gallery opens. They cover firing by touch and by
 * shake, reloading, the back step, recreation, and work the fragment runs on its executor. Ammo
 * changes on worker threads, so the tests poll the bullets text with waitFor and use real sleeps
 * measured against the gun's fireDelay. Each test launches MainActivity from reset process state
 * and reads the fragment's private gun and ammoExecutor fields by reflection.
 */
package com.tortavio.gunassault.ui;

import static com.tortavio.gunassault.AppTestSupport.accelerate;
import static com.tortavio.gunassault.AppTestSupport.addAccelerometer;
import static com.tortavio.gunassault.AppTestSupport.back;
import static com.tortavio.gunassault.AppTestSupport.getField;
import static com.tortavio.gunassault.AppTestSupport.launch;
import static com.tortavio.gunassault.AppTestSupport.logged;
import static com.tortavio.gunassault.AppTestSupport.pick;
import static com.tortavio.gunassault.AppTestSupport.sleep;
import static com.tortavio.gunassault.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tortavio.gunassault.AppTestSupport;
import com.tortavio.gunassault.R;
import com.tortavio.gunassault.model.Gun;
import com.tortavio.gunassault.store.GunStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class GunFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.resetProcessState();
        controller = launch();
        activity = controller.get();
    }

    private static void touch(GunFragment fragment, int action) {
        long now = SystemClock.uptimeMillis();
        // Sends the event to the gun layout that takes the firing touches; the point 10,10 only
        // needs to fall inside it.
        fragment.getView().findViewById(R.id.gunLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static void tap(GunFragment fragment) {
        touch(fragment, MotionEvent.ACTION_DOWN);
        touch(fragment, MotionEvent.ACTION_UP);
    }

    private static String text(GunFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void waitForBullets(GunFragment fragment, int expected) {
        // Polls because the bullets text is updated only after work on the executor finishes.
        waitFor(() -> text(fragment, R.id.bulletsText).equals(String.valueOf(expected)));
    }

    @Test
    public void pickingAGunOpensItsScreenAndBackReturnsToTheGallery() {
        // Type 3 is the shotgun, with 8 rounds and background3.
        GunFragment fragment = pick(activity, 3);

        Gun gun = (Gun) getField(fragment, "gun");
        assertEquals(3, gun.type);
        assertEquals("8", text(fragment, R.id.bulletsText));
        View background = fragment.getView().findViewById(R.id.imageView);
        assertEquals(R.drawable.background3, shadowOf(background.getBackground()).getCreatedFromResId());
        // The gallery event is logged because the default start outside the EU gives analytics
        // consent.
        assertTrue(logged("Analytics", "gallery / gun selection / Shotgun"));

        // The back step pops the gun screen and resumes the gallery.
        back(activity);
        assertNull(activity.getFragmentManager().findFragmentByTag("GunFragmentTag"));
        assertTrue(activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag").isResumed());
    }

    @Test
    public void theGunScreenAndItsBackStepOutliveRecreation() {
        pick(activity, 3);

        // After recreation the gun screen is restored on top, and the gallery fragment exists
        // without a view.
        activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentByTag("GunFragmentTag").isResumed());
        assertNull(activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag").getView());

        // The back step survives recreation and still leads to the gallery.
        back(activity);
        assertNull(activity.getFragmentManager().findFragmentByTag("GunFragmentTag"));
        assertTrue(activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag").isResumed());
    }

    @Test
    public void tapsFireASemiAutomaticGunOncePerFireDelay() {
        // The pistol: 12 rounds, a 300 ms fireDelay, semi-automatic.
        GunFragment fragment = pick(activity, 1);
        Gun gun = (Gun) getField(fragment, "gun");

        // Two quick taps fire only once, since the second falls inside the 300 ms cooldown, so 12
        // rounds become 11.
        tap(fragment);
        tap(fragment);
        waitForBullets(fragment, 11);
        // This pause gives a late second shot time to show up in ammo.
        sleep(50);
        assertEquals(11, gun.ammo);

        // With one round left and the cooldown over, one tap empties the gun and the action text
        // asks for a reload.
        gun.ammo = 1;
        sleep(gun.fireDelay);
        tap(fragment);
        waitForBullets(fragment, 0);
        assertEquals(activity.getString(R.string.reload), text(fragment, R.id.actionText));
    }

    @Test
    public void leavingTheScreenBeforeAQueuedShotRunsCrashesNothing() throws Exception {
        GunFragment fragment = pick(activity, 1);
        // Occupies the executor with a task that waits on the latch, so the shot from the tap
        // stays queued.
        ThreadPoolExecutor ammoExecutor = (ThreadPoolExecutor) getField(fragment, "ammoExecutor");
        CountDownLatch left = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        ammoExecutor.execute(() -> {
            worker[0] = Thread.currentThread();
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from worker threads so the test can fail on them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            tap(fragment);
            // Leaves the screen while the shot is still queued, and only then releases the
            // blocking task.
            back(activity);
            left.countDown();
            waitFor(() -> worker[0] != null);
            worker[0].join(5000);
            assertFalse(worker[0].isAlive());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The queued shot still takes its round from the gun object, so 12 becomes 11, and no
        // thread crashed.
        assertEquals(11, ((Gun) getField(fragment, "gun")).ammo);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void holdingAnAutomaticGunFiresUntilReleased() {
        // Type 5 is the submachine gun: automatic, 30 rounds, 100 ms fireDelay.
        GunFragment fragment = pick(activity, 5);
        Gun gun = (Gun) getField(fragment, "gun");

        long down = System.currentTimeMillis();
        touch(fragment, MotionEvent.ACTION_DOWN);
        // Holds for 450 ms, which is four and a half fire delays.
        sleep(gun.fireDelay * 4 + gun.fireDelay / 2);
        touch(fragment, MotionEvent.ACTION_UP);
        long held = System.currentTimeMillis() - down;
        ThreadPoolExecutor ammoExecutor = (ThreadPoolExecutor) getField(fragment, "ammoExecutor");
        waitFor(() -> ammoExecutor.getActiveCount() == 0);
        int fired = gun.magazineSize - gun.ammo;
        // Expects at least two shots and at most one per fireDelay of the measured hold plus the
        // first shot: about 450 / 100 + 1 = 5.
        assertTrue("fired " + fired + " in " + held + " ms", fired >= 2 && fired <= held / gun.fireDelay + 1);

        // No shot may come after release, so ammo stays at magazineSize minus fired.
        sleep(gun.fireDelay * 3);
        assertEquals(gun.magazineSize - fired, gun.ammo);
        waitForBullets(fragment, gun.ammo);
    }

    @Test
    public void tapOnAnEmptyGunReloadsIt() {
        // Type 2 is the revolver: 6 rounds, 500 ms fireDelay.
        GunFragment fragment = pick(activity, 2);
        Gun gun = (Gun) getField(fragment, "gun");
        tap(fragment);
        waitForBullets(fragment, 5);

        // Empties the gun directly; after the cooldown the next tap must reload instead of firing.
        gun.ammo = 0;
        sleep(gun.fireDelay);
        tap(fragment);
        assertEquals(activity.getString(R.string.reload), text(fragment, R.id.actionText));
        // Reloading brings ammo back to 6, the magazine size.
        waitFor(() -> gun.ammo == 6);

        sleep(gun.fireDelay);
        // The reloaded gun fires again, so 6 becomes 5.
        tap(fragment);
        waitForBullets(fragment, 5);
    }

    @Test
    public void everySecondShakeFiresWhileTheScreenIsResumed() {
        // The accelerometer has to exist before the gun screen resumes, because the screen
        // registers its listener then.
        ShadowSensorManager sensors = addAccelerometer(activity);
        GunFragment fragment = pick(activity, 1);
        // Exactly one listener is attached while the screen is resumed.
        assertEquals(1, sensors.getListeners().size());
        SoundPool soundPool = (SoundPool) getField(GunStore.getInstance(activity), "soundPool");

        // After readings of 0.5, 0 and 12 the shoot text is still absent; the drop back to 0
        // completes the shake, and that fires.
        accelerate(sensors, 0.5f);
        accelerate(sensors, 0f);
        accelerate(sensors, 12f);
        assertFalse(text(fragment, R.id.actionText).equals(activity.getString(R.string.shoot)));
        // shotCounter counts triggers, and the shake that fires raises it by one.
        int triggers = MainActivity.shotCounter;
        accelerate(sensors, 0f);
        assertEquals(activity.getString(R.string.shoot), text(fragment, R.id.actionText));
        assertEquals("12", text(fragment, R.id.bulletsText));
        // Polls until the shot sound has played on the GunStore's SoundPool.
        waitFor(() -> shadowOf(soundPool).wasResourcePlayed(R.raw.shot));
        assertEquals(triggers + 1, MainActivity.shotCounter);

        // The next full shake neither fires nor changes shotCounter, because only every second
        // shake fires.
        accelerate(sensors, 12f);
        accelerate(sensors, 0f);
        assertEquals(triggers + 1, MainActivity.shotCounter);

        // Pausing must unregister the sensor listener.
        controller.pause();
        assertTrue(sensors.getListeners().isEmpty());
    }
}
