/*
 * Revolver: 6 rounds, 500 ms between shots, semi-automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType2 extends Gun {

    public GunType2() {
        super(2, "Revolver", 6, 500, false, R.drawable.gun2, R.drawable.background2);
    }
}
