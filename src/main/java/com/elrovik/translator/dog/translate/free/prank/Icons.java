/*
 * Shows a grid of nine icons that each play a sound clip, tinting the tapped icon until playback
 * ends, and uses each clip's completion as a random trigger for either a rating prompt or an
 * interstitial ad. onCreate starts the Unity Ads and Google Mobile Ads SDKs and loads five ad
 * sources (three interstitials and two Unity placements). Their callbacks fill the fields that
 * showAd and onBackPressed later read. A single MediaPlayer field is shared across clicks and
 * released in onDestroy. A saved preference flag records that the user agreed to rate, which
 * removes the rating prompt from the random choice.
 */
package com.elrovik.translator.dog.translate.free.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.Random;

public class Icons extends AppCompatActivity {
	ImageView iconView1;
	ImageView iconView2;
	ImageView iconView3;
	ImageView iconView4;
	ImageView iconView5;
	ImageView iconView6;
	ImageView iconView7;
	ImageView iconView8;
	ImageView iconView9;
	ImageView more;
	ImageView launcherButton;
	ImageView icons2Button;

	PorterDuffColorFilter colorFilter;

	/**
	 * Preferences key whose true value means the user pressed yes on the rating dialog; it is read
	 * in onCompletion and written only in askRate.
	 */
	String rateKey = "gbsrf";
	/**
	 * Aliases of this, used inside anonymous classes where this would refer to the listener.
	 */
	Context context = this;
	SharedPreferences sharedPrefs;

	/**
	 * Clip for each icon, indexed by the position the click listener derives: iconView1 plays
	 * sounds[0] through iconView9 playing sounds[8], so reordering this array remaps the icons.
	 */
	private int[] sounds = new int[] {
			R.raw.q,
			R.raw.w,
			R.raw.e,
			R.raw.r,
			R.raw.t,
			R.raw.y,
			R.raw.u,
			R.raw.i,
			R.raw.o
	};

	/**
	 * Holds at most one player at a time; each click and onDestroy stop and release the previous
	 * one before it is dropped.
	 */
	MediaPlayer mPlayer;
	Activity activity = this;
	/**
	 * Set true by the Unity load callbacks in onCreate and false until then, so showAd skips Unity
	 * until a placement has loaded.
	 */
	boolean unityReady = false, unityReady2 = false;
	/**
	 * Each is null until its load in onCreate succeeds, and reset to null after the ad is
	 * dismissed or fails to show; since loads happen only in onCreate, a used slot stays empty for
	 * the rest of this activity instance.
	 */
	private InterstitialAd mInterstitialAd, mInterstitialAd2, mInterstitialAd3;
	
	private View.OnClickListener listener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears every highlight first so only the tapped icon ends up tinted, even if a
			// previous clip was still playing.
			iconView1.setColorFilter(null);
			iconView2.setColorFilter(null);
			iconView3.setColorFilter(null);
			iconView4.setColorFilter(null);
			iconView5.setColorFilter(null);
			iconView6.setColorFilter(null);
			iconView7.setColorFilter(null);
			iconView8.setColorFilter(null);
			iconView9.setColorFilter(null);
			
