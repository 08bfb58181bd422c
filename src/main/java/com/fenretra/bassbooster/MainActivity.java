package com.fenretra.bassbooster;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.AD_UNIT_SHOW_TRIGGER;
import com.ironsource.mobilcore.MobileCore.EStickeezPosition;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.codechimp.apprater.AppRater;

/**
 * Single screen where one slider shifts every equalizer band (bass), the other sets stream volume,
 * and the Pie view shows the bass slider as a percentage.
 */
public class MainActivity extends Activity {

	short  minValue;
	short maxValue;
	SeekBar  sbBassBooster;
	SeekBar sbVolumeBooster;
	Equalizer eqBass;
	private AudioManager audioManager;
	Pie bassPie;
	SharedPreferences.Editor spEditor;
	private SharedPreferences mySettings;
	short eBands;
	DisplayMetrics metrics;
	LinearLayout llPie;
	private Activity mActivity;
	private final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mActivity = this;
		
		
		MobileCore.init(mActivity, DEV_HASH, LOG_TYPE.DEBUG, AD_UNITS.ALL_UNITS);

		// Set MobileCore to Support Banner ads
		MobileCore.setNativeAdsBannerSupport(true);

		// Attach the slider and show the interstitial ad on app start
		MobileCore.getSlider().setContentViewWithSlider(mActivity, R.layout.activity_main);
		MobileCore.showInterstitial(this, AD_UNIT_SHOW_TRIGGER.APP_START,
				null);

		// show Stickee ad
		if (MobileCore.isStickeeReady()) {
			MobileCore.showStickee(mActivity);
		}

