/*
 * Runs the start menu: it slides an about panel and a settings panel in and out, starts
 * MainActivity from the play button, opens web pages, and toggles star buttons whose states are
 * saved in SettingsStore for MainActivity to read. A single flag, clickLocked, makes onClick
 * ignore taps while a panel slide or another action is in progress. onClick sets it on entry;
 * actions that finish at once clear it before returning, panel slides clear it from their
 * listeners when they end, and onResume clears it on every return to the screen.
 */
package com.calbevan.PuzzleAnak_Hewan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class FisrtScreen extends Activity implements View.OnClickListener {
	
	
	Button settingsButton, aboutButton, playButton, aboutWwwButton, aboutMoreButton;
	Button settingsWwwButton, settingsMoreButton, aboutBackButton, settingsBackButton;	
	Button settingStar1, settingStar3, settingStar4, settingStar5, settingStar6, settingStar7;
	ImageButton helpButton;
	
	RelativeLayout settingsLayout, aboutLayout;
	Animation inAnimation, outAnimation;
	
	/**
	 * Per-star state, 0 for off and 1 for on, loaded from SettingsStore keys "1" to "8" in
	 * onCreate.
	 */
	int star1On = 0;
	int star2On = 0;
	int star3On = 0;
	int star4On = 0;
	int star5On = 0;
	int star6On = 0;
	int star7On = 0;
	int star8On = 0;
	
	
	/**
	 * True from the start of a handled tap until its action completes; while it is true onClick
	 * does nothing.
	 */
	boolean clickLocked = false;

	
	/**
	 * Dispatches on which view was tapped, comparing by identity. Each branch must clear
	 * clickLocked itself or leave that to an animation listener or onResume, since nothing else
	 * releases it.
	 */
	@Override
	public void onClick(View v) {
		if (!clickLocked) {
			clickLocked = true;
			
			Intent intent;
			
			// Stop any running panel animation
			aboutLayout.clearAnimation();
			settingsLayout.clearAnimation();
			
			// If the "about" button has been clicked, show the about panel
			if (v == aboutButton) {
				// The panel becomes visible before the slide starts so the slide is drawn;
				// AboutShowListener only releases the lock at the end.
				aboutLayout.setVisibility(View.VISIBLE);
				// Both panels share inAnimation and outAnimation, so the listener is replaced on
				// every use to point at the panel being moved.
				inAnimation.setAnimationListener(new AboutShowListener(this));
				aboutLayout.startAnimation(inAnimation);
			
			// If the "about back" button has been clicked, hide the about panel
			} else if (v == aboutBackButton) {
				outAnimation.setAnimationListener(new AboutHideListener(this));  // Hide about panel after animation
				aboutLayout.startAnimation(outAnimation);  // Start hide animation for about panel
			
			// Launch "more apps" web page
			} else if (v == aboutMoreButton) {						
				// The finally block releases the lock whether the page opened or the toast was
				// shown.
				Uri uri = Uri.parse(getString(R.string.uri_more_app)); 
			    Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
			    try
			    {
			       startActivity(moreAppsIntent);                  	        
			    }
			    catch (ActivityNotFoundException e)
			    {
			    	Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
			    }	
			    finally
			    {
			    	clickLocked = false;  // Don't wait for return from web site to allow access to the app
			    }

			// Launch "WWW" web page
			}	else if (v == aboutWwwButton) {						
				// Opens the app link from resources; the lock is released after either outcome
				// because the catch does not rethrow.
				intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(getString(R.string.uri_app_link)));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Browser not found.", Toast.LENGTH_LONG).show();
				}
				
				clickLocked = false;  // Don't wait for return from web site to allow access to the app

			}	else if (v == settingsButton) {	
				// Same show sequence as the about panel, with SettingsShowListener releasing the
				// lock when the slide ends.
				settingsLayout.setVisibility(View.VISIBLE);
				inAnimation.setAnimationListener(new SettingsShowListener(this));
				settingsLayout.startAnimation(inAnimation);
			
			// If the "settings back" button has been clicked, hide the settings panel
			}	else if (v == settingsBackButton) {															
				// The panel stays visible during the slide; SettingsHideListener sets it GONE
				// afterwards and releases the lock.
				outAnimation.setAnimationListener(new SettingsHideListener(this));
				settingsLayout.startAnimation(outAnimation);
			
			// Launch "more apps" web page
			}	else if (v == settingsMoreButton) {						
				// Same as the about panel's more-apps button: the finally releases the lock on
				// success or failure.
				Uri uri = Uri.parse(getString(R.string.uri_more_app)); 
			    Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
			    try
			    {
			       startActivity(moreAppsIntent);                  	        
			    }
			    catch (ActivityNotFoundException e)
			    {
			    	Toast.makeText(getApplicationContext(), "Couldn't launch the market", Toast.LENGTH_LONG).show();
			    }
			    finally
			    {
			    	clickLocked = false;  // Don't wait for return from web site to allow access to the app
			    }

			// Launch "WWW" web page
			}	else if (v == settingsWwwButton) {						
				intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse(getString(R.string.uri_app_link)));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "Browser not found.", Toast.LENGTH_LONG).show();
				}
				
				clickLocked = false;  // Don't wait for return from web site to allow access to the app

			}	else if (v == playButton) {		
		        // Starts the game; the lock is released at once, and onResume clears it again on
		        // return.
		        intent = new Intent(getApplicationContext(), MainActivity.class);
		        startActivity(intent);
		        
		        clickLocked = false;
			}	else if (v == settingStar1) {		
				// Each star flips between 0 and 1, saves the new value under its key and swaps the
				// drawable to match. Key "1" is read by MainActivity as languageSetting, which
				// chooses between the level's two images.
				if (star1On == 0){
					star1On = 1;
					SettingsStore.saveSetting("1", star1On);				
					settingStar1.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star1On = 0;
					SettingsStore.saveSetting("1", star1On);
					settingStar1.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == settingStar3) {		
				// Key "3" is read by MainActivity as soundSetting, which gates the sound played
				// when a piece settles.
				if (star3On == 0){
					star3On = 1;
					SettingsStore.saveSetting("3", star3On);
					settingStar3.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star3On = 0;
					SettingsStore.saveSetting("3", star3On);
					settingStar3.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == settingStar4) {		
				// Key "4" is read by MainActivity as hintSetting.
				if (star4On == 0){
					star4On = 1;
					SettingsStore.saveSetting("4", star4On);
					settingStar4.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star4On = 0;
					SettingsStore.saveSetting("4", star4On);
					settingStar4.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == settingStar5) {		
				// Key "5" is read by MainActivity as dragVibrateSetting.
				if (star5On == 0){
					star5On = 1;
					SettingsStore.saveSetting("5", star5On);
					settingStar5.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star5On = 0;
					SettingsStore.saveSetting("5", star5On);
					settingStar5.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == settingStar6) {		
				// Key "6" is read by MainActivity as vibrateSetting, which gates the short
				// vibration when a piece settles.
				if (star6On == 0){
					star6On = 1;
					SettingsStore.saveSetting("6", star6On);
					settingStar6.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star6On = 0;
					SettingsStore.saveSetting("6", star6On);
					settingStar6.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == settingStar7) {		
				// Key "7" is read by MainActivity as voiceSetting, which gates loading the word
				// sound after a level is solved.
				if (star7On == 0){
					star7On = 1;
					SettingsStore.saveSetting("7", star7On);
					settingStar7.setBackgroundResource(R.drawable.settings_button_star_on);
				}else {
					star7On = 0;
					SettingsStore.saveSetting("7", star7On);
					settingStar7.setBackgroundResource(R.drawable.settings_button_star_off);
				}
				clickLocked = false;
			}	else if (v == helpButton) {
				// Opens a fixed store page. On success clickLocked stays set until onResume clears
				// it on return; if no activity handles the view intent, a modal alert is shown
				// instead.
				intent = new Intent(Intent.ACTION_VIEW);

				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.calbevan.PuzzleAnak_Hewan&hl=en"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				    dialog.setTitle("Alert");
				    dialog.setMessage("Browser not found.");
				    dialog.setNeutralButton("Close", null); 
				    dialog.show();
				    clickLocked = false;  // The alert is modal, so clicks come back once it is closed
				}
			}
		}
	}

	/**
	 * SettingsStore.init must run before any loadSetting, since loadSetting returns 0 when the
	 * store was not initialised, which would show every star off.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fisrt_screen_activity);
		
		SettingsStore.init(getApplicationContext());
		
		// Associate the variables with their respective view
		helpButton = (ImageButton) findViewById(R.id.helpBtn);
		
		aboutButton = (Button) findViewById(R.id.btnAbout);
		aboutBackButton = (Button) findViewById(R.id.btnAboutBack);
		aboutMoreButton = (Button) findViewById(R.id.btnAboutMore);
		aboutWwwButton = (Button) findViewById(R.id.btnAboutWWW);
		
		settingsButton = (Button) findViewById(R.id.btnSettings);
		settingsBackButton = (Button) findViewById(R.id.btnSettingsBack);
		settingsMoreButton = (Button) findViewById(R.id.btnSettingsMore);
		settingsWwwButton = (Button) findViewById(R.id.btnSettingsWWW);
		
		playButton = (Button) findViewById(R.id.btnPlay);
		
		aboutLayout = (RelativeLayout) findViewById(R.id.ltAbout);
		settingsLayout = (RelativeLayout) findViewById(R.id.ltSettings);
		
	    inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in);
	    outAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out);
		
		settingStar1 = (Button) findViewById(R.id.btn1);	
		settingStar3 = (Button) findViewById(R.id.btn3);	
		settingStar4 = (Button) findViewById(R.id.btn4);	
		settingStar5 = (Button) findViewById(R.id.btn5);	
		settingStar6 = (Button) findViewById(R.id.btn6);	
		settingStar7 = (Button) findViewById(R.id.btn7);	
		
		// Assign click listeners to the buttons
		helpButton.setOnClickListener(this);	
		
		aboutButton.setOnClickListener(this);
		aboutBackButton.setOnClickListener(this);
		aboutMoreButton.setOnClickListener(this);
		aboutWwwButton.setOnClickListener(this);
		
		settingsButton.setOnClickListener(this);
		settingsBackButton.setOnClickListener(this);
		settingsMoreButton.setOnClickListener(this);
		settingsWwwButton.setOnClickListener(this);
		
		playButton.setOnClickListener(this);
		
		settingStar1.setOnClickListener(this);	
		settingStar3.setOnClickListener(this);	
		settingStar4.setOnClickListener(this);	
		settingStar5.setOnClickListener(this);	
		settingStar6.setOnClickListener(this);	
		settingStar7.setOnClickListener(this);	
		
		// A key never saved reads as 1, so a first run shows every star on.
		star1On = SettingsStore.loadSetting("1", 1);
		star2On = SettingsStore.loadSetting("2", 1);
		star3On = SettingsStore.loadSetting("3", 1);
		star4On = SettingsStore.loadSetting("4", 1);
		star5On = SettingsStore.loadSetting("5", 1);
		star6On = SettingsStore.loadSetting("6", 1);
		star7On = SettingsStore.loadSetting("7", 1);
		star8On = SettingsStore.loadSetting("8", 1);
		
		// Each star's drawable mirrors its loaded value: 0 shows off, any other value shows on.
		if (star1On == 0){
			settingStar1.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar1.setBackgroundResource(R.drawable.settings_button_star_on);
		}
		if (star3On == 0){
			settingStar3.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar3.setBackgroundResource(R.drawable.settings_button_star_on);
		}
		if (star4On == 0){
			settingStar4.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar4.setBackgroundResource(R.drawable.settings_button_star_on);
		}
		if (star5On == 0){
			settingStar5.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar5.setBackgroundResource(R.drawable.settings_button_star_on);
		}
		if (star6On == 0){
			settingStar6.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar6.setBackgroundResource(R.drawable.settings_button_star_on);
		}
		if (star7On == 0){
			settingStar7.setBackgroundResource(R.drawable.settings_button_star_off);
		}else {
			settingStar7.setBackgroundResource(R.drawable.settings_button_star_on);
		}
	}

	/**
	 * Runs on every return to the screen, which is what releases the lock after the help page or
	 * the game.
	 */
	@Override
	protected void onResume() {
		clickLocked = false;
		super.onResume();
	}
}
