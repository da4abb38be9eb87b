/*
 * Reuses MainActivityTest.tap and WEBVIEWS, so tabs are selected and found exactly as in the
 * tests. NATIVE graphics mode makes draw() produce real pixels rather than a blank picture.
 */
package nl.brarotix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: taps each tab, prints its name and the address its
 * WebView loaded, and saves a picture of the window as target/tab-N.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The decor view covers the whole window; setup() has already laid it out, so its width
		// and height are nonzero.
		View window = activity.getWindow().getDecorView();
		for (int i = 0; i < 3; i++) {
			MainActivityTest.tap(activity, i);
			TextView name = (TextView) activity.getSupportActionBar().getSelectedTab().getCustomView();
			WebView web = (WebView) activity.findViewById(MainActivityTest.WEBVIEWS[i]);
			System.out.println(name.getText() + ": " + shadowOf(web).getLastLoadedUrl());
			// A new bitmap is made for each tab at the window's size, with four bytes per pixel in
			// ARGB_8888.
			Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
			window.draw(new Canvas(picture));
			// The path is relative to the working directory, and FileOutputStream throws if target
			// is missing; i + 1 names the files tab-1 to tab-3.
			try (FileOutputStream out = new FileOutputStream("target/tab-" + (i + 1) + ".png")) {
				// PNG is lossless, so Android ignores the quality value of 100.
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
