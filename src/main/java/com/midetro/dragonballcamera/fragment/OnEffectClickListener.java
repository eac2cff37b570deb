/*
 * Delivers a tapped effect as the grid's drawable-id array plus its position.
 */
package com.midetro.dragonballcamera.fragment;

public interface OnEffectClickListener {
    public void onEffectSelected(int[] effectImages, int index);
}
