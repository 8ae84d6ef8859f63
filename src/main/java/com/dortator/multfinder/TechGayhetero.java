/*
 * Runs a press-and-hold scan screen with two random outcomes. On press, button1's touch listener
 * starts a TRES_SEG MyCountDownTimer along with the scanning sound, vibration and animation. On
 * release it cancels the timer and restores the idle text. Only a hold that reaches the full time
 * calls onFinish, which picks gay or hetero at random, each with its own color and sound. onCreate
 * also sets up analytics and a banner ad, and onDestroy stops the timer and vibration and releases
 * the four players.
 */
package com.dortator.multfinder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class TechGayhetero extends Activity {
	Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt10, bt11, bt12, bt13, bt14;
	MediaPlayer mp1, mp2, mp3, mp4;
	Vibrator vib;
	CountDownTimer countDownTimer;
	private ImageView imgAndroid;
	private AnimationDrawable mAnimation;
	/**
	 * Hold length in milliseconds; a release before 3000 ms cancels the timer and no result is
	 * shown.
	 */
	private static int TRES_SEG = 3000;
	AdView adView;
	public static Tracker tracker;
	public static GoogleAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.techactivity_main);

				// Get a reference to the TextView
		        final TextView text = findViewById(R.id.textView1);

		        // Instaniate the media objects
		        mp2 = MediaPlayer.create(TechGayhetero.this, R.raw.techok);
		        // mp1 is the sound for the gay outcome in onFinish and mp2 the one for hetero;
		        // both are stopped on the next press.
		        mp1 = MediaPlayer.create(TechGayhetero.this, R.raw.techggsound);
		        mp3 = MediaPlayer.create(TechGayhetero.this, R.raw.techscanning);
		        mp4 = MediaPlayer.create(TechGayhetero.this, R.raw.techplease);
				mp4.start();
				
				// Analytics StartTracker
				analytics = GoogleAnalytics.getInstance(this);
				analytics.setLocalDispatchPeriod(1800);
				tracker = analytics.newTracker("UA-XXXXXXXX-X"); // My tracking ID
				tracker.enableExceptionReporting(true);
				tracker.enableAdvertisingIdCollection(true);
				tracker.enableAutoActivityTracking(true);
				
		        // get reference to strings from strings.xml
		        final String leitor = getResources().getString(R.string.leitor);
		        final String detectando = getResources().getString(R.string.detectando);

		        // Must follow setContentView, because MyCountDownTimer's field initializers look
		        // up textView1 when it is constructed here. onTick is empty, so the 1000 ms
		        // interval has no visible effect.
		        countDownTimer = new MyCountDownTimer(TRES_SEG, 1000);
		        bt1 = findViewById(R.id.button1);
		        imgAndroid = findViewById(R.id.imageView1);

		        imgAndroid.setBackgroundResource(R.drawable.techanimation_android);
		        mAnimation = (AnimationDrawable) imgAndroid.getBackground();
		        // Hide images while not detecting
		        mAnimation.setAlpha(0);

		        // Initialize Vibrator
		        vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		        // Ad Config

		        adView = new AdView(this);
		        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");	        
		        adView.setAdSize(AdSize.SMART_BANNER);

		        LinearLayout layout = findViewById(R.id.comercial);
		        layout.addView(adView);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        adView.loadAd(adRequest);

				/* Button Configuration */

				// BUTTON1
				bt1.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On press, any result sound from the previous hold is rewound, so a new
						// result starts from its beginning.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							countDownTimer.start(); // Start CountDownTimer
							mp3.start();
							if (mp1.isPlaying()) {
								mp1.pause();
								mp1.seekTo(0);
							}
							if (mp2.isPlaying()) {
								mp2.pause();
								mp2.seekTo(0);
							}
							// The duration is in milliseconds, over eleven days, so vibration
							// continues until a release or onFinish cancels it.
							vib.vibrate(1000000000);
							text.setTextColor(Color.BLACK);
							text.setText(detectando);
							mAnimation.setAlpha(1000);
							mAnimation.start();
						}
						// Release cancels a pending timer. After a finished hold it also replaces
						// the result text with leitor, so the result shows only until the finger
						// lifts.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							countDownTimer.cancel();
							// Rewinds a prompt that is still playing, so start() replays it from
							// the beginning on every release.
							if(mp4.isPlaying()) {
								mp4.pause();	
								mp4.seekTo(0);
							}
							mp4.start();
							mp3.pause();
							mp3.seekTo(0);
							vib.cancel();
							text.setText(leitor);
							text.setTextColor(Color.BLACK);
							mAnimation.setAlpha(0);
							mAnimation.stop();
						}
						// Returning true consumes the gesture, so ACTION_UP reaches this listener.
						return true;
					}
				});
	}// END ONCREATED ACTIVITY

	@Override
	protected void onDestroy() {
		// A hold may still be running: end it before its players are released.
		countDownTimer.cancel();
		vib.cancel();
		mp1.release();
		mp2.release();
		mp3.release();
		mp4.release();
		super.onDestroy();
	}

	public class MyCountDownTimer extends CountDownTimer {

		String hetero = getResources().getString(R.string.hetero);
		String gay = getResources().getString(R.string.gay);
		TextView text = findViewById(R.id.textView1);

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);                
		}
		@Override
		public void onFinish() {
			Random randomGenerator = new Random();
			// nextInt(2) is 0 or 1, so screen is 1 (gay, magenta, mp1) or 2 (hetero, blue, mp2),
			// each with equal chance. Both branches first stop the scanning effects, as a release
			// would.
			int screen = randomGenerator.nextInt(2)+1;
			switch(screen) {
			case 1 :
				vib.cancel();
				mp3.pause();
				mp3.seekTo(0);
				mAnimation.setAlpha(0);
				mAnimation.stop();

				text.setTextColor(Color.MAGENTA);
				text.setText(gay);
				mp1.start();
				break;
			case 2 :
				vib.cancel();
				mp3.pause();
				mp3.seekTo(0);
				mAnimation.setAlpha(0);
				mAnimation.stop();
				text.setTextColor(Color.BLUE);
				text.setText(hetero);
				mp2.start();
				break;
			}
		}      

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
