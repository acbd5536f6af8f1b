package com.LanvoDex.Snowman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the game with Robolectric as the host: launches MainActivity as the launcher does, applies the
 * steps of -Dtouches ("x,y" a tap, "x1,y1,x2,y2" a drag, "back" the back key) and saves the screen as
 * target/screens/N.png after step N (0 after the launch).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		registerSound();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		File dir = new File("target/screens");
		dir.mkdirs();
		save(activity, new File(dir, "0.png"));
		String touches = System.getProperty("touches", "").trim();
		int n = 0;
		for (String step : touches.isEmpty() ? new String[0] : touches.split("\\s+")) {
			if (step.equals("back")) {
				back(activity);
			} else {
				String[] v = step.split(",");
				float x = Float.parseFloat(v[0]), y = Float.parseFloat(v[1]);
				drag(activity, x, y, v.length > 2 ? Float.parseFloat(v[2]) : x, v.length > 2 ? Float.parseFloat(v[3]) : y);
			}
			shadowOf(getMainLooper()).idle();
			save(activity, new File(dir, ++n + ".png"));
		}
	}

	/** The host's part: Robolectric's MediaPlayer plays only the sources registered with it. */
	static void registerSound() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.LanvoDex.Snowman/" + R.raw.sound),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Presses and releases the back key. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Presses at (x1, y1) and releases at (x2, y2), in screen pixels. */
	static void drag(Activity activity, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** What the window shows. */
	static Bitmap screen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	static void save(Activity activity, File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
