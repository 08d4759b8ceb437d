package siia;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
		// The intent must name an explicit component; its class name is what gets built.
		Class<T> _class = (Class<T>) Class.forName(pIntent.getComponent().getClassName());
		// setup runs create, start, resume and the first layout, as the system would.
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
			// getNextStartedActivity removes the intent it returns, so each started screen is seen
			// only once.
			_intent[0] = shadowOf(pFrom).getNextStartedActivity();
			return _intent[0] != null;
		});
		return _intent[0];
	}

	/** Runs what is due on the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for at most twenty seconds. */
	public static void waitFor(String pWhat, BooleanSupplier pCondition) {
		// The deadline is 20000 ms of wall time, not looper time.
		long _end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (pCondition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > _end) {
				throw new AssertionError("timed out waiting for " + pWhat);
			}
			try {
				// The 20 ms sleep lets the server and background threads make progress between
				// idles.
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

	/**
	 * Only sets the text and does not idle, so text watchers run but posted work waits for the
	 * next tap or wait.
	 */
	public static void type(Activity pActivity, int pId, String pText) {
		((TextView) pActivity.findViewById(pId)).setText(pText);
	}

	public static String text(Activity pActivity, int pId) {
		return ((TextView) pActivity.findViewById(pId)).getText().toString();
	}

	/** Taps the shown view whose text is this, e.g. a button without an id. */
	public static void tapText(Activity pActivity, String pText) {
		View _view = withText(pActivity.getWindow().getDecorView(), pText);
		assertNotNull("nothing shows " + pText, _view);
		tap(_view);
	}

	private static View withText(View pView, String pText) {
		// Hidden views with the same text are skipped. The first shown match in depth-first order
		// wins.
		if (pView instanceof TextView && pText.equals(((TextView) pView).getText().toString()) && pView.isShown()) {
			return pView;
		}
		if (pView instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
				View _found = withText(((android.view.ViewGroup) pView).getChildAt(i), pText);
				if (_found != null) {
					return _found;
				}
			}
		}
		return null;
	}

	/** Waits until the app toasts exactly this text. */
	public static void waitForToast(String pText) {
		// Only the latest toast is compared, so a matching toast followed by another one is
		// missed.
		waitFor("toast " + pText, () -> pText.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until an alert dialog with this message shows, and returns it. */
	public static AlertDialog waitForDialog(String pMessage) {
		waitFor("dialog " + pMessage, () -> {
			AlertDialog _dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The message is a CharSequence, so String.valueOf turns it into a String for the
			// comparison.
			return _dialog != null && _dialog.isShowing()
					&& pMessage.equals(String.valueOf(shadowOf(_dialog).getMessage()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** On the login screen: types the phone and password and taps 登录. */
	public static Activity login(String pPhone, String pPassword) throws Exception {
		Activity _login = start(new Intent(RuntimeEnvironment.getApplication(), siia.cy_main.Frm_Login.class));
		type(_login, cn.melrevio.R.id.tbUserID, pPhone);
		type(_login, cn.melrevio.R.id.tbPwd, pPassword);
		tap(_login, cn.melrevio.R.id.bt_login);
		return _login;
	}

	/** Logs in and returns the main screen that opens. */
	public static Activity main(String pPhone, String pPassword) throws Exception {
		return next(login(pPhone, pPassword));
	}

	/** Logs the seed store's director in and returns the main screen. */
	public static Activity main() throws Exception {
		return main(DIRECTOR, PASSWORD);
	}

	/** The seed store 0001's director and the seed password. */
	public static final String DIRECTOR = "13800000000";
	public static final String PASSWORD = "123456";

	/** The screen's class and its visible texts, one per line. */
	public static String describe(Activity pActivity) {
		StringBuilder _texts = new StringBuilder("Screen: " + pActivity.getClass().getName() + "\nTexts:");
		texts(pActivity.getWindow().getDecorView(), _texts);
		return _texts.toString();
	}

	private static void texts(View pView, StringBuilder pInto) {
		if (!pView.isShown()) {
			return;
		}
		if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
			pInto.append("\n  ").append(((TextView) pView).getText());
		}
		if (pView instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) pView).getChildCount(); i++) {
				texts(((android.view.ViewGroup) pView).getChildAt(i), pInto);
			}
		}
	}

	/** Draws the screen into target/<name>.png; needs @GraphicsMode(NATIVE) on the test. */
	public static java.io.File snap(Activity pActivity, String pName) throws Exception {
		View _root = pActivity.getWindow().getDecorView();
		// The decor view must already be laid out. A zero width or height makes createBitmap
		// throw.
		android.graphics.Bitmap _bitmap = android.graphics.Bitmap.createBitmap(_root.getWidth(), _root.getHeight(),
				android.graphics.Bitmap.Config.ARGB_8888);
		_root.draw(new android.graphics.Canvas(_bitmap));
		// The path is relative to the working directory, and the target folder must already exist.
		java.io.File _png = new java.io.File("target/" + pName + ".png");
		try (java.io.FileOutputStream _out = new java.io.FileOutputStream(_png)) {
			_bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, _out);
		}
		return _png;
	}
}
