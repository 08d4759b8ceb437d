package siia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Plays the user: starts screens the way the system does, types, taps, and waits for the app's
 * timers and server replies on the main looper.
 */
public class Phone {

	/** Starts the manifest's launcher activity. */
	public static Activity launch() throws Exception {
		Intent _launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull("no launcher in the manifest", _launch);
		return start(_launch);
	}

	/** Builds and shows the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent pIntent) throws Exception {
		Class<T> _class = (Class<T>) Class.forName(pIntent.getComponent().getClassName());
		T _activity = Robolectric.buildActivity(_class, pIntent).setup().get();
		idle();
		return _activity;
	}

	/** Waits until the activity starts another one, then starts that one. */
	public static <T extends Activity> T next(Activity pFrom) throws Exception {
		return start(nextIntent(pFrom));
	}

	/** Waits until the activity starts another one and returns the intent. */
	public static Intent nextIntent(Activity pFrom) {
		final Intent[] _intent = new Intent[1];
		waitFor("a screen to open from " + pFrom.getClass().getSimpleName(), () -> {
			_intent[0] = shadowOf(pFrom).getNextStartedActivity();
			return _intent[0] != null;
		});
		return _intent[0];
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(String pWhat, BooleanSupplier pCondition) {
		long _end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (pCondition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > _end) {
				throw new AssertionError("timed out waiting for " + pWhat);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void tap(View pView) {
		pView.performClick();
		idle();
	}

	public static void tap(Activity pActivity, int pId) {
		tap(pActivity.findViewById(pId));
	}

	public static void type(Activity pActivity, int pId, String pText) {
		((TextView) pActivity.findViewById(pId)).setText(pText);
	}

	public static String text(Activity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}
}
