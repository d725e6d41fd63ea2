/*
 * Stand-in for the Google Mobile Ads SDK's AdError. This test network never fails, so none is made.
 */
package com.google.android.gms.ads;

public class AdError {
}
