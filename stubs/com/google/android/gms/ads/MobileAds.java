/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds. The test network needs no set-up; the screens
 * pass no listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, Object listener) {
    }
}
