// Stand-in for the AppRater rating prompt library, which no registry here serves: written from its
// one caller. It counts launches in preferences of its own and, once enough launches and days have
// passed, asks the user to rate the app, until the user rates it or declines.
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class AppRater {

	private static final String PREFERENCES = "apprater";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private AppRater() {
	}

	public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (preferences.getBoolean("stopped", false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = preferences.getLong("launches", 0) + 1;
		long firstLaunch = preferences.getLong("first_launch", now);
		preferences.edit().putLong("launches", launches).putLong("first_launch", firstLaunch).commit();
		if (launches >= launchesUntilPrompt && now - firstLaunch >= daysUntilPrompt * DAY_MILLIS) {
			showPrompt(context, preferences);
		}
	}

	private static void showPrompt(final Context context, final SharedPreferences preferences) {
		CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
		new AlertDialog.Builder(context)
				.setTitle("Rate " + name)
				.setMessage("If you enjoy " + name + ", please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
						preferences.edit().putBoolean("stopped", true).commit();
					}
				})
				.setNeutralButton("Later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean("stopped", true).commit();
					}
				})
				.show();
	}
}
