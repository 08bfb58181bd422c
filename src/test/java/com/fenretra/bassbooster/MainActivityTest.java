package com.fenretra.bassbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * By the time setup() returns, onCreate and onResume have run, so listeners are attached, ad
	 * calls are logged and the rating prompt is already up.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** What the activity asked of the ad SDK stand-in, which logs each call. */
	private static List<String> adCalls() {
		// Only the message text is kept, so the tests match exact strings such as "showStickee" or
		// "showInterstitial APP_EXIT".
		return ShadowLog.getLogsForTag("MobileCore").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void startShowsTheScreenWithTheHeaderAndThePie() {
		MainActivity activity = start();
		TextView header = (TextView) activity.getActionBar().getCustomView();
		assertEquals(activity.getString(R.string.app_name), header.getText().toString());
		assertEquals("Bass", ((TextView) activity.findViewById(R.id.tvBass)).getText().toString());
		assertEquals("Volume", ((TextView) activity.findViewById(R.id.tvVolume)).getText().toString());
		assertSame(activity.bassPie, activity.llPie.getChildAt(0));
	}

	@Test
	public void readyAdsAreShownAsTheSdkReportsThem() {
		start();
		// the app-start ads: once from onCreate's own calls, once from the listener's ready events
		assertEquals(2, adCalls().stream().filter("showInterstitial APP_START"::equals).count());
		assertEquals(2, adCalls().stream().filter("showStickee"::equals).count());
	}

	@Test
	public void bassSliderSetsEveryBandStoresProgressAndSetsPie() {
		MainActivity activity = start();
		// setProgress fires the slider's listener synchronously. Each band level comes out as
		// progress plus the range minimum: 750 + (-1500) = -750 mB. The pie shows 750 * 100 / 3000
		// = 25.
		activity.sbBassBooster.setProgress(750);
		assertEquals(5, activity.eBands);
		for (short band = 0; band < activity.eBands; band++) {
			assertEquals(-750, activity.eqBass.getBandLevel(band));
		}
		// The default of -1 makes a value that was never stored fail the assertion instead of
		// matching by chance.
		assertEquals(750, activity.getSharedPreferences("Appsbakery", Context.MODE_PRIVATE).getInt("progress", -1));
		assertEquals(25, activity.bassPie.eventValue);
	}

	@Test
	public void rejectedBandsAreLoggedAndProgressAndPieStillSet() {
		MainActivity activity = start();
		((ShadowAudioEffect) Shadow.extract(activity.eqBass)).setErrorCode(AudioEffect.ERROR_INVALID_OPERATION);
		activity.sbBassBooster.setProgress(600);
		assertEquals(activity.eBands, ShadowLog.getLogsForTag("BassBooster").size());
		assertEquals(600, activity.getSharedPreferences("Appsbakery", Context.MODE_PRIVATE).getInt("progress", -1));
		assertEquals(20, activity.bassPie.eventValue);
	}

	@Test
	public void bassStartsFromTheFirstBandThenFromTheStoredProgress() {
		MainActivity first = start();
		// The maximum is the span of the band range, 1500 - (-1500) = 3000. On a first start with
		// nothing stored, progress comes from band 0's flat level: 0 - (-1500) = 1500.
		assertEquals(3000, first.sbBassBooster.getMax());
		assertEquals(1500, first.sbBassBooster.getProgress());
		// commit() writes synchronously, so the second start() already reads 2400.
		first.getSharedPreferences("Appsbakery", Context.MODE_PRIVATE).edit().putInt("progress", 2400).commit();
		MainActivity later = start();
		assertEquals(2400, later.sbBassBooster.getProgress());
		assertEquals(80, later.bassPie.eventValue);
		// For the last band, 2400 + (-1500) = 900 mB, and the pie shows 2400 * 100 / 3000 = 80.
		assertEquals(900, later.eqBass.getBandLevel((short) (later.eBands - 1)));
	}

	@Test
	public void volumeSliderFollowsAndSetsTheLastBoundStream() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The notification volume is set to 3 so that the slider's starting value shows which
		// stream it is bound to. The music volume is saved first to prove that moving the slider
		// leaves it untouched.
		audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 3, 0);
		int music = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		MainActivity activity = start();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), activity.sbVolumeBooster.getMax());
		assertEquals(3, activity.sbVolumeBooster.getProgress());
		activity.sbVolumeBooster.setProgress(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pieDrawsTheArcClockwiseAndTheKnobOfTheRange() {
		MainActivity activity = start();
		Pie pie = activity.bassPie;
		// The test reads the pie's centre at (2 * square, 2 * square), in units of a sixth of the
		// pie's width.
		int square = pie.width / 6;
		// on the ring, half way between 12 and 3 o'clock is filled, half way to 9 o'clock is not
		int offset = (int) (square * 1.375 / Math.sqrt(2));
		// These values sit on both sides of the knob thresholds: 19 gives the low knob, 20 and 69
		// the mid knob, and 70 the max knob. The point up and to the right lies 12.5% of the way
		// round clockwise, so even 19 covers it; the point up and to the left lies at 87.5%, which
		// 70 does not reach.
		int[] values = {19, 20, 69, 70};
		int[] knobs = {R.drawable.knob_low, R.drawable.knob_mid, R.drawable.knob_mid, R.drawable.knob_max};
		for (int i = 0; i < values.length; i++) {
			pie.eventValue = values[i];
			Bitmap drawn = Bitmap.createBitmap(pie.width, pie.width, Bitmap.Config.ARGB_8888);
			pie.draw(new Canvas(drawn));
			Bitmap knob = ((BitmapDrawable) activity.getDrawable(knobs[i])).getBitmap();
			// This assumes the knob bitmap is drawn unscaled and centred on the pie's centre, so
			// their middle pixels match.
			assertEquals(knob.getPixel(knob.getWidth() / 2, knob.getHeight() / 2), drawn.getPixel(2 * square, 2 * square));
			assertEquals(activity.getColor(R.color.header), drawn.getPixel(2 * square + offset, 2 * square - offset));
			assertEquals(activity.getColor(R.color.midcolor), drawn.getPixel(2 * square - offset, 2 * square - offset));
		}
	}

	@Test
	public void pieMeasuresToItsWidthWithinTheParentsLimits() {
		Pie pie = start().bassPie;
		int width = pie.width;
		// Exact specs are taken as given, even a height of half the width.
		pie.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
		assertEquals(100, pie.getMeasuredWidth());
		assertEquals(50, pie.getMeasuredHeight());
		// An AT_MOST limit caps the width at width / 2. The height stays at three quarters of the
		// pie's own width, for example 400 - 100 = 300 under a limit of 400, so the height does
		// not follow the capped width.
		pie.measure(MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST));
		assertEquals(width / 2, pie.getMeasuredWidth());
		assertEquals(width - width / 4, pie.getMeasuredHeight());
		// With no limits, the pie asks for its full width and three quarters of it as height.
		pie.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(width, pie.getMeasuredWidth());
		assertEquals(width - width / 4, pie.getMeasuredHeight());
	}

	@Test
	public void backFinishesThroughTheExitInterstitial() {
		MainActivity activity = start();
		activity.onBackPressed();
		assertTrue(adCalls().contains("showInterstitial APP_EXIT"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void everyResumePlacesTheStickeeAndTellsTheRatingPrompt() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// One position call comes from the first resume. For the prompt to show on this first
		// launch, the counts the activity gives AppRater must be at most 1 launch and 0 days.
		assertEquals(1, adCalls().stream().filter(call -> call.startsWith("setStickeezPosition")).count());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// "No thanks" stores stopped, so later calls to app_launched return early and never show a
		// second dialog.
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Running the main looper lets the click and the dismissal finish before the activity is
		// paused.
		shadowOf(Looper.getMainLooper()).idle();
		// Pausing and resuming runs onResume again: a second position call follows, but the shown
		// dialogs still number 1.
		controller.pause().resume();
		assertEquals(2, adCalls().stream().filter(call -> call.startsWith("setStickeezPosition")).count());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
