/*
 * Runs a press-and-hold scan screen. onCreate sets up four sound players, the status text, an
 * animation, the vibrator, an analytics tracker and a banner ad, then wires button1's touch
 * listener. Pressing starts a TRES_SEG MyCountDownTimer together with the scanning sound,
 * vibration and animation, and lifting cancels it and restores the idle look. A hold that lasts
 * the full time lets onFinish pick one of two outcomes at random. onDestroy stops the timer and
 * vibration and releases all four players.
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

/**
 * Hold-to-scan screen: keeping button1 pressed for TRES_SEG ms shows one of two random results,
 * and releasing resets everything to the idle state.
 */
public class TechBonitofeio extends Activity {
	Button bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, bt9, bt10, bt11, bt12, bt13, bt14;
	MediaPlayer mp1, mp2, mp3, mp4;
	Vibrator vib;
	CountDownTimer countDownTimer;
	private ImageView imgAndroid;
	private AnimationDrawable mAnimation;
	/**
	 * Hold length in milliseconds; a release before 3000 ms cancels the timer, so no result
	 * appears.
	 */
	private static int TRES_SEG = 3000;
	AdView adView;
	InterstitialAd interstitial;
	public static Tracker tracker;
	public static GoogleAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.techactivity_main);

				// Get a reference to the TextView
				final TextView text = findViewById(R.id.textView1);

				// Instaniate the media objects
				mp1 = MediaPlayer.create(TechBonitofeio.this, R.raw.techerror);
				mp2 = MediaPlayer.create(TechBonitofeio.this, R.raw.techok);
				mp3 = MediaPlayer.create(TechBonitofeio.this, R.raw.techscanning); 
				mp4 = MediaPlayer.create(TechBonitofeio.this, R.raw.techplease);
				mp4.start();

				// get reference to strings from strings.xml
				final String leitor = getResources().getString(R.string.leitor);
				final String detectando = getResources().getString(R.string.detectando);

				// Created after setContentView because MyCountDownTimer looks up textView1 in its
				// field initializers. The 1000 ms interval only drives onTick, which is empty, so
				// onFinish is the only effect.
				countDownTimer = new MyCountDownTimer(TRES_SEG, 1000);

				// Analytics StartTracker
				analytics = GoogleAnalytics.getInstance(this);
				analytics.setLocalDispatchPeriod(1800);
				tracker = analytics.newTracker("UA-XXXXXXXX-X"); // My tracking ID
				tracker.enableExceptionReporting(true);
				tracker.enableAdvertisingIdCollection(true);
				tracker.enableAutoActivityTracking(true);
				
				bt1 = findViewById(R.id.button1);
				imgAndroid = findViewById(R.id.imageView1);

				imgAndroid.setBackgroundResource(R.drawable.techanimation_android);
				mAnimation = (AnimationDrawable) imgAndroid.getBackground();
				// Hide images while not detecting
				mAnimation.setAlpha(0);

				// Initialize Vibrator
				vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

				adView = new AdView(this);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				adView.setAdSize(AdSize.SMART_BANNER);

				LinearLayout layout = findViewById(R.id.comercial);
				layout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.loadAd(adRequest);

				/* Button Configuration */

				// BUTTON1
				bt1.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On press, a result sound still playing from the previous hold is stopped
						// and rewound, so the next result starts from its beginning.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							countDownTimer.start(); // Start CountDownTimer
							mp3.start(); // Start Song
							if (mp1.isPlaying()) {
								mp1.pause();
								mp1.seekTo(0);
							}
							if (mp2.isPlaying()) {
								mp2.pause();
								mp2.seekTo(0);
							}
							// The duration is in milliseconds, and 1,000,000,000 ms is over eleven
							// days, so vibration lasts until vib.cancel() runs on release or in
							// onFinish.
							vib.vibrate(1000000000); // Start Vibration
							text.setTextColor(Color.BLACK);
							text.setText(detectando);
							mAnimation.setAlpha(1000); // Show images
							mAnimation.start(); // Start Animation
						}
						// This also runs after a result and puts leitor back, so a 4000 ms hold
						// shows the result only from 3000 ms until the finger lifts.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							countDownTimer.cancel(); // Stop CounDownTimer
							if(mp4.isPlaying()) {
								mp4.pause();	
								mp4.seekTo(0);
							}
							mp4.start();
							mp3.pause(); // Stop Song
							mp3.seekTo(0); // Set Seek to 0
							vib.cancel(); // Stop Vibration
							text.setText(leitor);
							text.setTextColor(Color.BLACK);
							mAnimation.setAlpha(0); // Hide Images
							mAnimation.stop(); // Stop Animation
						}
						// Consuming every event keeps ACTION_UP coming to this listener, and the
						// button's own click handling never runs.
						return true;
					}
				});
	}
	
	// END ONCREATED ACTIVITY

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

	/**
	 * An inner class, so it can use the activity's players, vibrator and animation. Its field
	 * initializers run once, when onCreate constructs it.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		String bonito = getResources().getString(R.string.bonito);
		String feio = getResources().getString(R.string.feio);
		TextView text = findViewById(R.id.textView1);

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);                
		}
		@Override
		public void onFinish() {
			Random randomGenerator = new Random();
			// nextInt(2) gives 0 or 1, so screen is 1 or 2 with equal chance. Case 1 shows feio in
			// red with mp1, and case 2 shows bonito in blue with mp2, each after stopping the
			// scanning effects.
			int screen = randomGenerator.nextInt(2)+1;
			switch(screen) {
			case 1 :
				vib.cancel();
				mp3.pause();
				mp3.seekTo(0);
				mAnimation.setAlpha(0);
				mAnimation.stop();
				text.setTextColor(Color.RED);
				text.setText(feio);
				mp1.start();
				break;
			case 2 :
				vib.cancel();
				mp3.pause();
				mp3.seekTo(0);
				mAnimation.setAlpha(0);
				mAnimation.stop();
				text.setTextColor(Color.BLUE);
				text.setText(bonito);
				mp2.start();
				break;
			}
		}      

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
