package com.elrovik.translator.dog.translate.free.prank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** What the screen tests share: opening a screen, the user's keys, the clips and the ads shown. */
final class Screens {
	static final int CLIP_MS = 100;

	static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** Every clip lasts CLIP_MS; returns the players the app creates from now on. */
	static List<ShadowMediaPlayer> clips() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0));
		ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
		return players;
	}

	static void advance(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a dialog's button; the dialog hands the tap on through the main looper. */
	static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The ads that the stand-in networks showed, in order: ad unit ids and Unity placements. */
	static List<String> adsShown() {
		return ShadowLog.getLogs().stream()
				.filter(log -> log.tag.equals("InterstitialAd") || log.tag.equals("UnityAds"))
				.map(log -> log.msg.substring("shown ".length()))
				.collect(Collectors.toList());
	}

	static String lastAd() {
		List<String> ads = adsShown();
		return ads.isEmpty() ? null : ads.get(ads.size() - 1);
	}

	static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void set(Activity activity, String field, boolean value) throws ReflectiveOperationException {
		activity.getClass().getDeclaredField(field).setBoolean(activity, value);
	}

	static void storeHasNoApp() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}

	private Screens() {
	}
}
