/*
 * Stand-in for the StartApp ad SDK, which no registry serves: an ad as the listeners receive it.
 * No ad is ever loaded or shown here.
 */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
