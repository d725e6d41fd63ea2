/*
 * Checks the two nine-icon sound grids, Icons and Icons2, for tapping, the rating prompt, the
 * more-apps button and clean-up on leaving. clips must be called before the activity is built,
 * because it hooks player creation and makes every clip last CLIP_MS; players then lists each
 * MediaPlayer in creation order. Time moves only through advance, so clip completions and posted
 * ad callbacks run exactly where a test calls it.
 */
package com.elrovik.translator.dog.translate.free.prank;

import static com.elrovik.translator.dog.translate.free.prank.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/** Jobs 2, 3, 7 and 13 on the two grids of nine sounds. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SoundGridTest {
	/**
	 * Index i holds the icon numbered i + 1, which the tint loop relies on.
	 */
	private static final int[] ICONS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
			R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9};

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[][] {{Icons.class}, {Icons2.class}});
	}

	private final Class<? extends Activity> screen;

	public SoundGridTest(Class<? extends Activity> screen) {
		this.screen = screen;
	}

	private static boolean tinted(Activity activity, int id) {
		return ((ImageView) activity.findViewById(id)).getColorFilter() != null;
	}

	@Test
	public void tappedIconIsTintedAndPlaysItsSoundUntilTheClipEnds() {
		List<ShadowMediaPlayer> players = clips();
		Activity activity = open(screen);

		activity.findViewById(R.id.imageView1).performClick();
		activity.findViewById(R.id.imageView3).performClick();

		assertEquals("the previous clip is stopped and released", ShadowMediaPlayer.State.END, players.get(0).getState());
		// players.get(1) belongs to the imageView3 tap, whose sound is R.raw.e, and only index 2
		// of ICONS may then be tinted.
		assertEquals(R.raw.e, players.get(1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		for (int i = 0; i < 9; i++) {
			assertEquals("icon " + (i + 1), i == 2, tinted(activity, ICONS[i]));
		}
		activity.findViewById(R.id.imageView9).performClick();
		assertEquals(R.raw.o, players.get(2).getSourceResId());

		// One clip length lets the completion run, and that must clear the tint left by the
		// imageView9 tap.
		advance(CLIP_MS);
		for (int id : ICONS) {
			assertFalse(tinted(activity, id));
		}
	}

	/** Plays clips until the random choice after one asks for a rating. */
	private static AlertDialog playUntilRatingPrompt(Activity activity) {
		// Taps and finishes at most 200 clips, stopping as soon as any dialog appears; the cap
		// stops a prompt that never comes from looping forever, and the checks below then fail.
		for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			activity.findViewById(R.id.imageView1).performClick();
			advance(CLIP_MS);
		}
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Can you rate this app?", shadowOf(prompt).getMessage().toString());
		return prompt;
	}

	@Test
	public void ratingYesOpensTheStorePageAndIsNeverAskedAgain() throws Exception {
		clips();
		Activity activity = open(screen);

		// A yes answer is expected to open this package's store details page and to store gbsrf as
		// true in the preferences named after the package.
		answer(playUntilRatingPrompt(activity), DialogInterface.BUTTON_POSITIVE);

		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
		assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("gbsrf", false));

		ShadowAlertDialog.reset();
		int ads = adsShown().size();
		// Each source shows once; the random clips before may have used all five.
		set(activity, "unityReady", true);
		// Sixty more completions must raise no prompt once gbsrf is set, yet at least one of them
		// must still show an ad.
		for (int i = 0; i < 60; i++) {
			activity.findViewById(R.id.imageView2).performClick();
			advance(CLIP_MS);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue("after rating, completions still show ads", adsShown().size() > ads);
	}

	@Test
	public void ratingNoOrAStoreThatCannotOpenShowsAnAd() throws Exception {
		clips();
		Activity activity = open(screen);
		AlertDialog prompt = playUntilRatingPrompt(activity);
		int ads = adsShown().size();
		set(activity, "unityReady", true);
		// Setting unityReady above gives the no answer an ad source even if the prompt loop used
		// up the others, so exactly one ad is expected.
		answer(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(ads + 1, adsShown().size());

		// With activity checks on, the yes answer's store intent cannot start; the screen is
		// expected to show one ad instead and still save gbsrf.
		storeHasNoApp();
		ShadowAlertDialog.reset();
		prompt = playUntilRatingPrompt(activity);
		ads = adsShown().size();
		set(activity, "unityReady", true);
		answer(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(ads + 1, adsShown().size());
		assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("gbsrf", false));
	}

	@Test
	public void moreAppsButtonSearchesThePublisherAndWithoutAStoreDoesNothing() {
		Activity activity = open(screen);
		activity.findViewById(R.id.button1).performClick();
		assertEquals("market://search?q=pub:" + Launcher.publisher, shadowOf(activity).getNextStartedActivity().getDataString());

		// Without a store app the button must fail quietly: nothing is started, no ad is shown and
		// the screen stays open.
		storeHasNoApp();
		activity.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(adsShown().isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leavingStopsAndReleasesTheClipThatPlays() {
		List<ShadowMediaPlayer> players = clips();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		controller.get().findViewById(R.id.imageView5).performClick();

		// Leaving runs pause, stop and destroy while the imageView5 clip plays, and its player
		// must reach END.
		controller.pause().stop().destroy();

		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
