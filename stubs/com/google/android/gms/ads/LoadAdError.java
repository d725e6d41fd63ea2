/*
 * Stand-in for the Google Mobile Ads SDK's LoadAdError. This test network fills every request.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
