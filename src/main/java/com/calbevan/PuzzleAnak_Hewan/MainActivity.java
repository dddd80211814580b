/*
 * Runs the puzzle: it loads a list of levels chosen by screen size, scatters the level's piece
 * views at random in shuffled order, and snaps the dragged piece into place when its centre comes
 * within touchThreshold of targetPoint. Each piece view's id is its original index, which ties it
 * to its entry in pieceCoords and lets placePiece, loadLevel and onPuzzleSolved find or remove it.
 * Settings read from SettingsStore pick the image variant, snap radius, sounds, vibration and
 * shake sensing. When the ninth piece settles, the pieces are cleared and the level's word image
 * is animated in.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.app.Activity;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends Activity {
	
	/**
	 * Duration in milliseconds of both parts of pulsePiece's animation.
	 */
	public static int animationDuration = 150;
	/**
	 * Factor from level coordinates to screen pixels; placePiece multiplies each pieceCoords entry
	 * by it before adding offsetX or offsetY.
	 */
	Double scale; 
	ArrayList currentNames; 
	Point targetPoint;
	CTFrameLayout frameLayout;
	LinearLayout llLayout;
	RelativeLayout rootView;
	ImageView wordImage, dragPiece; 
	ImageView fixImage;
	ImageView homeImage, homeImageAlt; 
	LinearLayout prevLayout,nextLayout;  
	Button prevButton, nextButton;
	int pieceX, pieceY, slotIndex;
	/**
	 * Snap radius in pixels: 30 with setting "2" on and 10 with it off; placePiece snaps only when
	 * the distance is strictly less.
	 */
	public int touchThreshold = 0;
	int offsetX, offsetY, touchX;  
	boolean locked = false;
	boolean dragging = false;
	int touchY;
	boolean pieceSettled = false;
	Animation wordAnimation; 
	
	
	PuzzleItem currentLevel; 
	/**
	 * shuffledOrder holds a permutation of 0 to 8 from shuffleIndices; pieceCoords holds the
	 * current level's target points, indexed like its piece names.
	 */
	ArrayList levels, shuffledOrder, pieceCoords;	 

	ArrayList placedViews;
	
	DisplayMetrics metrics;
	int levelIndex = 0;
	/**
	 * placedCount counts pieces settled in the current level; reaching 9 ends it and resets it to
	 * 0.
	 */
	int placedCount = 0, screenWidth, screenHeight;
	private SensorManager sensorManager;
	float shakeAcceleration, currentAcceleration, lastAcceleration;
	
	public MediaPlayer player;
	Vibrator vibrator;

	boolean addingPieces = false; 
	
	// Settings flags
	int languageSetting = 0;
	int easySnapSetting = 0;
	int soundSetting = 0;
	int hintSetting = 0;
	int dragVibrateSetting = 0;
	int vibrateSetting = 0;
	int voiceSetting = 0;
	int sensorSetting = 0;

	
	/**
	 * Euclidean distance truncated toward zero: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives
	 * 1.
	 */
	private int distanceBetween(Point p1, Point p2) {
		return (int) Math.sqrt(Math.pow((p2.x - p1.x), 2) + Math.pow((p2.y - p1.y), 2));
	}  

	 
	/**
	 * Resets the count, draws a fresh piece order and rebuilds the frame for the level at
	 * levelIndex, which must be within levels. languageSetting must already be loaded since it
	 * picks the backdrop image.
	 */
	public void loadLevel() {
		placedCount = 0;
		shuffledOrder = shuffleIndices();
		currentLevel = (PuzzleItem) levels.get(levelIndex);
		

		// Setting "1" on shows getImageName's image; any other value shows getAltImageName's.
		if (languageSetting == 1) {
			fixImage.setImageResource(getDrawableId(currentLevel.getImageName()));
		} else {
			fixImage.setImageResource(getDrawableId(currentLevel.getAltImageName()));
		}
		currentNames = currentLevel.getPieceNames();
		pieceCoords = currentLevel.getPieceCoords();
		
		// Removes the previous level's piece views by their ids 0 to 8; any exception is swallowed
		// and loading goes on.
		try {
			
			placedViews.clear();
		
			for (int index = 0; index < 9; index++) {
				frameLayout.removeView(findViewById(index));
		
			}
		} catch (Exception e) {
		}

		
		addPieceViews(currentNames);
		// The piece views were just added on top, so the navigation buttons and their layouts are
		// raised above them.
		prevButton.bringToFront();
		nextButton.bringToFront();
		prevLayout.bringToFront();
		nextLayout.bringToFront();
		
	}

	/**
	 * Creates one ImageView per name, visiting names in shuffledOrder, so drawableNames may hold
	 * at most nine entries. Each view's id is its original name index, not its visiting position,
	 * which is how placePiece and the removal loops find it.
	 */
	private void addPieceViews(ArrayList drawableNames) {
		
		ImageView pieceView; 
		ImageTouchListener touchListener;
		ImageLongClickListener longClickListener;

		int pieceIndex = 0; 
		int shuffledIndex = 0; 
		int currentY = 0; 
		
		String drawableName = ""; 
		FrameLayout.LayoutParams pl;
			

		for (pieceIndex = 0; pieceIndex < drawableNames.size(); pieceIndex++) {
			shuffledIndex = ((Integer) (shuffledOrder.get(pieceIndex))).intValue();
			drawableName = ((String) (drawableNames.get(shuffledIndex)));
			pieceView = new ImageView(getApplicationContext());
	
			try {
				// An unknown name gives id 0 from getDrawableId; any exception from setting the
				// image is ignored.
				pieceView.setImageResource(getDrawableId(drawableName));
			} catch (Exception e) {
			}
	
			pieceView.setId(shuffledIndex);
			touchListener = new ImageTouchListener(this, pieceView);

			pieceView.setOnTouchListener(touchListener);
			longClickListener = new ImageLongClickListener(this, pieceView);

			pieceView.setOnLongClickListener(longClickListener);
			frameLayout.addView(pieceView, new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			placedViews.add(pieceView);
	
			// One random value sets both margins, so pieces start on a diagonal: with screenHeight
			// 800, nextInt(400) might give 120, placing the piece at (170, 170).
			currentY = (new Random()).nextInt(screenHeight/2);
		
			pl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pl.setMargins(currentY+50, currentY+50, 0, 0);
			pieceView.setLayoutParams(pl);
		}
		frameLayout.invalidate();
		addingPieces = false;
	}

	/**
	 * Computes the slot's top-left as offset plus scaled level coordinate, then measures from
	 * targetPoint to the centre of dragPiece placed there. Example: offsetX 20, x 100 and scale
	 * 1.5 give pieceX 170, and a 60-pixel-wide piece then has centre x 200. Under touchThreshold
	 * the piece is fixed, counted and given feedback; otherwise nothing changes.
	 */
	private void placePiece(int pieceIndex) {
		pieceX = offsetX + (int) (((Point) pieceCoords.get(pieceIndex)).x * (scale.doubleValue())); 
		pieceY = offsetY + (int) (((Point) pieceCoords.get(pieceIndex)).y * (scale.doubleValue()));
		
		int distance;
		int left, top, right, bottom;
	
		Point pieceCentre = null;
		View showView; 

		pieceCentre = new Point(pieceX + dragPiece.getWidth()/2, pieceY + dragPiece.getHeight()/2);
		distance = distanceBetween(targetPoint,pieceCentre);

		if (distance < touchThreshold) {
			// pieceIndex doubles as the view id, since addPieceViews set each id to the original
			// index.
			showView = frameLayout.findViewById(pieceIndex);
			// Replacing the long-click listener, clearing the touch listener and ending the drag
			// keep a settled piece from being dragged again.
			showView.setOnLongClickListener(new NoopLongClickListener(this));

			left = pieceX;
			top = pieceY;
			right = left + dragPiece.getWidth();
			bottom = top + dragPiece.getHeight();
			// layout() places the piece at the target directly, and its margins keep it there
			// when the frame is laid out again.
			dragPiece.layout(left, top, right, bottom);
			((FrameLayout.LayoutParams) dragPiece.getLayoutParams()).setMargins(left, top, 0, 0);
			dragPiece.setOnTouchListener(null);
			// Clearing locked and pieceSettled returns the drag state to idle for the next piece.
			locked = false;
				
			pieceSettled = false;
	
			// Play sound when the piece is in correct position, releasing the player held before.
			if (soundSetting == 1){
				player.release();
				player = MediaPlayer.create(getApplicationContext(), R.raw.fix_sound);
				player.start();
			}
		
			placedCount++;
	
			if (vibrateSetting == 1){
				try {
					vibrator.vibrate(50);
				} catch (Exception e) {}
			}
	
			// The ninth settled piece completes the level.
			if (placedCount == 9) {
				onPuzzleSolved();
			}
		}
	}

	/**
	 * Static entry point so other classes can run the private placement on a given activity.
	 */
	static void placePiece(MainActivity activity, int pieceIndex) {
		activity.placePiece(pieceIndex);
	}

	// Clear the pieces from the frame and display the word.
	private void onPuzzleSolved() {
		
		PanelAnimationListener listener;
		
		// With voice on, player is replaced by one for the word's sound, found by the same name as
		// the word image; it is not started here.
		if (voiceSetting == 1){
			player = MediaPlayer.create(getApplicationContext(), getRawId(currentLevel.getWordName()));	
			if (player.isPlaying()) {
				player.stop();
			}
		}

		placedCount = 0;
		
		// Show the word
		wordImage.setVisibility(View.VISIBLE);
		wordImage.setImageResource(getDrawableId(currentLevel.getWordName()));

		listener = new PanelAnimationListener(this);
		
		wordAnimation.setAnimationListener(listener);
		
		wordImage.startAnimation(wordAnimation);
		
		// Taps on the word go to MediaStartClickListener; the piece views with ids 0 to 8 are then
		// removed.
		wordImage.setOnClickListener(new MediaStartClickListener(this));
		for (int index = 0; index < 9; index++) {
			frameLayout.removeView(frameLayout.findViewById(index));
		}
	}

	/**
	 * Reads a static int field named drawableName on DrawableIds by reflection; any failure, such
	 * as no field of that name, returns 0.
	 */
	public static int getDrawableId(String drawableName) {
		int drawableId = 0;
		try {
			drawableId = DrawableIds.class.getField(drawableName).getInt(null);
		} catch (Exception ex) {
		}
		return drawableId;
	}

	/**
	 * Same reflective lookup on MiscResourceIds; any failure returns 0.
	 */
	public static int getRawId(String rawName) {
		int rawId = 0;
		try {
			rawId = MiscResourceIds.class.getField(rawName).getInt(null);
		} catch (Exception ex) {
		}
		return rawId;
	}

	/**
	 * Lays the piece out again at its current bounds, then grows it to 120% and fades it to 80%
	 * opacity over animationDuration, keeping the end state. The pivot is half the view's left and
	 * top in pixels, so a piece at (200, 100) scales about (100, 50). clearAnimation first drops
	 * any earlier pulse.
	 */
	protected void pulsePiece(ImageView iv) {
		int currentX, currentY;
		Animation scaleAnim;
		Animation alphaAnim;
		AnimationSet animSet;
		
		currentY = iv.getTop();
		currentX = iv.getLeft();
		iv.layout(currentX, currentY, currentX + iv.getWidth(), currentY + iv.getHeight());
		animSet = new AnimationSet(true);
		scaleAnim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, currentX / 2,currentY / 2);
		scaleAnim.setDuration(animationDuration);
		alphaAnim = new AlphaAnimation(1.0F, 0.8F);
		alphaAnim.setDuration(animationDuration);
		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(alphaAnim);
	
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		iv.clearAnimation();
		iv.startAnimation(animSet);
	}
	
	/**
	 * Order matters: views are found, then levels, settings and touchThreshold are loaded before
	 * loadLevel builds the first level, and the intercept listener is attached to the frame only
	 * afterwards.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		// Connect the variables created above with its respective view
		fixImage = (ImageView) findViewById(R.id.fix_layout);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		frameLayout = (CTFrameLayout) findViewById(R.id.fr_layout);
		llLayout = (LinearLayout) findViewById(R.id.ll_layout);
		prevButton = (Button) findViewById(R.id.btnPrev);
		prevLayout = (LinearLayout)findViewById(R.id.btnPrev1);
		nextButton = (Button) findViewById(R.id.btnNext);
		nextLayout = (LinearLayout) findViewById(R.id.btnNext1);
		wordImage = (ImageView) findViewById(R.id.img_showWord);
		homeImage = (ImageView) findViewById(R.id.imageView_home);
		homeImageAlt = (ImageView) findViewById(R.id.imageView_home1);
		
		homeImageAlt.setVisibility(View.GONE);
		targetPoint = new Point();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		Display display = getWindowManager().getDefaultDisplay();
		// These dimensions bound the random scatter in addPieceViews.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		placedViews = new ArrayList();
		pieceCoords = new ArrayList();
		currentNames = new ArrayList();
		shuffledOrder = new ArrayList();
		levels = new ArrayList();
		
		player = new MediaPlayer();
		// The size bucket is read by reflection and masked to its size bits. Small and normal load
		// PuzzleDataLoader data, and large and xlarge load AlternateDataLoader data. If the read
		// fails, size stays 1 (small); any other value leaves levels empty.
		Configuration cfg = getResources().getConfiguration();
		int size = 1;
		
		try {
			size = cfg.getClass().getDeclaredField("screenLayout").getInt(cfg) & Configuration.SCREENLAYOUT_SIZE_MASK;
		} catch (Exception e) {}

		if (size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			levels = (new PuzzleDataLoader(getApplicationContext())).loadPuzzles();
		} else if (size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			levels = (new PuzzleDataLoader(getApplicationContext())).loadPuzzles();
		} else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			levels = (new AlternateDataLoader(getApplicationContext())).loadPuzzles();
		} else if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			levels = (new AlternateDataLoader(getApplicationContext())).loadPuzzles();
		}

		// The keys match those the menu's star buttons save; a missing key reads as 1 (on), and
		// every key reads 0 if SettingsStore was never initialised.
		languageSetting = SettingsStore.loadSetting("1", 1);
		easySnapSetting = SettingsStore.loadSetting("2", 1);
		soundSetting = SettingsStore.loadSetting("3", 1);
		hintSetting = SettingsStore.loadSetting("4", 1);
		dragVibrateSetting = SettingsStore.loadSetting("5", 1);
		vibrateSetting = SettingsStore.loadSetting("6", 1);
		voiceSetting = SettingsStore.loadSetting("7", 1);
		sensorSetting = SettingsStore.loadSetting("8", 1);
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		wordAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in);	
		
		if (easySnapSetting == 1){
			touchThreshold = 30;
		}else {
			touchThreshold = 10;
		}
		
		// The sensor manager is only obtained and registered when setting "8" is on. The
		// current and last magnitudes start at gravity rather than zero.
		if (sensorSetting == 1){
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);

			shakeAcceleration = 0;
			currentAcceleration = SensorManager.GRAVITY_EARTH;
			lastAcceleration = SensorManager.GRAVITY_EARTH;
		}
		
		// Loading level 
		loadLevel();

		// CTFrameLayout hands each touch it intercepts to DragTouchListener.
		frameLayout.setOnInterceptTouchEvent(new DragTouchListener(this));

		prevButton.setOnClickListener(new PrevClickListener(this));
		prevLayout.setOnClickListener(new PrevButtonClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));
		nextLayout.setOnClickListener(new NextButtonClickListener(this));

		homeImage.setOnClickListener(new ExitClickListener(this));
		homeImageAlt.setOnClickListener(new QuitClickListener(this));
	}
	
	
	// Accelerometer listener
	long lastEventTime = 0;

	/**
	 * The same instance is registered and unregistered, so unregistering in onPause matches the
	 * registration.
	 */
	private final SensorEventListener sensorListener = new ShakeListener(this);

	/**
	 * Unregisters only when onCreate obtained a sensor manager.
	 */
	@Override
	protected void onPause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// sensorManager is non-null here because onCreate obtained it under the same setting.
		if (sensorSetting == 1){
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * Draws without replacement to give a uniform permutation of 0 to 8: step i picks one of the 9
	 * - i remaining. Example: picking position 4 first takes 4, leaving [0,1,2,3,5,6,7,8]; picking
	 * 4 again then takes 5.
	 */
	private ArrayList shuffleIndices() {
		ArrayList indices = new ArrayList();
		ArrayList shuffled = new ArrayList();
		for(int arrayIndex = 0; arrayIndex < 9; arrayIndex++) {
			indices.add(Integer.valueOf(arrayIndex));
		}

		int shuffledIndex;
		int pieces = 9;
		Random r = new Random();
		for(int arrayIndex = 0; arrayIndex < pieces; arrayIndex++) {
			shuffledIndex = r.nextInt(pieces-arrayIndex);
			shuffled.add(indices.get(shuffledIndex));
			indices.remove(shuffledIndex);
		}
		return shuffled;
	}
	
	/**
	 * Sums getLeft up the parent chain until reaching parentView, giving childView's x in
	 * parentView's coordinates; parentView must be childView or one of its ancestors. Example:
	 * left 10 inside a layout at left 30 gives 40.
	 */
	int offsetXBetween(View childView, View parentView) {
		int offset = 0;
		while (!childView.equals(parentView)) {
			offset = offset + childView.getLeft();
			childView = (View) childView.getParent();
		}
		return offset;
	}

	/**
	 * Same walk as offsetXBetween, summing getTop instead.
	 */
	int offsetYBetween(View childView, View parentView) {
		int offset = 0;
		while (!childView.equals(parentView)) {
			offset = offset + childView.getTop();
			childView = (View) childView.getParent();
		}
		return offset;
	}		
	}
