package com.tortavio.gunassault.model;

/**
 * A gun of one type. ammo counts the rounds left and starts full. consumeRound takes one round,
 * while fire only marks the time of a shot, which isCoolingDown compares against fireDelay.
 */
public abstract class Gun {

    public final int type;
    public final int magazineSize;
    public final int fireDelay;
    public final boolean automatic;
    public final int imageRes;
    public final int backgroundRes;
    private final String name;

    /**
     * Volatile because worker threads change it while the UI thread shows it.
     */
    public volatile int ammo;
    private volatile long lastFireTime;

    Gun(int type, String name, int magazineSize, int fireDelay, boolean automatic, int imageRes, int backgroundRes) {
        this.type = type;
        this.name = name;
        this.magazineSize = magazineSize;
        this.fireDelay = fireDelay;
        this.automatic = automatic;
        this.imageRes = imageRes;
        this.backgroundRes = backgroundRes;
        this.ammo = magazineSize;
    }

    public static Gun fromType(int type) {
        switch (type) {
            case 1: return new GunType1();
            case 2: return new GunType2();
            case 3: return new GunType3();
            case 4: return new GunType4();
            case 5: return new GunType5();
            case 6: return new GunType6();
            case 7: return new GunType7();
            case 8: return new GunType8();
            default: throw new IllegalArgumentException("No gun of type " + type);
        }
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return ammo <= 0;
    }

    public synchronized void consumeRound() {
        if (ammo > 0) ammo--;
    }

    public void fire() {
        lastFireTime = System.currentTimeMillis();
    }

    public boolean isCoolingDown() {
        return System.currentTimeMillis() - lastFireTime < fireDelay;
    }
}
