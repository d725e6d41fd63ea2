/*
 * Plays one of nine sound clips when the matching icon is tapped, tinting that icon until the clip
 * ends, and shows interstitial ads at set moments. onCreate starts loading three AdMob
 * interstitials and two Unity Ads placements. Their callbacks set or clear the fields that ads()
 * and onBackPressed() check to pick which ad to show. When a clip finishes, random draws decide
 * whether to show a rating prompt, an ad or nothing. Two buttons replace this screen with Launcher
 * or Icons3, and the menu opens a store search or a share sheet.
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
import android.view.Window;
import android.view.WindowManager;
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

public class Icons2 extends AppCompatActivity 
{
	/**
	 * The nine tappable icons all share one click listener. Their order matches the order of the
	 * sounds array.
	 */
	ImageView			
	iconView1, 
	iconView2, 
	iconView3, 
	iconView4, 
	iconView5, 
	iconView6, 
	iconView7, 
	iconView8, 
	iconView9;
	
	/**
	 * Built at the end of onCreate from the highlight colour with SRC_ATOP, so only the icon's
	 * opaque pixels are tinted and its transparent areas stay clear.
	 */
	PorterDuffColorFilter colorFilter;
	
	/**
	 * Holds the clip that is playing now. It is null until the first tap, and it is stopped and
	 * released both before it is replaced and in onDestroy.
	 */
	MediaPlayer 					mPlayer;
			
	SharedPreferences 				sharedPrefs;

	
	ImageView more;
	
	ImageView launcherButton;
	ImageView icons3Button;
	
	/**
	 * Preference key that is set to true once the user accepts the rating prompt. After that,
	 * finished clips lead only to ads.
	 */
	String 						rateKey  = "gbsrf";
	/**
	 * Refers to this same activity. askRate uses it for the dialog, the finishing check and the
	 * store intent.
	 */
	Context 					context  = this;
	
	
	/**
	 * Non-null only after a successful load and until the ad is dismissed or fails to show. Each
	 * AdMob slot is loaded only in onCreate, so it can be shown at most once per activity
	 * instance.
	 */
	private InterstitialAd mInterstitialAd;
	
	/**
	 * Index 0..8 matches iconView1..iconView9 through the position chosen in the click listener.
	 */
	private int[] sounds = {
			R.raw.q,
			R.raw.w,
			R.raw.e, 
			R.raw.r, 
			R.raw.t, 
			R.raw.y, 
			R.raw.u, 
			R.raw.i, 
			R.raw.o};
	
	
	private InterstitialAd mInterstitialAd2;
	
	private InterstitialAd mInterstitialAd3;
	
	Activity activity = this;
	
	/**
	 * Set by the Unity load callback in onCreate. ads() clears it after showing that placement.
	 */
	boolean unityReady = false;
	
	boolean unityReady2 = false;
	
	/**
	 * Shows at most one interstitial, in this order: AdMob 1, AdMob 2, Unity placement 1, Unity
	 * placement 2, AdMob 3. For example, if AdMob 1 has already been dismissed and AdMob 2 is
	 * loaded, AdMob 2 is shown and the rest are skipped. Nothing is shown if no ad is ready.
	 */
	private void ads( ) 
	{
		// Compares the wall clock with a fixed millisecond constant. Until that moment passes, no
		// ad is ever shown from here.
		if(System.currentTimeMillis() > 1698472800000L)
		{
			if (mInterstitialAd != null) 
			{				
				mInterstitialAd.show(activity);
			}
			else
			{
				if (mInterstitialAd2 != null) 
				{				
					mInterstitialAd2.show(activity);
				}
				else 
				{
					if (unityReady) 
					{
						// Passes a null listener, so nothing happens when the ad closes. Clearing
						// the flag keeps this placement from being picked again.
						UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), null);
						unityReady = false;
					}
					else 
					{
						if (unityReady2) 
						{
							UnityAds.show(activity, "Android_Interstitial", new UnityAdsShowOptions(), null);
							unityReady2 = false;
						}
						else 
						{
							if (mInterstitialAd3 != null) 
							{				
								mInterstitialAd3.show(activity);
							}
						}						
					}					
				}		
			}
		}
	}
	
	/**
	 * Back can show an ad instead of leaving. Only AdMob 1 and the two Unity placements are tried
	 * here. After AdMob 1 is dismissed its field becomes null, so the next press falls through to
	 * the Unity placements or to the normal back.
	 */
	@Override
	public void onBackPressed() 
	{
		if(System.currentTimeMillis() > 1698472800000L)
		{
			if (mInterstitialAd != null) 
			{				
				mInterstitialAd.show(activity);
			}
			else
			{
				if (unityReady) 
				{
					UnityAds.show(activity, "Interstitial_Android", new UnityAdsShowOptions(), new IUnityAdsShowListener() 
					{			
						@Override
						public void onUnityAdsShowStart(String placementId) 
						{
							
						}
						
						@Override
						public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) 
						{
							// Finishing on failure as well as on completion means back still
							// closes the screen when the Unity ad cannot play.
							finish();
						}
						
						@Override
						public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) 
						{
							finish();
						}
						
						@Override
						public void onUnityAdsShowClick(String placementId) 
						{
							
						}
					});
				}
				else 
				{
					if (unityReady2) 
					{
						UnityAds.show(activity, "Android_Interstitial", new UnityAdsShowOptions(), new IUnityAdsShowListener() 
						{			
							@Override
							public void onUnityAdsShowStart(String placementId) 
							{
								
							}
							
							@Override
							public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) 
							{
								finish();
							}
							
							@Override
							public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) 
							{
								finish();
							}
							
							@Override
							public void onUnityAdsShowClick(String placementId) 
							{
								
							}
						});
					}
					else
					{
						// No ad was ready, so back works as usual and closes the activity.
						super.onBackPressed();
					}
				}
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Shared by all nine icons. It works out which icon was tapped, tints it, and replaces any
	 * playing clip with that icon's sound.
	 */
	private View.OnClickListener listener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{		
			// Clears every tint first so that only the tapped icon ends up highlighted.
			iconView1.setColorFilter(null);
			iconView2.setColorFilter(null);
			iconView3.setColorFilter(null);			
			iconView4.setColorFilter(null);			
			iconView5.setColorFilter(null);
			iconView6.setColorFilter(null);			
			iconView7.setColorFilter(null);	
			iconView8.setColorFilter(null);
			iconView9.setColorFilter(null);
				
			// Stays 0 for iconView1, which has no block that sets it, so the first sound plays for
			// that icon.
			int position = 0;
			
			if(v.getId() == iconView1.getId())
			{
				iconView1.setColorFilter(colorFilter);				
			}
			
			if(v.getId() == iconView2.getId())
			{
				iconView2.setColorFilter(colorFilter);	
				position = 1;
			}
			
			if(v.getId() == iconView3.getId()) 
			{
				iconView3.setColorFilter(colorFilter);	
				
				position = 2;
			}
			
			if(v.getId() == iconView4.getId()) 
			{
				iconView4.setColorFilter(colorFilter);	
				
				position = 3;
			}
			
			if(v.getId() == iconView5.getId()) 
			{
				iconView5.setColorFilter(colorFilter);	
				
				position = 4;
			}			
			
			if(v.getId() == iconView6.getId()) 
			{
				iconView6.setColorFilter(colorFilter);	
				
				position = 5;
			}
			
			if(v.getId() == iconView7.getId())
			{
				iconView7.setColorFilter(colorFilter);		
				
				position = 6;
			}
			
			if(v.getId() == iconView8.getId()) 
			{
				iconView8.setColorFilter(colorFilter);
				
				position = 7;
			}
			
			if(v.getId() == iconView9.getId()) 
			{
				iconView9.setColorFilter(colorFilter);	
				
				position = 8;
			}
			
			
			// Stops and releases the previous player before the field is replaced, so two sounds do not overlap.
			if (mPlayer != null) 
			{
				// Stop and release free the old player's resources. After release it can no longer
				// be used, so the field is replaced right away.
				mPlayer.stop();
				mPlayer.release();
			}
			
			mPlayer = MediaPlayer.create(Icons2.this, sounds[position]);
	        
			// Runs when the clip plays to its end. It removes the highlight and then may prompt
			// for a rating or show an ad.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
	        {
				@Override
				public void onCompletion(MediaPlayer mp) 
				{
					iconView1.setColorFilter(null);
					iconView2.setColorFilter(null);
					iconView3.setColorFilter(null);			
					iconView4.setColorFilter(null);			
					iconView5.setColorFilter(null);
					iconView6.setColorFilter(null);			
					iconView7.setColorFilter(null);	
					iconView8.setColorFilter(null);
					iconView9.setColorFilter(null);
					
					// Half the time nothing more happens. Otherwise, if the app is not yet rated,
					// the rating prompt and an ad each have a one-in-four chance overall. If the
					// app is already rated, ads() runs with a one-in-two chance.
					if(new Random().nextBoolean()) 
					{
						if(!sharedPrefs.getBoolean(rateKey, false)) 
						{
							if(new Random().nextBoolean()) 	{
								askRate();
							}
							else 
							{
								ads();								
							}
						}
						else
						{						
							ads();
						}						
					}
				}
			});
			
			mPlayer.start();			
		}
	};
	
	// ask the user to rate the app
	private void askRate()
	{
		// Showing a dialog on an activity that is finishing could fail because its window may be
		// going away, so the prompt is skipped in that case.
		if(!((Activity)context).isFinishing())
		{
			// The dialog uses the builder's default cancel behaviour. If the user dismisses it
			// without pressing a button, neither an ad nor a preference change follows.
			new AlertDialog.Builder(context)
			.setTitle("Rating")
			.setMessage("Can you rate this app?")
			.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					ads();		    		
				}
			})
			.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					try
					{
						// Builds a market URI from this package name that opens the app's store
						// page, started as a new task.
						Intent intent = new Intent(Intent.ACTION_VIEW);	
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));	
						context.startActivity(intent);
					}
					catch(Exception e) 
					{
						// If no app can open the market URI, an ad is shown instead.
						ads();	
					}					
					
					// The flag is written whether or not the store opened, so the prompt never
					// appears again. commit() writes the change synchronously.
					SharedPreferences.Editor edit = sharedPrefs.edit();
		    		edit.putBoolean(rateKey, true);	    		
		    		edit.commit();
				}
			}).show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		
		// Removing the title must happen before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags
		(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
		
		// Uses live mode, not test mode. Both placements are requested only after initialization
		// completes. A failed load leaves its flag false, so ads() and onBackPressed skip that
		// placement.
		UnityAds.initialize(getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener()
		{
			@Override
			public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
				
			}
			
			@Override
			public void onInitializationComplete() 
			{
				UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener()
				{		
					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) 
					{
						
					}
					
					@Override
					public void onUnityAdsAdLoaded(String placementId) 
					{
						unityReady = true;
					}
				});
				
				UnityAds.load("Android_Interstitial", new IUnityAdsLoadListener()
				{		
					@Override
					public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) 
					{
						
					}
					
					@Override
					public void onUnityAdsAdLoaded(String placementId) 
					{
						unityReady2 = true;
					}
				});
			}
		});   
		
		MobileAds.initialize(this, null);
		
		// The three AdMob loads run independently and finish asynchronously. Until a load succeeds
		// its field stays null, so early calls to ads() may show a Unity ad or nothing at all.
		InterstitialAd.load(this ,"YOUR_ADMOB_INTERSTITIAL_ID_1", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() 
		{
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) 
			{
				mInterstitialAd = interstitialAd;     
				
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() 
				{
					@Override
					public void onAdDismissedFullScreenContent() 
					{	
						// Clearing the field after dismissal keeps a used ad from being shown
						// again and lets ads() fall through to the next source.
						mInterstitialAd = null;		
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) 
					{		
						mInterstitialAd = null;
					}
					
					@Override
					public void onAdImpression() 
					{
						
					}
					
					@Override
					public void onAdShowedFullScreenContent() 
					{
						
					}
					
					@Override
					public void onAdClicked() 
					{
						
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) 
			{	
				mInterstitialAd = null;				    
			}
		});
		
		InterstitialAd.load(this ,"YOUR_ADMOB_INTERSTITIAL_ID_2", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() 
		{
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) 
			{
				mInterstitialAd2 = interstitialAd;     
				
				mInterstitialAd2.setFullScreenContentCallback(new FullScreenContentCallback() 
				{
					@Override
					public void onAdDismissedFullScreenContent() 
					{	
						mInterstitialAd2 = null;		
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) 
					{		
						mInterstitialAd2 = null;
					}
					
					@Override
					public void onAdImpression() 
					{
						
					}
					
					@Override
					public void onAdShowedFullScreenContent() 
					{
						
					}
					
					@Override
					public void onAdClicked() 
					{
						
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) 
			{	
				mInterstitialAd2 = null;				    
			}
		});
		
		InterstitialAd.load(this ,"YOUR_ADMOB_INTERSTITIAL_ID_3", new AdRequest.Builder().build(),
				new InterstitialAdLoadCallback() 
		{
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) 
			{
				mInterstitialAd3 = interstitialAd;     
				
				mInterstitialAd3.setFullScreenContentCallback(new FullScreenContentCallback() 
				{
					@Override
					public void onAdDismissedFullScreenContent() 
					{	
						mInterstitialAd3 = null;		
					}
					
					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) 
					{		
						mInterstitialAd3 = null;
					}
					
					@Override
					public void onAdImpression() 
					{
						
					}
					
					@Override
					public void onAdShowedFullScreenContent() 
					{
						
					}
					
					@Override
					public void onAdClicked() 
					{
						
					}
				});
			}
			
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) 
			{	
				mInterstitialAd3 = null;				    
			}
		});
		
		// The layout is set here, after the ad requests start. All findViewById calls come after
		// it, so they can find their views.
		setContentView(R.layout.dogs);
		
		// Opens a private preferences file named after the package. It stores the rating flag.
		sharedPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		
		// *** find icons ***
		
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
		icons3Button = findViewById(R.id.n2);
		
		// Calls finish() after starting Launcher, so this screen is not left on the back stack.
		// The Icons3 button below works the same way.
		launcherButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(getApplicationContext(), Launcher.class);
	    		startActivity(in);
	    		finish();				
			}
		});
		
		icons3Button.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent in = new Intent(getApplicationContext(), Icons3.class);
	    		startActivity(in);
	    		finish();
			}
		});
		
		// load more apps
		
		more = findViewById(R.id.button1);
		more.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{		
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);		
					// Searches the store for the publisher name held in Launcher. If no app can
					// handle the search, the failure is ignored here.
					intent.setData(Uri.parse("market://search?q=pub:" + Launcher.publisher));
					startActivity(intent);		
				}
				catch(Exception e) 
				{
					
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
		
		// Reads the highlight colour resource that the shared colorFilter is built from.
		int filterColor = getResources().getColor(R.color.highlight_color_filter);
		
		colorFilter = new PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
	}
	
	/**
	 * Releases any remaining player when the activity is destroyed, so its media resources are
	 * freed.
	 */
	@Override
	public void onDestroy() 
	{	
		if(mPlayer!=null) 
		{
			mPlayer.stop();
			mPlayer.release();
		}		
		
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{		
		int itemId = item.getItemId();
		
		// Runs the same publisher search as the more button, but shows an ad instead if the search
		// cannot be opened.
		if (itemId == R.id.add)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);		
				intent.setData(Uri.parse("market://search?q=pub:" + Launcher.publisher));
				startActivity(intent);		
			}
			catch(Exception e) 
			{
				ads();		
			}
			
			return true;
		}
		
		if (itemId == R.id.sh)
		{
			try
			{
				// Shares plain text containing the app name as the subject and the store web
				// address for this package as the body.
				Intent share = new Intent(Intent.ACTION_SEND);
		        share.setType("text/plain");
		        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		        
		        // Uses a chooser so the user picks the app to share with. If starting it fails, an
		        // ad is shown instead.
		        startActivity(Intent.createChooser(share, "How to share?"));
			}
			catch(Exception e) 
			{
				ads();		
			}
	        
			return true;
		}
		
		// Any other menu item is passed on to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
