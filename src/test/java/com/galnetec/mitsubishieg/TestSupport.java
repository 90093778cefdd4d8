package com.galnetec.mitsubishieg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnetec.mitsubishi.util.DataUtil;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import webstub.WebServiceStub;

/** Shared steps of the app's tests: the web service stand-in, waiting for tasks, reading screens. */
public abstract class TestSupport {

	@BeforeClass
	public static void startWebService() {
		WebServiceStub.start();
	}

	/** Runs the main looper until the condition holds, while tasks and image loads finish on their threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** True once the view shows a loaded picture of that colour (RGB_565 rounds the channels). */
	public static boolean shows(ImageView view, int rgb) {
		Drawable d = view.getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null)
			return false;
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 8);
		return Math.abs(Color.red(p) - (rgb >> 16 & 255)) < 9 && Math.abs(Color.green(p) - (rgb >> 8 & 255)) < 9
				&& Math.abs(Color.blue(p) - (rgb & 255)) < 9;
	}

	/** The last request of the operation that the stand-in recorded, with that email unless it is null. */
	public static Map<String, String> record(String operation, String email) {
		synchronized (WebServiceStub.RECORDS) {
			for (int i = WebServiceStub.RECORDS.size() - 1; i >= 0; i--) {
				Map<String, String> r = WebServiceStub.RECORDS.get(i);
				if (operation.equals(r.get("operation")) && (email == null || email.equals(r.get("Email"))))
					return r;
			}
		}
		return null;
	}

	public static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	public static <T extends Activity> T start(Intent intent, Class<T> type) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static Intent intent(Class<? extends Activity> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** The next activity the given one started, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of a shown dialog; its listener runs through the main looper. */
	public static void press(android.app.AlertDialog dialog, int which) {
		assertTrue(dialog.getButton(which).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Stores a user as LoginAsyncTask does, for screens that need one logged in. */
	public static void loggedIn(String id, String name, String email, String phone) {
		android.content.Context c = RuntimeEnvironment.getApplication();
		DataUtil.saveData(c, "USER_ID", id);
		DataUtil.saveData(c, "USER_NAME", name);
		DataUtil.saveData(c, "USER_EMAIL", email);
		DataUtil.saveData(c, "USER_PHONE", phone);
	}

	public static void arabic() {
		DataUtil.saveData(RuntimeEnvironment.getApplication(), "language", "ar");
		DataUtil.saveData(RuntimeEnvironment.getApplication(), "isarabic", true);
	}
}
