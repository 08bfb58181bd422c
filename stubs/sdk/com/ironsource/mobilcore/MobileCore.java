// Stand-in for the MobileCore ad SDK, which no registry here serves: no network, no key, no ad
// drawn. It logs every show and position call under the tag "MobileCore", treats the units given to
// init as loaded, and answers an interstitial's callback at once.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.EnumSet;

public final class MobileCore {

	public enum AD_UNITS { ALL_UNITS, INTERSTITIAL, STICKEEZ }

	public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT }

	public enum EStickeezPosition { TOP_LEFT, TOP_RIGHT, MIDDLE_LEFT, MIDDLE_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

	public enum LOG_TYPE { DEBUG }

	/** The slider ad unit: here it only sets the activity's content view. */
	public static final class Slider {
		public void setContentViewWithSlider(Activity activity, int layoutId) {
			activity.setContentView(layoutId);
		}
	}

	private static final String TAG = "MobileCore";
	private static final Slider SLIDER = new Slider();
	private static final EnumSet<AD_UNITS> loaded = EnumSet.noneOf(AD_UNITS.class);

	private MobileCore() {
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS units) {
		loaded.clear();
		if (units == AD_UNITS.ALL_UNITS) {
			loaded.addAll(EnumSet.of(AD_UNITS.INTERSTITIAL, AD_UNITS.STICKEEZ));
		} else {
			loaded.add(units);
		}
	}

	public static void setNativeAdsBannerSupport(boolean supported) {
	}

	public static Slider getSlider() {
		return SLIDER;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger,
			CallbackResponse callback) {
		Log.i(TAG, "showInterstitial " + trigger);
		if (callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
		}
	}

	public static boolean isStickeeReady() {
		return loaded.contains(AD_UNITS.STICKEEZ);
	}

	public static void showStickee(Activity activity) {
		Log.i(TAG, "showStickee");
	}

	/** Tells the listener at once of each loaded unit, as the SDK does when a unit is ready. */
	public static void setAdUnitEventListener(AdUnitEventListener listener) {
		for (AD_UNITS unit : loaded) {
			listener.onAdUnitEvent(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
		}
	}

	public static void setStickeezPositionBelowView(Activity activity, int viewId) {
		Log.i(TAG, "setStickeezPositionBelowView " + activity.getResources().getResourceEntryName(viewId));
	}

	public static void setStickeezPosition(EStickeezPosition position) {
		Log.i(TAG, "setStickeezPosition " + position);
	}
}
