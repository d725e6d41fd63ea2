/*
 * Runs the same navigation, back-key, menu and ad checks once per screen, each on a fresh activity
 * built by open. Clicks go through Robolectric shadows, started intents are read back with
 * getNextStartedActivity, and ads are counted from the log lines that adsShown collects. Some
 * tests clear the screen's private unityReady and unityReady2 flags by reflection, so that a Unity
 * placement is skipped and the next ad source in the order gets its turn.
 */
package com.elrovik.translator.dog.translate.free.prank;

import static com.elrovik.translator.dog.translate.free.prank.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Jobs 4, 5, 6, 8 and 9 on the three screens. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AllScreensTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		// Each row holds the screen, its home button id, its next button id and the screen that
		// next opens; Icons3 uses other ids and wraps back to Icons, so the three screens form a
		// cycle.
		return Arrays.asList(new Object[][] {
				{Icons.class, R.id.n, R.id.n2, Icons2.class},
				{Icons2.class, R.id.n, R.id.n2, Icons3.class},
				{Icons3.class, R.id.button1, R.id.button2, Icons.class}});
	}

	private final Class<? extends Activity> screen;
	private final int home;
	private final int next;
	private final Class<? extends Activity> nextScreen;

	public AllScreensTest(Class<? extends Activity> screen, int home, int next, Class<? extends Activity> nextScreen) {
		this.screen = screen;
		this.home = home;
		this.next = next;
		this.nextScreen = nextScreen;
	}

	@Test
	public void interstitialsShowOneAtATimeInTheirOrder() throws Exception {
		Activity activity = open(screen);
		// With activity checks on, the market search behind the add item cannot start, so each
		// click is expected to fall back to an interstitial instead.
		storeHasNoApp();

		shadowOf(activity).clickMenuItem(R.id.add);
		assertTrue(lastAd().endsWith("1"));
		shadowOf(activity).clickMenuItem(R.id.add);
		assertTrue(lastAd().endsWith("2"));
		shadowOf(activity).clickMenuItem(R.id.add);
		assertEquals("Interstitial_Android", lastAd());
		set(activity, "unityReady", false);
		shadowOf(activity).clickMenuItem(R.id.add);
		assertEquals("Android_Interstitial", lastAd());
		set(activity, "unityReady2", false);
		shadowOf(activity).clickMenuItem(R.id.add);
		assertTrue(lastAd().endsWith("3"));
		// By the sixth click all five sources are used: two ad units ending in 1 and 2, two Unity
		// placements, then the unit ending in 3, so the count stays at five.
		shadowOf(activity).clickMenuItem(R.id.add);
		assertEquals(5, adsShown().size());
	}

	@Test
	public void backShowsTheFirstAdAndStaysThenLeavesThroughUnityOrNormally() throws Exception {
		Activity activity = open(screen);
		pressBack(activity);
		assertTrue(lastAd().endsWith("1"));
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertEquals("Interstitial_Android", lastAd());
		assertTrue(activity.isFinishing());

		// The log still holds the two ads from the first activity, so this activity's first back
		// brings the count to three; with both Unity flags cleared, the second back must finish
		// without adding a fourth.
		activity = open(screen);
		pressBack(activity);
		set(activity, "unityReady", false);
		set(activity, "unityReady2", false);
		pressBack(activity);
		assertEquals(3, adsShown().size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void navigationOpensItsScreenAndFinishesThisOne() {
		Activity activity = open(screen);
		activity.findViewById(home).performClick();
		assertEquals(Launcher.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		activity = open(screen);
		activity.findViewById(next).performClick();
		assertEquals(nextScreen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuAddSearchesThePublisherInTheStore() {
		Activity activity = open(screen);
		shadowOf(activity).clickMenuItem(R.id.add);
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:" + Launcher.publisher, search.getDataString());
	}

	@Test
	public void menuShareOffersTheStoreLinkInAChooser() {
		Activity activity = open(screen);
		shadowOf(activity).clickMenuItem(R.id.sh);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("How to share?", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
	}
}