			// Each check compares the clicked view's id with an icon's id; position starts at 0,
			// so a view that matched none would play the first clip.
			int position = 0;
			if (v.getId() == iconView1.getId()) {
				iconView1.setColorFilter(colorFilter);
				position = 0;
			}
			if (v.getId() == iconView2.getId()) {
				iconView2.setColorFilter(colorFilter);
				position = 1;
			}
			if (v.getId() == iconView3.getId()) {
				iconView3.setColorFilter(colorFilter);
				position = 2;
			}
			if (v.getId() == iconView4.getId()) {
				iconView4.setColorFilter(colorFilter);
				position = 3;
			}
			if (v.getId() == iconView5.getId()) {
				iconView5.setColorFilter(colorFilter);
				position = 4;
			}
			if (v.getId() == iconView6.getId()) {
				iconView6.setColorFilter(colorFilter);
				position = 5;
			}
			if (v.getId() == iconView7.getId()) {
				iconView7.setColorFilter(colorFilter);
				position = 6;
			}
			if (v.getId() == iconView8.getId()) {
				iconView8.setColorFilter(colorFilter);
				position = 7;
			}
			if (v.getId() == iconView9.getId()) {
				iconView9.setColorFilter(colorFilter);
				position = 8;
			}
			// Stops and releases the previous player before replacing it, so two clips never overlap.
			if(mPlayer!=null) { mPlayer.stop(); mPlayer.release(); }
			// MediaPlayer.create returns an already prepared player, so start can follow without a
			// prepare step.
			mPlayer = MediaPlayer.create(Icons.this, sounds[position]);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer play) {
					// Playback finished, so the highlight set on click is removed from all nine
					// icons.
					iconView1.setColorFilter(null);
					iconView2.setColorFilter(null);
					iconView3.setColorFilter(null);
					iconView4.setColorFilter(null);
					iconView5.setColorFilter(null);
					iconView6.setColorFilter(null);
					iconView7.setColorFilter(null);
					iconView8.setColorFilter(null);
					iconView9.setColorFilter(null);

					// Half of the completions do nothing more. For a user who has not rated, the
					// rest split evenly, so each clip has a 25% chance of a rating prompt and a
					// 25% chance of an ad; once rated, 50% of completions try an ad.
					if (new Random().nextBoolean()) {
						if (!sharedPrefs.getBoolean(rateKey, false)) {
							if (new Random().nextBoolean()) askRate();
							else showAd();
						} else {
							showAd();
						}
					}
				}
			});
			mPlayer.start();
		}
	};

	/**
	 * Shows at most one ad per call, trying the sources in a fixed order: first interstitial,
	 * second interstitial, first Unity placement, second Unity placement, then the third
	 * interstitial. If nothing is ready it does nothing, so callers can use it as a fallback that
	 * never fails.
	 */
	private void showAd() {
		// Ads are only shown after a fixed point in time
		if (System.currentTimeMillis() > 1698472800000L) {
			if (mInterstitialAd != null) {
				mInterstitialAd.show(activity);
			} else {
				if (mInterstitialAd2 != null) {
					mInterstitialAd2.show(activity);
				} else {
					if (unityReady) {
						UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), null);
						// The flag is cleared on show so the same loaded placement is not shown
						// twice; nothing in this class loads it again.
						unityReady = false;
					} else {
						if (unityReady2) {
							UnityAds.show(activity, "Android_Interstitial", new UnityAdsShowOptions(), null);
							unityReady2 = false;
						} else {
							if (mInterstitialAd3 != null) {
								mInterstitialAd3.show(activity);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The back press tries the first interstitial, then the two Unity placements, and leaves the
	 * screen through super.onBackPressed only when none is ready or before the fixed time. The
	 * second and third interstitials are not used here.
	 */
	@Override
	public void onBackPressed() {
		// Ads are only shown after a fixed point in time
		if (System.currentTimeMillis() > 1698472800000L) {
			if (mInterstitialAd != null) {
				// The interstitial is shown without finishing the activity; after dismissal its
				// field becomes null, so the next back press moves on down the chain.
				mInterstitialAd.show(activity);
			} else {
				if (unityReady) {
					// With a Unity ad, the listener finishes the activity once the ad completes or
					// fails to show, so the user still leaves after it.
					UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
							finish();
						}

						@Override
						public void onUnityAdsShowStart(String placementId) {

						}

						@Override
						public void onUnityAdsShowClick(String placementId) {

						}

						@Override
						public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
							finish();
						}
					});
				} else {
					if (unityReady2) {
						UnityAds.show(activity, "Android_Interstitial", new UnityAdsShowOptions(), new IUnityAdsShowListener() {
							@Override
							public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
								finish();
							}

							@Override
							public void onUnityAdsShowStart(String placementId) {

							}

							@Override
							public void onUnityAdsShowClick(String placementId) {

							}

							@Override
							public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
								finish();
							}
						});
					} else {
						super.onBackPressed();
					}
				}
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Asks for a rating with a two-button dialog. Declining shows an ad and leaves the preference
	 * unset, so the prompt can return after a later clip. Accepting opens the store page for this
	 * package and saves the flag, after which onCompletion never picks the prompt again.
	 */
	private void askRate() {
		// Avoids attaching a dialog to a window that is going away, since completion callbacks can
		// arrive while the activity is closing.
		if (!((Activity) context).isFinishing()) {
			new AlertDialog.Builder(context)
					.setTitle("Rating")
					.setMessage("Can you rate this app?")
					.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							showAd();
						}
					})
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								i.setData(Uri.parse("market://details?id=" + context.getPackageName()));
								context.startActivity(i);
							} catch (Exception e) {
								// If no app handles the market URI, startActivity throws and an ad
								// is shown instead; the flag below is saved either way.
								showAd();
							}

							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putBoolean(rateKey, true);
							// commit writes synchronously, so the flag is stored before the
							// handler returns.
							editor.commit();
						}
					})
					.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialization is asynchronous; both placements are requested only after it completes,
		// and the empty failure callbacks leave the ready flags false.
		UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
			@Override
			public void onInitializationComplete() {
				UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
					@Override
					public void onUnityAdsAdLoaded(String placementId) {
						// showAd sets it back to false once the placement is shown.
						unityReady = true;
					}

					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

					}
				});
				UnityAds.load("Android_Interstitial", new IUnityAdsLoadListener() {
					@Override
					public void onUnityAdsAdLoaded(String placementId) {
						unityReady2 = true;
					}

					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {

					}
				});
			}

			@Override
			public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

			}
		});

		// The three interstitial loads run in the background; until each onAdLoaded runs, its
		// field stays null and showAd falls through to the next source.
		MobileAds.initialize(this, null);
		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYY1",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				// Clearing the field on dismissal or show failure stops a used ad object from
				// being shown again.
				mInterstitialAd.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd = null;
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
							}
						});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd = null;
			}
		});

		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYY2",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd2 reference will be null until
				// an ad is loaded.
				mInterstitialAd2 = interstitialAd;
				mInterstitialAd2.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd2 = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd2 = null;
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
							}
						});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd2 = null;
			}
		});

		InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYY3",new AdRequest.Builder().build(),new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd3 reference will be null until
				// an ad is loaded.
				mInterstitialAd3 = interstitialAd;
				mInterstitialAd3.setFullScreenContentCallback(
						new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd3 = null;
							}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd3 = null;
							}

							@Override
							public void onAdImpression() {
								// Called when an impression is recorded for an ad.
							}

							@Override
							public void onAdShowedFullScreenContent() {
								// Called when ad is shown.
							}
						});
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				mInterstitialAd3 = null;
			}
		});

		// The layout must be set before the findViewById calls below, which return views from it.
		setContentView(R.layout.icons);

		// Private preferences file named after the package; onCompletion reads it, which works
		// because clips play only after onCreate has returned.
		sharedPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		
		iconView1 = findViewById(R.id.imageView1);
		iconView2 = findViewById(R.id.imageView2);
		iconView3 = findViewById(R.id.imageView3);
		iconView4 = findViewById(R.id.imageView4);
		iconView5 = findViewById(R.id.imageView5);
		iconView6 = findViewById(R.id.imageView6);
		iconView7 = findViewById(R.id.imageView7);
		iconView8 = findViewById(R.id.imageView8);
		iconView9 = findViewById(R.id.imageView9);
		
		launcherButton = findViewById(R.id.n);
		icons2Button = findViewById(R.id.n2);
		
		// Both navigation buttons finish this activity after starting the next one, so pressing
		// back there does not return here.
		launcherButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Launcher.class));
				Icons.this.finish();
			}
		});
		icons2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Icons2.class));
				Icons.this.finish();
			}
		});
		
		more = findViewById(R.id.button1);
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A failure to open the store search is ignored here, unlike the matching menu
				// item, which shows an ad instead.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://search?q=pub:" + Launcher.publisher));
					startActivity(i);
				}
				catch (Exception ex) {
				}
			}
		});
		
		iconView1.setOnClickListener(listener);
		iconView2.setOnClickListener(listener);
		iconView3.setOnClickListener(listener);
		iconView4.setOnClickListener(listener);
		iconView5.setOnClickListener(listener);
		iconView6.setOnClickListener(listener);
		iconView7.setOnClickListener(listener);
		iconView8.setOnClickListener(listener);
		iconView9.setOnClickListener(listener);
		
		int filterColor = getResources().getColor(R.color.highlight_color_filter);
		// SRC_ATOP tints only the icon's opaque pixels with the highlight color; the filter is
		// ready before any click because click listeners fire only after onCreate returns.
		colorFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
	}
	
	@Override
	public void onDestroy() {
		// Releases the player so its native resources are freed when the screen goes away.
		if (mPlayer!=null) { mPlayer.stop(); mPlayer.release(); }
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Same store search as the more button, but a failure falls back to showAd.
		case R.id.add:
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://search?q=pub:" + Launcher.publisher));
				startActivity(i);
			}
			catch (Exception ex) {
				showAd();
			}
			return true;
		case R.id.sh:
			try {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				// The shared text is a developer page link built from this app's package name.
				sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/developer?id=" + getPackageName());
				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, "How to share?"));
			}
			catch (Exception ex) {
				showAd();
			}
			// Returning true marks the item as handled so it is not passed on.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
