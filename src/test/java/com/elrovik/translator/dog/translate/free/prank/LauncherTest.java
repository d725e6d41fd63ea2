/*
 * Follows the app from its home-screen entry. The launcher intent is resolved through the package
 * manager to check that it names Launcher, and Launcher is built from that same intent. Its start
 * button is clicked, and the intent it starts is used to build Icons, whose imageView9 shows that
 * the grid layout inflated.
 */
package com.elrovik.translator.dog.translate.free.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the app starts from its launcher intent, and Launcher's one control opens Icons. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launcherIntentOpensLauncherWhoseButtonOpensIcons() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals(Launcher.class.getName(), info.activityInfo.name);

		// setup runs the lifecycle up to resume, so the click listener set in onCreate is in
		// place.
		Activity launcher = Robolectric.buildActivity(Launcher.class, main).setup().get();
		launcher.findViewById(R.id.start).performClick();

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Icons.class.getName(), next.getComponent().getClassName());
		Icons icons = Robolectric.buildActivity(Icons.class, next).setup().get();
		assertNotNull(icons.findViewById(R.id.imageView9));
	}
}
