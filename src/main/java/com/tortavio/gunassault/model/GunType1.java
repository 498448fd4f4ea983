/*
 * Pistol: 12 rounds, 300 ms between shots, semi-automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType1 extends Gun {

    public GunType1() {
        super(1, "Pistol", 12, 300, false, R.drawable.gun1, R.drawable.background1);
    }
}
