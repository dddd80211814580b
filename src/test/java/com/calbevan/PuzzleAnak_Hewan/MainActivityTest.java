/*
 * Plays the puzzle screen under Robolectric after reaching it through the start screen's Play
 * button. It checks the first level's picture and nine pieces, dragging by touch events sent to
 * the frame, snapping into a slot, the word and sound after the ninth piece, paging between
 * levels, closing, and redoing a level on a shake. Each piece is a child of frameLayout whose id
 * indexes the level's piece lists. From that id, slot finds where the piece belongs, and pick
 * touches it only where no later child, drawn in front, overlaps it. Settings are written with
 * FisrtScreenTest.store before play(), and time is advanced with its idle.
 */
package com.calbevan.PuzzleAnak_Hewan;

import static com.calbevan.PuzzleAnak_Hewan.FisrtScreenTest.idle;
import static com.calbevan.PuzzleAnak_Hewan.FisrtScreenTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashSet;
import java.util.Set;

/**
 * The puzzle screen, reached as a user reaches it: the launcher's start screen, then Play.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void soundsArePlayable() {
		// Every sound source gets a 100 ms length and no preparation delay, so players can start;
		// the tests rely on that length when they wait for a sound to end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	static MainActivity play() throws Exception {
		FisrtScreen screen = FisrtScreenTest.launch();
		screen.playButton.performClick();
		MainActivity puzzle = Robolectric.buildActivity(MainActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		// Lets 10 ms pass so any start-up messages due by then have run before the test acts.
		idle(10);
		return puzzle;
	}

	private static void touch(MainActivity puzzle, int action, int x, int y) {
		// Coordinates are relative to the frame, which receives the event as a finger touch would;
		// the event is recycled after dispatch.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		puzzle.frameLayout.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A point of the piece that no piece in front of it covers, or null. */
	private static Point uncovered(MainActivity puzzle, View piece) {
		CTFrameLayout frame = puzzle.frameLayout;
		// Scans the piece's rectangle, clipped to the frame, row by row and returns the first
		// pixel outside every later child, since later children draw on top. For example, a piece
		// spanning x 0..100 under a front child spanning x 0..60 gives (60, top). The result is
		// null if the piece is fully hidden or off the frame.
		for (int y = piece.getTop(); y < Math.min(piece.getBottom(), frame.getHeight()); y++) {
			for (int x = piece.getLeft(); x < Math.min(piece.getRight(), frame.getWidth()); x++) {
				boolean covered = false;
				for (int i = frame.indexOfChild(piece) + 1; i < frame.getChildCount(); i++) {
					View front = frame.getChildAt(i);
					covered |= x >= front.getLeft() && x < front.getRight() && y >= front.getTop() && y < front.getBottom();
				}
				if (!covered) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	/** Puts a finger down on the piece where no piece in front of it covers it. */
	private static void pick(MainActivity puzzle, View piece) {
		Point point = uncovered(puzzle, piece);
		if (point == null) {
			fail("piece " + piece.getId() + " is covered");
		}
		touch(puzzle, MotionEvent.ACTION_DOWN, point.x, point.y);
	}

	/** The top-left of the piece's slot, from where the picture lies and its base size: 520 on large screens, else 320. */
	private static Point slot(MainActivity puzzle, View piece) {
		// Turns a coordinate in the picture's own units into frame pixels. scale is the picture's
		// drawn height over its base height, and the picture's window offset minus the frame's is
		// added. On a normal screen a 640-high picture gives scale 2, so a coordinate of (100, 50)
		// lands 200 and 100 pixels from the picture's top-left.
		int[] picture = new int[2], frame = new int[2];
		puzzle.fixImage.getLocationInWindow(picture);
		puzzle.frameLayout.getLocationInWindow(frame);
		boolean large = puzzle.getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
		double scale = puzzle.fixImage.getHeight() / (large ? 520.0 : 320.0);
		Point coord = (Point) ((PuzzleItem) puzzle.levels.get(puzzle.levelIndex)).getPieceCoords().get(piece.getId());
		return new Point(picture[0] - frame[0] + (int) (coord.x * scale), picture[1] - frame[1] + (int) (coord.y * scale));
	}

	/** Picks the piece up and moves the finger to dx, dy from the centre of its slot. */
	private static void dragToSlot(MainActivity puzzle, View piece, int dx, int dy) {
		Point slot = slot(puzzle, piece);
		pick(puzzle, piece);
		// The finger goes to the slot's top-left plus half the piece's size, so with dx and dy of
		// 0 a piece centred on the finger sits exactly in its slot.
		touch(puzzle, MotionEvent.ACTION_MOVE, slot.x + piece.getWidth() / 2 + dx, slot.y + piece.getHeight() / 2 + dy);
	}

	private static void assertAt(Point expected, View piece) {
		assertEquals(expected.x, piece.getLeft());
		assertEquals(expected.y, piece.getTop());
	}

	private static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void assertLevel(MainActivity puzzle, int picture, String group) throws Exception {
		assertEquals(picture, drawableOf(puzzle.fixImage));
		assertEquals(9, puzzle.frameLayout.getChildCount());
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < 9; i++) {
			ImageView piece = (ImageView) puzzle.frameLayout.getChildAt(i);
			ids.add(piece.getId());
			// Each piece must show group_part_ followed by its id plus one, found by reflection,
			// so ids 0 to 8 match parts 1 to 9.
			assertEquals(DrawableIds.class.getField(group + "_part_" + (piece.getId() + 1)).getInt(null), drawableOf(piece));
		}
		// Nine distinct ids that include 0 and 8 show that no piece is repeated.
		assertEquals(9, ids.size());
		assertTrue(ids.contains(0) && ids.contains(8));
	}

	@Test
	public void firstLevelShowsItsPictureAndNinePieces() throws Exception {
		assertLevel(play(), DrawableIds.a_layout, "a");
	}

	@Test
	@Config(qualifiers = "large")
	public void largeScreensReadTheSecondDataFile() throws Exception {
		MainActivity puzzle = play();
		assertLevel(puzzle, DrawableIds.ba_layout, "ba");

		View piece = null;
		for (int i = 8; piece == null; i--) {  // the frontmost piece of the right column that shows
			View child = puzzle.frameLayout.getChildAt(i);
			// An id % 3 of 2 picks ids 2, 5 and 8, and a piece is kept only if part of it can be
			// touched.
			piece = child.getId() % 3 == 2 && uncovered(puzzle, child) != null ? child : null;
		}
		dragToSlot(puzzle, piece, 0, 0);
		touch(puzzle, MotionEvent.ACTION_UP, 0, 0);
		idle(100);  // the frame is laid out again
		assertAt(slot(puzzle, piece), piece);
		// With the 520 base on a large screen, the settled piece measures 160 by 173 and lies
		// wholly inside the frame.
		assertEquals(160, piece.getWidth());
		assertEquals(173, piece.getHeight());
		assertTrue(piece.getRight() <= puzzle.frameLayout.getWidth() && piece.getBottom() <= puzzle.frameLayout.getHeight());
	}

	@Test
	public void pickingAPieceStartsADragThatStaysOnScreen() throws Exception {
		MainActivity puzzle = play();
		// Child 8 is the last and frontmost child, so no piece covers it.
		ImageView piece = (ImageView) puzzle.frameLayout.getChildAt(8);
		pick(puzzle, piece);

		// While a piece is held, it carries a two-part animation, the alternate home image
		// replaces the normal one, paging is hidden and the device vibrates for 50 ms.
		assertTrue(piece.getAnimation() instanceof AnimationSet);
		assertEquals(2, ((AnimationSet) piece.getAnimation()).getAnimations().size());
		assertEquals(View.GONE, puzzle.homeImage.getVisibility());
		assertEquals(View.VISIBLE, puzzle.homeImageAlt.getVisibility());
		for (View control : new View[] {puzzle.prevButton, puzzle.nextButton, puzzle.prevLayout, puzzle.nextLayout}) {
			assertEquals(View.INVISIBLE, control.getVisibility());
		}
		assertEquals(50, shadowOf((Vibrator) puzzle.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// At 5, 5 the centred piece's top-left would be negative, so it is clamped to 0, 0; at
		// 1000, 1000 it is clamped so its right and bottom edges meet the screen size.
		touch(puzzle, MotionEvent.ACTION_MOVE, 5, 5);
		assertAt(new Point(0, 0), piece);
		touch(puzzle, MotionEvent.ACTION_MOVE, 1000, 1000);
		assertEquals(puzzle.screenWidth, piece.getRight(), 1);  // half an odd width rounds down
		assertEquals(puzzle.screenHeight, piece.getBottom(), 1);
		touch(puzzle, MotionEvent.ACTION_UP, 0, 0);
		Point dropped = new Point(piece.getLeft(), piece.getTop());

		ImageView other = (ImageView) puzzle.frameLayout.getChildAt(0);
		// A long click also makes a piece the dragged one and moves it to the last child, the
		// front.
		other.performLongClick();
		assertSame(other, puzzle.dragPiece);
		assertSame(other, puzzle.frameLayout.getChildAt(8));
		// The earlier piece must keep its dropped place after the relayout.
		idle(100);  // the frame is laid out again
		assertAt(dropped, piece);
	}

	@Test
	public void aPieceNearItsSlotSettlesThereOnce() throws Exception {
		store("5", 0);
		MainActivity puzzle = play();
		View piece = puzzle.frameLayout.getChildAt(8);
		Point slot = slot(puzzle, piece);
		MediaPlayer before = puzzle.player;
		// With the default settings, 20 px from the centre is close enough. The piece jumps to its
		// slot, placedCount becomes 1, the old player ends, and a new one plays fix_sound.
		dragToSlot(puzzle, piece, 20, 0);

		assertEquals(1, puzzle.placedCount);
		assertAt(slot, piece);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		assertEquals(R.raw.fix_sound, shadowOf(puzzle.player).getSourceResId());
		assertTrue(puzzle.player.isPlaying());
		assertTrue(shadowOf((Vibrator) puzzle.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// A further move 24 px off, with the finger still down, neither moves the settled piece
		// nor counts it again.
		touch(puzzle, MotionEvent.ACTION_MOVE, slot.x + piece.getWidth() / 2 + 24, slot.y + piece.getHeight() / 2);
		assertEquals(1, puzzle.placedCount);
		assertAt(slot, piece);
		touch(puzzle, MotionEvent.ACTION_UP, 0, 0);
		// Picking another piece brings it to the front and lays the frame out again, and the
		// settled piece must stay in its slot.
		pick(puzzle, puzzle.frameLayout.getChildAt(7));
		touch(puzzle, MotionEvent.ACTION_UP, 0, 0);
		idle(100);  // the frame is laid out again
		assertAt(slot, piece);

		// A settled piece can still be touched, but it no longer follows the finger or adds to the
		// count.
		pick(puzzle, piece);
		touch(puzzle, MotionEvent.ACTION_MOVE, 5, 5);
		assertAt(slot, piece);
		assertEquals(1, puzzle.placedCount);
	}

	@Test
	public void withoutEasySnapOnlyACloseFingerSettles() throws Exception {
		// With setting 2 off, 20 px is too far, but 5 px still settles the piece.
		store("2", 0);
		MainActivity puzzle = play();
		View piece = puzzle.frameLayout.getChildAt(8);
		dragToSlot(puzzle, piece, 20, 0);
		assertEquals(0, puzzle.placedCount);
		dragToSlot(puzzle, piece, 5, 0);
		assertEquals(1, puzzle.placedCount);
	}

	/** Settles every piece, the frontmost loose one first, as a player would. */
	private static void solve(MainActivity puzzle) {
		Set<View> settled = new HashSet<View>();
		while (settled.size() < 9) {
			View piece = null;
			// The search runs from the last child, the front, to the first child not yet dragged,
			// so each piece chosen has a touchable point and settles when dropped on its slot.
			for (int i = puzzle.frameLayout.getChildCount() - 1; piece == null; i--) {
				View child = puzzle.frameLayout.getChildAt(i);
				piece = settled.contains(child) ? null : child;
			}
			settled.add(piece);
			dragToSlot(puzzle, piece, 0, 0);
			touch(puzzle, MotionEvent.ACTION_UP, 0, 0);
		}
	}

	@Test
	public void theNinthPieceShowsTheWordAndItsSound() throws Exception {
		MainActivity puzzle = play();
		solve(puzzle);

		// After the ninth piece the frame is empty and the word shows with its animation; its
		// sound is loaded but does not start at once.
		assertEquals(0, puzzle.frameLayout.getChildCount());
		assertEquals(View.VISIBLE, puzzle.wordImage.getVisibility());
		assertEquals(DrawableIds.a, drawableOf(puzzle.wordImage));
		assertSame(puzzle.wordAnimation, puzzle.wordImage.getAnimation());
		assertEquals(MiscResourceIds.a, shadowOf(puzzle.player).getSourceResId());
		assertFalse(puzzle.player.isPlaying());

		// By 600 ms the sound plays and the home and next controls are back; 200 ms later the 100
		// ms sound has ended, and a click on the word replays it.
		idle(600);
		assertTrue(puzzle.player.isPlaying());
		assertEquals(View.VISIBLE, puzzle.homeImage.getVisibility());
		assertEquals(View.GONE, puzzle.homeImageAlt.getVisibility());
		assertEquals(View.VISIBLE, puzzle.nextLayout.getVisibility());
		idle(200);
		assertFalse(puzzle.player.isPlaying());
		puzzle.wordImage.performClick();
		assertTrue(puzzle.player.isPlaying());
	}

	@Test
	public void withoutVoiceTheWordStaysSilent() throws Exception {
		store("7", 0);
		MainActivity puzzle = play();
		solve(puzzle);
		idle(600);
		// With setting 7 off, the word's sound is never loaded: the player still holds fix_sound,
		// and clicking the word plays nothing.
		assertEquals(R.raw.fix_sound, shadowOf(puzzle.player).getSourceResId());
		idle(200);
		puzzle.wordImage.performClick();
		assertFalse(puzzle.player.isPlaying());
	}

	@Test
	public void nextAndPreviousChangeLevelWithinTheList() throws Exception {
		MainActivity puzzle = play();
		View first = puzzle.frameLayout.getChildAt(0);
		// On the first level, Previous keeps the index at 0 and keeps the same piece views.
		puzzle.prevButton.performClick();
		assertEquals(0, puzzle.levelIndex);
		assertSame(first, puzzle.frameLayout.getChildAt(0));

		puzzle.nextButton.performClick();
		// The button and the layout each move one level; every level checked here uses the
		// a_layout picture, and only the piece group letter changes.
		assertLevel(puzzle, DrawableIds.a_layout, "b");
		puzzle.nextLayout.performClick();
		assertLevel(puzzle, DrawableIds.a_layout, "c");
		puzzle.prevLayout.performClick();
		puzzle.prevButton.performClick();
		assertLevel(puzzle, DrawableIds.a_layout, "a");

		// Twelve levels run from group a to l; Next on the last level keeps the index at 11 and
		// the same pieces.
		while (puzzle.levelIndex < puzzle.levels.size() - 1) {
			puzzle.nextButton.performClick();
		}
		assertEquals(12, puzzle.levels.size());
		assertLevel(puzzle, DrawableIds.a_layout, "l");
		View last = puzzle.frameLayout.getChildAt(0);
		puzzle.nextLayout.performClick();
		assertEquals(11, puzzle.levelIndex);
		assertSame(last, puzzle.frameLayout.getChildAt(0));
	}

	@Test
	public void homeAndQuitCloseThePuzzle() throws Exception {
		MainActivity puzzle = play();
		// Home finishes the activity, and while a piece is held the alternate home image does the
		// same.
		puzzle.homeImage.performClick();
		assertTrue(puzzle.isFinishing());

		puzzle = play();
		pick(puzzle, puzzle.frameLayout.getChildAt(8));
		puzzle.homeImageAlt.performClick();
		assertTrue(puzzle.isFinishing());
	}

	@Test
	public void aShakeRedoesTheLevelOnceInTwoSeconds() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before play() so the puzzle finds one when it registers its
		// listener.
		shadowOf(sensors).addSensor(accelerometer);
		MainActivity puzzle = play();
		SensorManager puzzleSensors = (SensorManager) puzzle.getSystemService(Context.SENSOR_SERVICE);

		View before = puzzle.frameLayout.getChildAt(0);
		// 30 on one axis counts as a shake; a redo rebuilds the level with new piece views while
		// keeping nine children.
		float[] shake = {30f, 0f, 0f};
		shadowOf(puzzleSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		View after = puzzle.frameLayout.getChildAt(0);
		assertNotSame(before, after);
		assertEquals(9, puzzle.frameLayout.getChildCount());

		// A second shake straight away is ignored, and the same views remain.
		shadowOf(puzzleSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		assertSame(after, puzzle.frameLayout.getChildAt(0));

		puzzle.lastEventTime -= 2001;  // the listener reads the wall clock: two seconds pass
		// The gap since the last accepted shake is now over 2000 ms, so this shake redoes the
		// level again.
		shadowOf(puzzleSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, shake).build());
		assertNotSame(after, puzzle.frameLayout.getChildAt(0));
	}
}
