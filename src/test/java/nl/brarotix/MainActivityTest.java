/*
 * Robolectric tests for MainActivity. Each test gets a fresh activity through the field
 * initialisers, since JUnit makes a new instance for every test method. The parallel arrays give
 * what each tab position should show, and tap() drives the tabs as a user would. The tests check
 * the tab labels and the page each WebView loads. They read analytics hits from the log lines the
 * stub Tracker writes, and check that fragments are kept when the user switches tabs or the
 * activity is recreated. They also cover the offline warning and when the broadcast receiver is
 * registered.
 */
package nl.brarotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Index i of each array describes tab position i (0 to 2), so their order must match the order
	 * in which MainActivity adds its tabs; TAGS must match the activity's fragment tags exactly,
	 * including the capital in "Info".
	 */
	static final String[] NAMES = {"Berekenen", "Schroothandelaars", "Info"};
	static final String[] TAGS = {"berekenen", "schroot", "Info"};
	static final int[] WEBVIEWS = {R.id.webview, R.id.webviewschr, R.id.webviewinfo};
	static final String[] URLS = {"https://www.scrapprices.example/berekenen/",
			"https://www.scrapprices.example/app-info/", "https://www.scrapprices.example/app-disclaimer/"};
	/**
	 * The screen names each tab is expected to put in the &cd field of its hit.
	 */
	static final String[] SCREENS = {"Berekenen Scherm getoond", "Schroot scherm getoond", "Info scherm getoond"};

	/**
	 * setup() takes the activity through create, start and resume, so tabs, dialogs and WebViews
	 * already exist when a test begins.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	/** Taps the tab at position as a user does, and lets the fragment transaction run. */
	static void tap(MainActivity activity, int position) {
		((View) activity.getSupportActionBar().getTabAt(position).getCustomView().getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives null for a tab that has not yet been selected, because its fragment has never been
	 * added.
	 */
	private Fragment fragment(int position) {
		return activity.getSupportFragmentManager().findFragmentByTag(TAGS[position]);
	}

	@Test
	public void startsWithThreeTabsAndBerekenenLoading() {
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(3, bar.getTabCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(NAMES[i], ((TextView) bar.getTabAt(i).getCustomView()).getText().toString());
		}
		// The masked value is 0 only when the title display flag is off.
		assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals(URLS[0], shadowOf(web).getLastLoadedUrl());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Laden...", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void eachTabLoadsItsPageAndSendsItsScreenView() {
		for (int i = 0; i < 3; i++) {
			tap(activity, i);
			WebView web = (WebView) activity.findViewById(WEBVIEWS[i]);
			assertEquals(URLS[i], shadowOf(web).getLastLoadedUrl());
			assertTrue(web.getSettings().getJavaScriptEnabled());
			List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv3");
			String hit = hits.get(hits.size() - 1).msg;
			// The last GAv3 line is the hit for the tab just tapped. The stub logs its merged map,
			// so for tab 1 the text holds "&cd=Schroot scherm getoond" and "&t=appview". The hit
			// itself is the failure message.
			assertTrue(hit, hit.contains("&cd=" + SCREENS[i]) && hit.contains("&t=appview"));
		}
	}

	@Test
	public void switchingBackReattachesTheSameFragmentWithoutReload() {
		for (int i = 0; i < 3; i++) {
			tap(activity, i);
			Fragment fragment = fragment(i);
			WebView web = (WebView) activity.findViewById(WEBVIEWS[i]);
			// Marks the WebView, so any reload on return would overwrite the last loaded URL; the
			// check on about:blank proves none happened.
			web.loadUrl("about:blank");
			// (i + 1) % 3 picks another tab and wraps from 2 back to 0.
			tap(activity, (i + 1) % 3);
			assertTrue(fragment.isDetached());
			// Detaching removes the fragment's view from the hierarchy, so its WebView id can no
			// longer be found.
			assertNull(activity.findViewById(WEBVIEWS[i]));
			tap(activity, i);
			assertSame(fragment, fragment(i));
			assertSame(web, activity.findViewById(WEBVIEWS[i]));
			assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void afterRotationEachTabShowsOneFragment() {
		tap(activity, 1);
		// Recreating with tab 1 selected simulates a rotation, after which the fragment manager
		// restores that tab's fragment.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity rotated = controller.get();
		ViewGroup content = (ViewGroup) rotated.findViewById(android.R.id.content);
		for (int i = 0; i < 3; i++) {
			tap(rotated, i);
			// The empty main layout, then the selected tab's page alone.
			assertEquals(2, content.getChildCount());
			// If a restored fragment were added again rather than reused, an extra or stale view
			// would sit at index 1 or raise the child count.
			assertSame(rotated.getSupportFragmentManager().findFragmentByTag(TAGS[i]).getView(), content.getChildAt(1));
		}
	}

	@Test
	public void withoutNetworkItWarnsLoadsAndHidesTheDialogWhenLoaded() {
		// With no active network info, the activity's connectivity check sees no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(activity, 1);
		assertEquals("Geen Internet verbinding beschikbaar!", ShadowToast.getTextOfLatestToast());
		WebView web = (WebView) activity.findViewById(R.id.webviewschr);
		assertEquals(URLS[1], shadowOf(web).getLastLoadedUrl());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Robolectric loads no real page, so the test calls the activity's WebViewClient directly;
		// the dialog must be dismissed there.
		shadowOf(web).getWebViewClient().onPageFinished(web, URLS[1]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void screenOffBroadcastIsLoggedUntilDestroyed() {
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric clears ShadowLog between tests, so index 0 is this broadcast: first "Got
		// broadcast", then the action.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BCAST_TAG");
		assertEquals("Got broadcast", logs.get(0).msg);
		assertEquals(Intent.ACTION_SCREEN_OFF, logs.get(1).msg);
		controller.pause().stop().destroy();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		// The count stays 2 because the receiver is unregistered on destroy, so SCREEN_ON writes
		// nothing.
		assertEquals(2, ShadowLog.getLogsForTag("BCAST_TAG").size());
	}
}
