/*
 * Stand-in for the StartApp ad SDK, which no registry serves. There is no ad service to set up, so
 * init only accepts the application id.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
