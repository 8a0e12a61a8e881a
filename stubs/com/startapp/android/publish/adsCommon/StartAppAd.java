/*
 * Stand-in for the StartApp ad SDK, which no registry serves. It never shows an ad: showAd answers
 * adNotDisplayed at once, so every step that waits on an ad goes on. The lifecycle calls do nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(this);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onBackPressed() {
    }
}
