/*
 * Submachine gun: 30 rounds, 100 ms between shots, automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType5 extends Gun {

    public GunType5() {
        super(5, "Submachine gun", 30, 100, true, R.drawable.gun5, R.drawable.background5);
    }
}
