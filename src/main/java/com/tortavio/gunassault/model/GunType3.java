/*
 * Shotgun: 8 rounds, 800 ms between shots, semi-automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType3 extends Gun {

    public GunType3() {
        super(3, "Shotgun", 8, 800, false, R.drawable.gun3, R.drawable.background3);
    }
}
