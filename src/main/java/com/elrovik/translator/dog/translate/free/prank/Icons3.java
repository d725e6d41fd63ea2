/*
 * Times a press-to-press interval and then answers it with random bundled sound clips, wrapped in
 * full-screen interstitial ads. Tapping record once starts a timer and a second tap stops it,
 * storing the gap in recordingMillis; no audio is captured. Tapping play then plays random clips
 * back to back until a handler timer for that gap fires, then calls ads(). onCreate starts three
 * AdMob loads and two Unity loads in the background, and their callbacks fill the ad fields that
 * ads() and onBackPressed read. Play does nothing until record has been stopped at least once.
 */
package com.elrovik.translator.dog.translate.free.prank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Icons3 extends AppCompatActivity {

	/**
	 * Image buttons that show the press highlight from touchListener and leave this screen when
	 * clicked.
	 */
	ImageView back, more;
	/**
	 * Set on the first stop of a recording and never cleared, so from then on it lets the play
	 * button work.
	 */
	boolean wasRecorded = false;
	boolean isRecording = false;
	boolean isPlaying = false;
	/**
	 * Wall-clock milliseconds at the start tap; recordingMillis is the stop time minus this, so a
	 * start at 10000 and a stop at 13500 gives 3500.
	 */
	long startedRecording = 0;
	long recordingMillis = 0;
	TextView info,recordPrompt;
	ImageView record,play;
	TextView recording;
	Animation blinkAnimation;
	/**
	 * Tint used two ways: as the pressed highlight on touched buttons, and to mark play or record
	 * as inactive while the other is busy.
	 */
	PorterDuffColorFilter colorFilter;
	/**
	 * Pool of bundled clips; each clip picks an index from 0 to sounds.length - 1 at random.
	 */
	private int[] sounds = {R.raw.q, R.raw.w, R.raw.e, R.raw.r, R.raw.t, R.raw.y, R.raw.u, R.raw.i, R.raw.o};
	int currentSound = 0;
	/**
	 * Runs the one-shot timer that ends playback; it is created with the activity and so posts to
	 * the thread that built it.
	 */
	Handler playbackHandler = new Handler();

	/**
	 * Cleared by the timer but read only when a clip finishes, so the clip that is playing when
	 * time runs out still plays to its end.
	 */
	boolean canPlayLonger = true;
	
	Activity activity = this;

    /**
     * Each AdMob reference is null until its load succeeds and goes back to null after dismissal
     * or a failed show, so each loaded ad is shown at most once.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mInterstitialAd2;
    private InterstitialAd mInterstitialAd3;
    /**
     * Set by the Unity load callbacks in onCreate; ads() clears a flag after showing that
     * placement.
     */
    boolean unityReady = false;
    boolean unityReady2 = false;
    /**
     * Tries the ad sources in a fixed order (first AdMob, second AdMob, Unity
     * "Interstitial_Android", Unity "Android_Interstitial", third AdMob) and shows only the first
     * one that is ready; if none is ready, nothing happens.
     */
    private void ads() {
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
    // Highlights a touched image while it is pressed
    View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Adds the highlight on press and removes it on release; returning false leaves the
			// event unconsumed, so the click listeners still fire.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((ImageView) v).setColorFilter(colorFilter);
			} else
				if (event.getAction() == MotionEvent.ACTION_UP) {
				((ImageView) v).setColorFilter(null);
			}
			return false;
		}
	};

	/**
	 * Uses a shorter order than ads(): only the first AdMob ad and the two Unity placements. While
	 * an AdMob ad shows, the activity stays open, and because dismissal clears the reference, a
	 * later back press falls through to the Unity or default branch.
	 */
	@Override
	public void onBackPressed() {
        if (System.currentTimeMillis() > 1698472800000L) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
            } else {
                if (unityReady) {
                    // The listener finishes the activity whether the Unity ad completes or fails,
                    // so this back press still leads out once the ad is gone.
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
                        // No ad is ready, so back behaves as usual.
                        super.onBackPressed();
                    }
                }
            }
        } else {
            // Before the time threshold, back never shows an ad.
            super.onBackPressed();
        }
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before the content view is set, which is why this
		// comes ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both Unity placements are loaded only after initialization completes; if a load or the
        // initialization fails, its flag stays false and ads() skips that placement.
        UnityAds.initialize(getApplicationContext(), "UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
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
        // The three AdMob loads run in parallel, and each callback writes only its own field. A
        // call to ads() before any load finishes shows nothing.
        MobileAds.initialize(this, null);
		InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000001", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd = null;
								// Make sure to set your reference to null so you don't
								// show it a second time.
							}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd = null;
							}
							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						mInterstitialAd = null;
					}
				});
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000002", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd2 reference will be null until
                        // an ad is loaded.
						mInterstitialAd2 = interstitialAd;
						mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd2 = null;
								// Make sure to set your reference to null so you don't
								// show it a second time.
							}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd2 = null;
							}
							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
							}
						});
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
						mInterstitialAd2 = null;
                    }
                });
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000003", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd3 reference will be null until
                        // an ad is loaded.
						mInterstitialAd3 = interstitialAd;
						mInterstitialAd3.setFullScreenContentCallback(new FullScreenContentCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when fullscreen content is dismissed.
								mInterstitialAd3 = null;
								// Make sure to set your reference to null so you don't
								// show it a second time.
							}
							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {
								// Called when fullscreen content failed to show.
								mInterstitialAd3 = null;
							}
							@Override
							public void onAdShowedFullScreenContent() {
								// Called when fullscreen content is shown.
							}
						});
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
						mInterstitialAd3 = null;

                    }
        });
        // loading layout
		setContentView(R.layout.recording);
		
		// These are the same views later held as recordPrompt, info and recording, given the custom
		// font here.
		TextView main = findViewById(R.id.textView1);
		TextView rec = findViewById(R.id.textView2);
		TextView recordingText = findViewById(R.id.textView3);
		
		// Loads the custom font from the app assets and applies it to all three labels.
		Typeface pawsFont = Typeface.createFromAsset(getAssets(), "paws.ttf");
		main.setTypeface(pawsFont);
		recordingText.setTypeface(pawsFont);
		rec.setTypeface(pawsFont);
		
		// SRC_ATOP paints the color over the image's own pixels, keeping its shape.
		int color = getResources().getColor(R.color.highlight_color_filter);
		colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		// Blinks on record while a recording runs and on play while clips play.
		blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
		
		record = findViewById(R.id.imageView1);
		play = findViewById(R.id.imageView2);

        recording = findViewById(R.id.textView3);

        // info is textView2, hidden until the first recording stops; recordPrompt is textView1 and
        // carries the record prompt.
        info = findViewById(R.id.textView2);
        recordPrompt = findViewById(R.id.textView1);

		// Starting state: the info text, the recording indicator and the play button are hidden,
		// and play is tinted as inactive until a recording stops.
		info.setVisibility(View.INVISIBLE);
		recording.setVisibility(View.INVISIBLE);
		play.setVisibility(View.INVISIBLE);
		play.setColorFilter(colorFilter);
		
		// Back and more buttons:
		back = findViewById(R.id.button1);
		more = findViewById(R.id.button2);
		back.setOnTouchListener(touchListener);
		more.setOnTouchListener(touchListener);


		// Finishing after starting the other screen keeps this one off the back stack.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Launcher.class));
				finish();
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Icons.class));
				finish();
			}});

		
		// Record button:
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start branch: stores the start time, shows the indicator and tints play. It also
				// resets isPlaying so play can start again once recording stops.
				if (!isRecording) {
					recordPrompt.setText("Click to stop recording...");
					isRecording = true;
					record.startAnimation(blinkAnimation);
					startedRecording = System.currentTimeMillis();
					recording.setVisibility(View.VISIBLE);
					play.setColorFilter(colorFilter);
					isPlaying = false;
				} else {
					recordPrompt.setText("Click to start recording...");
					record.clearAnimation();
					wasRecorded = true;
					isRecording = false;
					recording.setVisibility(View.INVISIBLE);
					recordingMillis =(System.currentTimeMillis() - startedRecording);
					play.setColorFilter(null);
					info.setVisibility(View.VISIBLE);
					play.setVisibility(View.VISIBLE);
				}

			}});
		
		// Play button: 
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Play starts only after at least one completed recording, never during a
				// recording, and not while clips are already playing.
				if (wasRecorded && !isRecording && !isPlaying) {
					play.startAnimation(blinkAnimation);
					isPlaying = true;
					canPlayLonger = true;
					currentSound = (new Random()).nextInt(sounds.length);
                    record.setColorFilter(colorFilter);
					// If recordingMillis is 3500 and each clip lasts 2000 ms, the first clip ends
					// at 2000 with the flag still set, so a second clip starts. That clip ends at
					// 4000, after the timer cleared the flag at 3500, so playback stops after
					// about 4000 ms in all.
					playbackHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							canPlayLonger = false;
						}}, recordingMillis);
					playRandomClip();
				}
			}

            // Plays random sounds one after another until the recorded duration has passed
            private void playRandomClip() {
                // Each clip draws a fresh index, so the same clip can play twice in a row.
                currentSound = (new Random()).nextInt(sounds.length);
                // create returns a player that is already prepared, so start can be called right
                // away.
                MediaPlayer mp = MediaPlayer.create(Icons3.this, sounds[currentSound]);

                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // A finished clip's player is released; the next clip gets a new one.
                        mp.release();
                        // The chain continues from the completion callback rather than by direct
                        // recursion; each call returns as soon as its clip starts.
                        if (canPlayLonger) {
                            playRandomClip();
                        } else {
                            // End of playback: clears the busy state, the blink and the record
                            // tint, then tries to show an interstitial.
                            isPlaying = false;
                            play.clearAnimation();
                            record.setColorFilter(null);
                            ads();
                        }
                    }
                });
            }});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Two menu items are handled here; any other item falls through to the default handling at the
	 * end.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Opens a store search for the publisher named in Launcher. If starting the activity
		// throws, for example because no app handles the market link, an ad is tried instead.
		if (id == R.id.add) {
			String url = "market://search?q=pub:" + Launcher.publisher;
			try {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
                ads();
			}
			return true;
		}
		// Shares a store link built from this app's package name through the system chooser; a
		// failure here also falls back to ads().
		if (id == R.id.sh) {

			try {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,  getString(R.string.app_name));
				String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "How to share?"));
		     } catch(Exception e) {
                ads();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
