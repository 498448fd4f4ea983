/*
 * Machine gun: 100 rounds, 80 ms between shots, automatic.
 */
package com.tortavio.gunassault.model;

import com.tortavio.gunassault.R;

public class GunType7 extends Gun {

    public GunType7() {
        super(7, "Machine gun", 100, 80, true, R.drawable.gun7, R.drawable.background7);
    }
}
