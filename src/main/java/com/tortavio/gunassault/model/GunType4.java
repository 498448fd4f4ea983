/*
 * Sniper rifle: 5 rounds, 1000 ms between shots, semi-automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType4 extends Gun {

    public GunType4() {
        super(4, "Sniper rifle", 5, 1000, false, R.drawable.gun4, R.drawable.background4);
    }
}
