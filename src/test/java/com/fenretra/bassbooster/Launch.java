/*
 * Starts MainActivity the way a launcher would, draws its whole window into an in-memory bitmap,
 * and writes that bitmap out as a PNG image. It then prints the bass slider, the pie value and the
 * volume slider, so the saved picture can be checked against the numbers. Nothing is asserted, so
 * the test passes whenever the activity starts and the file can be written.
 */
package com.fenretra.bassbooster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity as a launcher would, saves the window as target/screen.png and
 * prints what the screen shows. Run with mvn -B test -Dtest=Launch; the default test run leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start, postCreate, resume and visible, so the decor view has been
		// attached and laid out and has a real size before it is measured below.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		View window = activity.getWindow().getDecorView();
		// If layout left the decor at zero width or height, createBitmap throws rather than giving
		// an empty image.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The relative path resolves against the working directory, which under Maven is the
		// module root; if the target folder does not exist, FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect here.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Bass " + activity.sbBassBooster.getProgress() + "/" + activity.sbBassBooster.getMax()
				+ ", Pie " + activity.bassPie.eventValue + "%, Volume " + activity.sbVolumeBooster.getProgress()
				+ "/" + activity.sbVolumeBooster.getMax());
	}
}
