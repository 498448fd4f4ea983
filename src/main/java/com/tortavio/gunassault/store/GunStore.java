package com.tortavio.gunassault.store;

import android.content.Context;
import android.media.SoundPool;

import com.tortavio.gunassault.R;
import com.tortavio.gunassault.model.Gun;

/**
 * One per process. Keeps the gun that the gun screen shows, and loads the shot sound once, on the
 * first getInstance, so that it is ready by the first shot.
 */
public class GunStore {

    private static GunStore instance;

    private final SoundPool soundPool;
    private final int shotSoundId;
    private volatile Gun gun;

    private GunStore(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        shotSoundId = soundPool.load(context.getApplicationContext(), R.raw.shot, 1);
    }

    public static synchronized GunStore getInstance(Context context) {
        if (instance == null) {
            instance = new GunStore(context);
        }
        return instance;
    }

    public void saveGun(Gun gun) {
        this.gun = gun;
    }

    /**
     * Fills the kept gun back to its magazine size.
     */
    public void reload() {
        gun.ammo = gun.magazineSize;
    }

    public void playShot() {
        soundPool.play(shotSoundId, 1f, 1f, 1, 0, 1f);
    }
}
