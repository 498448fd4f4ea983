package com.tortavio.gunassault.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GunTest {

    /** The gun screen rebuilds its gun from the type that the gallery hands on. */
    @Test
    public void fromTypeGivesTheGunOfThatType() {
        for (int type = 1; type <= 8; type++) {
            Gun gun = Gun.fromType(type);
            assertEquals("GunType" + type, gun.getClass().getSimpleName());
            assertEquals(type, gun.type);
        }
    }
}
