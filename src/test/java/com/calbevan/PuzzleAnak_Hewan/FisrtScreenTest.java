/*
 * Drives the start screen under Robolectric through its launcher intent. It checks full-screen
 * mode, the star settings read from and written to the "puzzles_game" preferences, and the slide
 * timing of the About and Settings panels. It also checks the links that More, Www and Help open,
 * or the toast or alert shown when no activity can take them. The static helpers launch, store and
 * idle are shared with MainActivityTest. A value given to store before launch is what the screen
 * reads at start-up, and idle advances the paused main looper so animations and delayed work
 * finish.
 */
package com.calbevan.PuzzleAnak_Hewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start screen as a user meets it: launched from the manifest's MAIN/LAUNCHER entry.
 */
@RunWith(RobolectricTestRunner.class)
public class FisrtScreenTest {

	/** Starts the activity that the launcher entry names, as the launcher would. */
	static FisrtScreen launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// If the manifest names no launcher activity, the intent is null and the test throws here;
		// the cast below then fails unless the launcher is FisrtScreen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume, so the views are inflated and the stars already
		// reflect the stored settings.
		return (FisrtScreen) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * commit writes synchronously, so the value is in place before the activity under test reads
	 * it.
	 */
	static void store(String key, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences("puzzles_game", Context.MODE_PRIVATE)
				.edit().putInt(key, value).commit();
	}

	/**
	 * Moves the main looper's clock forward by millis, running every animation frame and delayed
	 * message due in that span.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Gives the drawable resource id the background was created from, so backgrounds are compared
	 * by id rather than by object.
	 */
	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * One second is enough for a panel's slide-in to end in these tests, after which its back
	 * button is accepted.
	 */
	static void open(Button button) {
		button.performClick();
		idle(1000);
	}

	/**
	 * getNextStartedActivity also removes the intent from the shadow's queue, so each call sees
	 * the next start.
	 */
	private static String startedUri(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void launchesFullScreenWithStoredStars() throws Exception {
		// Star 3 is stored off before launch; the other stars checked here have no stored value
		// and show on.
		store("3", 0);
		FisrtScreen screen = launch();

		assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (View v : new View[] {screen.playButton, screen.aboutButton, screen.settingsButton, screen.helpButton}) {
			assertEquals(View.VISIBLE, v.getVisibility());
		}
		assertEquals(R.drawable.settings_button_star_off, backgroundOf(screen.settingStar3));
		for (Button star : new Button[] {screen.settingStar1, screen.settingStar4, screen.settingStar5,
				screen.settingStar6, screen.settingStar7}) {
			assertEquals(R.drawable.settings_button_star_on, backgroundOf(star));
		}
	}

	@Test
	public void playStartsThePuzzleScreen() throws Exception {
		FisrtScreen screen = launch();
		screen.playButton.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	private void slidesInAndOut(Button open, Button back, View panel) {
		open.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		back.performClick();  // dropped: the slide-in has not ended
		idle(1000);
		assertEquals(View.VISIBLE, panel.getVisibility());

		// Once the slide-in has ended, back is accepted, but the panel stays visible until its
		// slide-out finishes a second later.
		back.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		idle(1000);
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void aboutPanelSlidesInAndOut() throws Exception {
		FisrtScreen screen = launch();
		slidesInAndOut(screen.aboutButton, screen.aboutBackButton, screen.aboutLayout);
	}

	@Test
	public void settingsPanelSlidesInAndOut() throws Exception {
		FisrtScreen screen = launch();
		slidesInAndOut(screen.settingsButton, screen.settingsBackButton, screen.settingsLayout);
	}

	/** Either panel's button opens the link; where no app can, each tap shows the toast. */
	private void opensOrToasts(FisrtScreen screen, Button about, Button settings, int link, String toast) {
		// Only the About panel is opened; the Settings buttons are clicked without opening their
		// panel, and both start the same URI.
		String uri = screen.getString(link);
		open(screen.aboutButton);
		about.performClick();
		assertEquals(uri, startedUri(screen));
		settings.performClick();
		assertEquals(uri, startedUri(screen));

		// With activity checking on, a start that no activity resolves fails, and the screen shows
		// the toast instead; each of the next two clicks adds one toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		settings.performClick();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		about.performClick();
		// The count is 2 because the two earlier, successful starts showed no toast.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void moreOpensTheMarketOrToastsWhereNoneCan() throws Exception {
		FisrtScreen screen = launch();
		opensOrToasts(screen, screen.aboutMoreButton, screen.settingsMoreButton, R.string.uri_more_app,
				"Couldn't launch the market");
	}

	@Test
	public void wwwOpensTheAppLinkOrToastsWhereNoBrowserIs() throws Exception {
		FisrtScreen screen = launch();
		opensOrToasts(screen, screen.aboutWwwButton, screen.settingsWwwButton, R.string.uri_app_link,
				"Browser not found.");
	}

	@Test
	public void helpOpensTheStorePageOrAlertsWhereNoBrowserIs() throws Exception {
		FisrtScreen screen = launch();
		screen.helpButton.performClick();
		// startsWith allows more text after the package id in the store URI.
		assertTrue(startedUri(screen).startsWith("https://play.google.com/store/apps/details?id=com.calbevan.PuzzleAnak_Hewan"));

		screen = launch();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.helpButton.performClick();
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Browser not found.", shadowOf(alert).getMessage().toString());
		// The neutral button dismisses the alert; the short idle lets the dismissal run.
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(alert.isShowing());

		// With checking off again, Play still starts an activity, so the alert left the screen
		// usable.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		screen.playButton.performClick();
		assertNotNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void starsToggleTheirSettingAndTheirBackground() throws Exception {
		FisrtScreen screen = launch();
		Context app = RuntimeEnvironment.getApplication();
		open(screen.settingsButton);
		// Each click flips the stored value between 0 and 1 at once and swaps the background,
		// while the panel stays open.
		screen.settingStar3.performClick();
		assertEquals(0, app.getSharedPreferences("puzzles_game", Context.MODE_PRIVATE).getInt("3", -1));
		assertEquals(R.drawable.settings_button_star_off, backgroundOf(screen.settingStar3));
		screen.settingStar3.performClick();
		assertEquals(1, app.getSharedPreferences("puzzles_game", Context.MODE_PRIVATE).getInt("3", -1));
		assertEquals(R.drawable.settings_button_star_on, backgroundOf(screen.settingStar3));

		// Star 1 is on by default, so this click turns it off, and the first level then shows
		// a_layout2 instead of a_layout.
		screen.settingStar1.performClick();
		screen.playButton.performClick();
		MainActivity puzzle = Robolectric.buildActivity(MainActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals(DrawableIds.a_layout2, shadowOf(puzzle.fixImage.getDrawable()).getCreatedFromResId());
	}
}
