/*
 * Checks the translator screen Icons3. The record button at imageView1 toggles a blinking
 * recording state, the play button at imageView2 appears after a recording and chains clips for
 * about as long as the recording lasted, and the back and more buttons tint while pressed.
 * Recording is timed by real sleeps, while playback runs on the main looper through advance.
 */
package com.elrovik.translator.dog.translate.free.prank;

import static com.elrovik.translator.dog.translate.free.prank.Screens.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** Jobs 10, 11 and 12 on the translator screen, Icons3. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
	private static String text(Icons3 screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int visibility(Icons3 screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	@Test
	public void recordTogglesBlinkingPromptsAndRevealsPlay() {
		Icons3 screen = open(Icons3.class);
		View record = screen.findViewById(R.id.imageView1);
		// Play stays hidden until a first recording ends.
		assertEquals(View.INVISIBLE, visibility(screen, R.id.imageView2));

		record.performClick();
		// The test reads the blinking as an animation on the record button, which must be gone
		// after the second click.
		assertNotNull(record.getAnimation());
		assertEquals(View.VISIBLE, visibility(screen, R.id.textView3));
		assertEquals("Click to stop recording...", text(screen, R.id.textView1));
		assertEquals(View.INVISIBLE, visibility(screen, R.id.textView2));

		record.performClick();
		assertNull(record.getAnimation());
		assertEquals(View.INVISIBLE, visibility(screen, R.id.textView3));
		assertEquals("Click to start recording...", text(screen, R.id.textView1));
		assertEquals(View.VISIBLE, visibility(screen, R.id.textView2));
		assertEquals(View.VISIBLE, visibility(screen, R.id.imageView2));
		assertNull(((ImageView) screen.findViewById(R.id.imageView2)).getColorFilter());
	}

	/** Plays the translation and lets it run out; returns how many clips it chained. */
	private static int playToTheEnd(Icons3 screen, List<ShadowMediaPlayer> players) {
		ImageView play = screen.findViewById(R.id.imageView2);
		int before = players.size();
		int ads = adsShown().size();
		// The second tap comes while the first playback runs, so exactly one new player may
		// appear, and during playback the record button is tinted.
		play.performClick();
		play.performClick();
		assertEquals("a second tap while playing starts nothing", before + 1, players.size());
		assertNotNull(((ImageView) screen.findViewById(R.id.imageView1)).getColorFilter());

		// Ten seconds of looper time is far longer than the chain needs, so by then playback has
		// ended, its marks are cleared and one ad has followed.
		advance(10_000);
		assertNull(play.getAnimation());
		assertNull(((ImageView) screen.findViewById(R.id.imageView1)).getColorFilter());
		assertEquals(ads + 1, adsShown().size());
		for (ShadowMediaPlayer clip : players.subList(before, players.size())) {
			assertEquals("each chained clip is released when it ends", ShadowMediaPlayer.State.END, clip.getState());
		}
		return players.size() - before;
	}

	@Test
	public void playChainsClipsForTheRecordedTimeEachTimeAndNothingBeforeARecording() throws InterruptedException {
		List<ShadowMediaPlayer> players = clips();
		Icons3 screen = open(Icons3.class);
		screen.findViewById(R.id.imageView2).performClick();
		assertTrue(players.isEmpty());

		View record = screen.findViewById(R.id.imageView1);
		record.performClick();
		// The screen times a recording by the wall clock.
		Thread.sleep(3 * CLIP_MS + 50);
		record.performClick();

		// About 350 ms recorded with 100 ms clips asks for at least four clips, and the second
		// call shows that the recorded length is kept for a repeat.
		assertTrue(playToTheEnd(screen, players) >= 4);
		assertTrue("a second playback chains as long again", playToTheEnd(screen, players) >= 4);
	}

	@Test
	public void touchListenerTintsBackAndMoreWhilePressed() {
		Icons3 screen = open(Icons3.class);
		for (int id : new int[] {R.id.button1, R.id.button2}) {
			ImageView image = screen.findViewById(id);
			// MotionEvent.obtain takes down time, event time, action, x, y and meta state; down
			// must tint the image and up must clear the filter.
			image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertNotNull(image.getColorFilter());
			image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			assertNull(image.getColorFilter());
		}
	}
}
