/*
 * Callback the host activity implements to learn that effect choosing was cancelled.
 */
package com.midetro.dragonballcamera.fragment;

public interface OnEffectChooseListener {
    public void onCancel();
}
