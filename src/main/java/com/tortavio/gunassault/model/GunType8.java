/*
 * Minigun: 200 rounds, 50 ms between shots, automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType8 extends Gun {

    public GunType8() {
        super(8, "Minigun", 200, 50, true, R.drawable.gun8, R.drawable.background8);
    }
}
