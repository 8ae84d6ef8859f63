/*
 * Robolectric tests that drive the app's screens the way a user would and check what appears on
 * them. Each screen is opened through its launcher entry, or with the intent TechGerarMontado
 * starts. Holds are simulated by sending touch events to button1 and advancing the main looper
 * past the three-second countdown. Shared helpers check the idle text, type and send names, and
 * recreate a screen in the middle of a hold. Every sound is given a length before each test, so
 * the players actually play.
 */
package com.dortator.multfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MultFinderTest {
	/**
	 * Field order matches the extras: the text in FIELDS[i] is sent as lname(i+1).
	 */
	private static final int[] FIELDS = { R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4 };

	@Before
	public void mediaHasSound() {
		// The device's part: every raw sound plays for a second.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void launcherEntriesOpenEachScreenWithItsBanner() {
		// A TreeSet makes the comparison ignore the order in which entries are reported.
		// TechMontado is not expected here, because it is only reached through the intent
		// TechGerarMontado sends.
		Set<String> entries = new TreeSet<>();
		for (ResolveInfo info : launcherEntries()) {
			entries.add(info.activityInfo.name);
		}
		assertEquals(new TreeSet<>(List.of(TechBonitofeio.class.getName(), TechGayhetero.class.getName(),
				TechGerarMontado.class.getName())), entries);
		for (Class<? extends Activity> type : List.of(TechBonitofeio.class, TechGayhetero.class, TechGerarMontado.class)) {
			LinearLayout comercial = launch(type).findViewById(R.id.comercial);
			// The banner must be the first child of the comercial layout.
			assertTrue(comercial.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void bonitofeioHoldShowsFeioOrBonitoWithItsColourAndSound() {
		TechBonitofeio a = launch(TechBonitofeio.class);
		assertIdle(a);
		// Opening the screen plays the prompt sound at once.
		assertTrue(a.mp4.isPlaying());
		scanUntilAllShown(a, Map.of(a.getString(R.string.feio), Color.RED, a.getString(R.string.bonito), Color.BLUE),
				Map.of(a.getString(R.string.feio), a.mp1, a.getString(R.string.bonito), a.mp2));
		recreateMidHold(a, a.mp1, a.mp2, a.mp3, a.mp4);
	}

	@Test
	public void releaseBeforeThreeSecondsShowsNoVerdict() {
		TechBonitofeio a = launch(TechBonitofeio.class);
		touch(a, MotionEvent.ACTION_DOWN);
		// 2000 ms is less than the 3000 ms hold, so no result has shown yet. Idling another 2000
		// ms after release reaches 4000 ms, so a countdown that had not been cancelled would have
		// shown a result by then.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		touch(a, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertIdle(a);
		assertFalse(a.mp1.isPlaying() || a.mp2.isPlaying());
		assertFalse(shadowOf(a.vib).isVibrating());
	}

	@Test
	public void gayheteroHoldShowsGayOrHeteroWithItsColourAndSound() {
		TechGayhetero a = launch(TechGayhetero.class);
		assertIdle(a);
		scanUntilAllShown(a, Map.of(a.getString(R.string.gay), Color.MAGENTA, a.getString(R.string.hetero), Color.BLUE),
				Map.of(a.getString(R.string.gay), a.mp1, a.getString(R.string.hetero), a.mp2));
		recreateMidHold(a, a.mp1, a.mp2, a.mp3, a.mp4);
	}

	@Test
	public void gerarSendsSavesAndRestoresFourNames() {
		TechGerarMontado a = launch(TechGerarMontado.class);
		for (int i = 0; i < 4; i++) {
			// Fields start with the placeholder text "Caracteristica 1" to "Caracteristica 4".
			assertEquals("Caracteristica " + (i + 1), ((EditText) a.findViewById(FIELDS[i])).getText().toString());
		}
		Intent sent = generate(a, "a", "b", "c", "d");
		assertEquals(TechMontado.class.getName(), sent.getComponent().getClassName());
		for (int i = 0; i < 4; i++) {
			assertEquals("abcd".substring(i, i + 1), sent.getStringExtra("lname" + (i + 1)));
		}
		assertTrue(a.isFinishing());
		// A new instance shows the values last sent, so they are kept beyond the finished screen.
		TechGerarMontado reopened = launch(TechGerarMontado.class);
		for (int i = 0; i < 4; i++) {
			assertEquals("abcd".substring(i, i + 1), ((EditText) reopened.findViewById(FIELDS[i])).getText().toString());
		}
	}

	@Test
	public void gerarWithAPlaceholderLeftShowsModosAndSendsNothing() {
		TechGerarMontado a = launch(TechGerarMontado.class);
		assertNull(generate(a, "a", "b", "c", "Caracteristica 4"));
		assertEquals(a.getString(R.string.modos), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// No file means nothing was saved when the send was refused.
		assertFalse(a.getFileStreamPath("storetext.txt").exists());
	}

	@Test
	public void montadoHoldShowsOneOfTheFourNamesSent() {
		Intent sent = generate(launch(TechGerarMontado.class), "a", "b", "c", "d");
		// Starts TechMontado with exactly the intent that was sent, so its names come from that
		// intent's extras.
		TechMontado m = Robolectric.buildActivity(TechMontado.class, sent).setup().get();
		assertIdle(m);
		Map<String, Integer> colours = new HashMap<>();
		Map<String, MediaPlayer> sounds = new HashMap<>();
		// Every name shows in blue with mp2, because onFinish uses the same colour and sound for
		// all four.
		for (String name : List.of("a", "b", "c", "d")) {
			colours.put(name, Color.BLUE);
			sounds.put(name, m.mp2);
		}
		scanUntilAllShown(m, colours, sounds);
		// TechMontado has only these three players.
		recreateMidHold(m, m.mp2, m.mp3, m.mp4);
	}

	private static List<ResolveInfo> launcherEntries() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0);
	}

	/** Starts a screen as its launcher entry does. */
	private static <T extends Activity> T launch(Class<T> type) {
		for (ResolveInfo info : launcherEntries()) {
			if (info.activityInfo.name.equals(type.getName())) {
				Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				// setup drives the activity through create, start and resume, as a real launch
				// would.
				return Robolectric.buildActivity(type, intent).setup().get();
			}
		}
		// fail throws, so the return is only there for the compiler.
		fail(type.getName() + " has no launcher entry");
		return null;
	}

	/** Types the names into the four fields, presses button1 and returns the activity it started, if any. */
	private static Intent generate(TechGerarMontado a, String... names) {
		for (int i = 0; i < 4; i++) {
			((EditText) a.findViewById(FIELDS[i])).setText(names[i]);
		}
		a.findViewById(R.id.button1).performClick();
		// Returns null when no activity was started, which the placeholder test relies on.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void touch(Activity a, int action) {
		a.findViewById(R.id.button1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static void assertIdle(Activity a) {
		TextView text = a.findViewById(R.id.textView1);
		assertEquals(a.getString(R.string.leitor), text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		// A background alpha of 0 means the animation is hidden.
		assertEquals(0, a.findViewById(R.id.imageView1).getBackground().getAlpha());
	}

	/**
	 * Holds button1 for 3 s until every verdict has shown, checking each one's colour and sound, that
	 * scanning stopped, and that release brings back leitor.
	 */
	private static void scanUntilAllShown(Activity a, Map<String, Integer> colours, Map<String, MediaPlayer> sounds) {
		TextView text = a.findViewById(R.id.textView1);
		Drawable animation = a.findViewById(R.id.imageView1).getBackground();
		Vibrator vibrator = a.getSystemService(Vibrator.class);
		Set<String> seen = new HashSet<>();
		// Stops early once every expected verdict has shown. With four equally likely names, the
		// chance that one is still missing after 60 holds is about 4 × 0.75^60 ≈ 1.3e-7.
		for (int i = 0; i < 60 && seen.size() < colours.size(); i++) {
			touch(a, MotionEvent.ACTION_DOWN);
			assertEquals(a.getString(R.string.detectando), text.getText().toString());
			assertTrue(shadowOf(vibrator).isVibrating());
			assertTrue(animation.getAlpha() > 0);
			// 3100 ms passes the 3000 ms countdown, so onFinish has run.
			ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
			String verdict = text.getText().toString();
			// An unexpected verdict has no colour in the map, so it fails here with the verdict as
			// the message.
			assertEquals(verdict, colours.get(verdict), Integer.valueOf(text.getCurrentTextColor()));
			assertTrue(verdict, sounds.get(verdict).isPlaying());
			assertFalse(shadowOf(vibrator).isVibrating());
			assertEquals(0, animation.getAlpha());
			touch(a, MotionEvent.ACTION_UP);
			assertIdle(a);
			seen.add(verdict);
		}
		assertEquals(colours.keySet(), seen);
	}

	/** Turning the screen mid-hold recreates it: the old screen ends its hold and releases its players. */
	private static void recreateMidHold(Activity a, MediaPlayer... players) {
		for (MediaPlayer player : players) {
			// A released player throws when used, as a device's does.
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		}
		touch(a, MotionEvent.ACTION_DOWN);
		// Destroys the old instance while its countdown is running. Idling 3100 ms would then fire
		// a countdown that was not cancelled, and under EMULATE its use of released players would
		// throw.
		a.recreate();
		ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
		for (MediaPlayer player : players) {
			// END is the state of a released player.
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}
		assertFalse(shadowOf(a.getSystemService(Vibrator.class)).isVibrating());
	}
}
