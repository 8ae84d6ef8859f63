/*
 * Runs a hold-to-scan screen that ends on one of four names read from the starting intent's extras
 * lname1 to lname4. Pressing button1 starts a three-second countdown, the scanning sound,
 * vibration and the frame animation. Letting go early cancels all of these and plays the prompt
 * sound again. If the countdown runs out first, MyCountDownTimer stops the scan and shows a random
 * name in blue with the ok sound. onCreate, the touch listener, the timer and onDestroy share the
 * players, vibrator, animation and names through the activity's fields.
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

/**
 * Same hold-to-scan flow as TechBonitofeio, whose result is one of the four names that
 * TechGerarMontado sends as lname1 to lname4.
 */
public class TechMontado extends Activity {
	Button bt1;
	MediaPlayer mp2, mp3, mp4;
	Vibrator vib;
	CountDownTimer countDownTimer;
	String[] names;
	private ImageView imgAndroid;
	private AnimationDrawable mAnimation;
	/**
	 * Length of one hold in milliseconds; a press must last this long before a name shows.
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

				// names sent by TechGerarMontado
				names = new String[] { getIntent().getStringExtra("lname1"),
						getIntent().getStringExtra("lname2"),
						getIntent().getStringExtra("lname3"),
						getIntent().getStringExtra("lname4") };

				// Instaniate the media objects
				mp2 = MediaPlayer.create(TechMontado.this, R.raw.techok);
				mp3 = MediaPlayer.create(TechMontado.this, R.raw.techscanning);
				mp4 = MediaPlayer.create(TechMontado.this, R.raw.techplease);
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

				// Must be built after setContentView, because MyCountDownTimer looks up textView1
				// when it is constructed.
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
						// Each press restarts the countdown from the full three seconds, so an
						// earlier hold that was let go does not shorten the next one.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							countDownTimer.start();
							mp3.start();
							// Stops and rewinds the ok sound left over from a previous result, so
							// it cannot overlap the new scan.
							if (mp2.isPlaying()) {
								mp2.pause();
								mp2.seekTo(0);
							}
							// The very long duration keeps vibration running until release, the
							// countdown's finish or onDestroy cancels it.
							vib.vibrate(1000000000);
							text.setTextColor(Color.BLACK);
							text.setText(detectando);
							mAnimation.setAlpha(1000);
							mAnimation.start();
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							countDownTimer.cancel();
							// Rewinding before start makes the prompt replay from its beginning
							// even if it is still sounding from the last release.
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
						// Returning true consumes the press, so the ACTION_UP of the same gesture
						// also reaches this listener.
						return true;
					}
				});
	}// END ONCREATED ACTIVITY

	@Override
	protected void onDestroy() {
		// A hold may still be running: end it before its players are released.
		countDownTimer.cancel();
		vib.cancel();
		mp2.release();
		mp3.release();
		mp4.release();
		super.onDestroy();
	}

	/**
	 * Counts down one hold; ticks do nothing and only onFinish acts.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		TextView text = findViewById(R.id.textView1);

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}
		@Override
		public void onFinish() {
			Random randomGenerator = new Random();
			vib.cancel();
			mp3.pause();
			mp3.seekTo(0);
			mAnimation.setAlpha(0);
			mAnimation.stop();
			text.setTextColor(Color.BLUE);
			// nextInt(4) returns 0 to 3, one index for each of the four extras, each equally
			// likely.
			text.setText(names[randomGenerator.nextInt(4)]);
			mp2.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
