/*
 * Assault rifle: 30 rounds, 120 ms between shots, automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType6 extends Gun {

    public GunType6() {
        super(6, "Assault rifle", 30, 120, true, R.drawable.gun6, R.drawable.background6);
    }
}
