/*
 * Copies the default display's density and its pixel width and height into static fields of
 * ResourceIds, so they can be read without an Activity at hand.
 */
package com.midetro.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.midetro.dragonballcamera.resources.ResourceIds;

/**
 * Records the display metrics into ResourceIds: the intro does it at launch, and the screens
 * that the process may start in do it too.
 */
public class ActivityHelper {

    public static void setup(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm in place; the fields are read only after this call.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ResourceIds.density = dm.density;
        ResourceIds.screenWidth = dm.widthPixels;
        ResourceIds.screenHeight = dm.heightPixels;
    }
}
