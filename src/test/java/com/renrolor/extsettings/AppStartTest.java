/*
 * Launches MainActivity twice through AppTestBase.launch, reads its activity_page_index before and
 * after grant_permissions, and saves each screen through report. The second launch must also have
 * started ft_service with the "main-stop" message. The test takes that recorded intent and replays
 * it into a service built by Robolectric, then checks that the service stopped itself. report
 * turns the page index into a name from its own table for the console line, then draws the decor
 * view into a bitmap and writes it as a PNG.
 */
package com.renrolor.extsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: a first launch shows the permission page; with the permissions
 * granted, the next launch shows the main page. Each screen is saved as target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class AppStartTest extends AppTestBase {

	@Test
	public void first_launch_asks_for_permissions_then_main_page() throws Exception {
		MainActivity first = launch();
		report(first, 1);
		// Index 2 is "permission" in report's page table.
		assertEquals(2, first.activity_page_index);

		grant_permissions();
		MainActivity second = launch();
		report(second, 2);
		// Index 1 is "main".
		assertEquals(1, second.activity_page_index);
		// getNextStartedService takes the oldest recorded service intent off the shadow's queue,
		// so a second call would return the next one or null.
		Intent sent = shadowOf(app).getNextStartedService();
		assertEquals("main-stop", sent.getStringExtra("service_message"));
		// ft_service gets the intent as Android would hand it on; "main-stop" stops it.
		ServiceController<ft_service> service = Robolectric.buildService(ft_service.class, sent).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}

	static void report(MainActivity activity, int launch) throws Exception {
		// Slot 0 is blank so that each page index reads its name directly; an index above 9 would
		// throw ArrayIndexOutOfBoundsException.
		String[] pages = { "", "main", "permission", "theme", "edge bar left", "edge bar right", "app list",
				"blacklist", "edge gesture", "remind" };
		System.out.println("Launch " + launch + " shows the " + pages[activity.activity_page_index] + " page");
		View root = activity.getWindow().getDecorView();
		// The decor view's laid-out size is used, and Bitmap.createBitmap throws
		// IllegalArgumentException if either side is 0. The native graphics mode set on the class
		// is what makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream throws FileNotFoundException if the target directory does not exist,
		// and the file is overwritten on each run.
		try (FileOutputStream out = new FileOutputStream(new File("target", "start-" + launch + ".png"))) {
			// PNG is lossless, so the quality value 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
