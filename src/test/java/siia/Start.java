package siia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * The start command (see README): runs the replacement server, launches the app as a phone does,
 * lets the splash hand over, then prints the screen shown with its visible texts and writes a PNG
 * of it to target/screen.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		ShopServer.start();
		Activity _screen = Phone.next(Phone.launch());
		// lets the screen's own timers and image loads settle
		long _settle = System.currentTimeMillis() + 1500;
		Phone.waitFor("the screen to settle", () -> System.currentTimeMillis() > _settle);
		StringBuilder _texts = new StringBuilder();
		texts(_screen.getWindow().getDecorView(), _texts);
		System.out.println("Screen: " + _screen.getClass().getName() + "\nTexts:" + _texts);
		View _root = _screen.getWindow().getDecorView();
		Bitmap _bitmap = Bitmap.createBitmap(_root.getWidth(), _root.getHeight(), Bitmap.Config.ARGB_8888);
		_root.draw(new Canvas(_bitmap));
		File _png = new File("target/screen.png");
		try (FileOutputStream _out = new FileOutputStream(_png)) {
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, _out);
		}
		System.out.println("PNG: " + _png.getAbsolutePath());
	}

	private static void texts(View pView, StringBuilder pInto) {
		if (!pView.isShown()) {
			return;
		}
		if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
			pInto.append("\n  ").append(((TextView) pView).getText());
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				texts(((ViewGroup) pView).getChildAt(i), pInto);
			}
		}
	}
}
