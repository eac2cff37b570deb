/*
 * A static screen opened by the home screen's info button; it only inflates activity_info and has
 * no behaviour of its own.
 */
package com.midetro.dragonballcamera.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.midetro.dragonballcamera.R;

/**
 * The app's name and a short how-to.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