		// Set Ad units Listener
		setAdUnitsEventListener();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			getActionBar()
					.setCustomView(R.layout.header);
		}
		llPie = findViewById(R.id.llPie);
		sbVolumeBooster = findViewById(R.id.sbVolumeBooster);
		sbBassBooster = findViewById(R.id.sbBassBooster);
		TextView tvBass=findViewById(R.id.tvBass);
		TextView tvVolume=findViewById(R.id.tvVolume);
		mySettings = getSharedPreferences("Appsbakery", MODE_PRIVATE);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// initialize audio effects
		eqBass = new Equalizer(0, 0);

		// activate equaliser
		eqBass.setEnabled(true);

		// get maximum number of bands possible
		eBands = eqBass.getNumberOfBands();

		spEditor = mySettings.edit();

		// get minimum range
		minValue = eqBass.getBandLevelRange()[0];

		// get maximum range
		maxValue = eqBass.getBandLevelRange()[1];

		// set max for sound volume scrollbars
		initBar(sbVolumeBooster, AudioManager.STREAM_ALARM);
		initBar(sbVolumeBooster, AudioManager.STREAM_MUSIC);
		initBar(sbVolumeBooster, AudioManager.STREAM_RING);
		initBar(sbVolumeBooster, AudioManager.STREAM_SYSTEM);
		initBar(sbVolumeBooster, AudioManager.STREAM_VOICE_CALL);
		initBar(sbVolumeBooster, AudioManager.STREAM_NOTIFICATION);

		// set maximum value of bass Scrollbar
		sbBassBooster.setMax(maxValue - minValue);
		llPie.setPadding(metrics.widthPixels / 6, 0, 0, 0);
		bassPie = new Pie(this, metrics.widthPixels, 50);
		llPie.addView(bassPie);

		// An empty preferences file means no "progress" was ever saved. Slider positions are
		// offsets from minValue because a SeekBar starts at 0. For example, a range of -1500..1500
		// millibels gives a max of 3000, and level 0 maps to progress 1500.
		if (mySettings.getAll().isEmpty()) {
			// start from the current level of the first band, relative to the minimum
			sbBassBooster.setProgress(eqBass.getBandLevel((short) 0) - minValue);
		} else {
			sbBassBooster.setProgress(mySettings.getInt("progress",
					eqBass.getBandLevel((short) 0)));
			bassPie.eventValue = Math
					.round(((float) mySettings.getInt("progress",
							eqBass.getBandLevel((short) 0)) / (maxValue - minValue)) * 100);
			bassPie.invalidate();
			// the slider's listener is not attached yet, so the stored level is set on every band here
			for (short i = 0; i < eBands; i++) {
				try {
					eqBass.setBandLevel(i, (short) (minValue + sbBassBooster.getProgress()));
				} catch (UnsupportedOperationException e) {
					Log.i("BassBooster", e.toString());
				}
			}
		}
		sbBassBooster
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Every band gets the same level, so the whole curve moves together. The
						// level is minValue + progress, so with progress 1500 and min -1500 the
						// level is 0. A band that rejects the level is only logged, so the
						// remaining bands are still set.
						for (short i = 0; i < eBands; i++) {
							try {
								eqBass.setBandLevel(i,
										(short) (minValue + progress));
							} catch (UnsupportedOperationException e) {
								Log.i("BassBooster", e.toString());
							}
						}
						// The raw progress is stored, not the millibel level, and it is read back
						// into the slider in onCreate.
						spEditor.putInt("progress", progress);
						spEditor.commit();
						// Pie expects a 0..100 percentage. Progress 750 over a range of 3000 gives
						// 25.
						bassPie.eventValue = Math
								.round(((float) progress / (maxValue - minValue)) * 100);
						bassPie.invalidate();
					}
				});
	}

	/**
	 * The slider runs from 0 to the stream's maximum volume and starts at its current volume.
	 * `stream` is final so the anonymous listener can capture it.
	 */
	private void initBar(SeekBar bar, final int stream) {

		// set max value
		bar.setMax(audioManager.getStreamMaxVolume(stream));

		// get current volume of the stream
		bar.setProgress(audioManager.getStreamVolume(stream));
		bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// FLAG_PLAY_SOUND plays a tone on each change as audible feedback.
				audioManager.setStreamVolume(stream, progress,
						AudioManager.FLAG_PLAY_SOUND);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// A new stickee position is picked every time the activity resumes.
		requestRandomStickeePosition();
		AppRater.app_launched(this,0,0);
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		eqBass.release();
	}
	
	@Override
	public void onBackPressed() {
	// The activity closes only from the interstitial's confirmation callback, so back does not
	// finish it directly.
	MobileCore.showInterstitial(mActivity, AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse(){

	@Override
	public void onConfirmation(TYPE type) {
	//Finish the activity once the exit interstitial is done
	mActivity.finish();
	
	}});
	}
	
	// Set AdUnits event listeners
	private void setAdUnitsEventListener() {
		// Interstitials and stickees are shown as soon as the SDK reports them ready, not only at
		// the calls in onCreate.
		MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

			@Override
			public void onAdUnitEvent(AD_UNITS ad_unit,
					EVENT_TYPE event_type) {
				switch (ad_unit) {
				case INTERSTITIAL:
					if (EVENT_TYPE.AD_UNIT_READY == event_type) {
						// Show interstitial ad when it's ready
						MobileCore.showInterstitial(mActivity,
								AD_UNIT_SHOW_TRIGGER.APP_START, null);
					}
					break;

				case STICKEEZ:
					if (EVENT_TYPE.AD_UNIT_READY == event_type) {
						// Show stickeez ad when it's ready
						MobileCore.showStickee(mActivity);
						}
					break;
				}
			}
		});
	}
	private void requestRandomStickeePosition(){
		//Get array of possible positions of StickeezPosition and place one in random
		List<EStickeezPosition> values = Collections.unmodifiableList(Arrays.asList(EStickeezPosition.values()));
		Random randomObj=new Random();
		
		//one extra option: placing the stickee below the volume label
		int numOfOptions = values.size() + 1;  
		//The extra option is chosen with a chance of one in numOfOptions
		if((Math.random() * numOfOptions) < 1){
			MobileCore.setStickeezPositionBelowView(mActivity, R.id.tvVolume);
		}
		//Otherwise put stickeez in a random position
		else{
			MobileCore.setStickeezPosition(values.get(randomObj.nextInt(values.size())));
		}
	}
}
