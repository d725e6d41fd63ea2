/*
 * Stand-in for the Unity Ads SDK's UnityAdsShowOptions: the screens set no option.
 */
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
