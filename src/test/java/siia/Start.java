package siia;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
		// The handle is not kept, because this run only looks at the screen.
		ShopServer.start();
		// launch shows the splash screen; next waits for it to open the following screen and
		// starts that one.
		Activity _screen = Phone.next(Phone.launch());
		// lets the screen's own timers and image loads settle
		long _settle = System.currentTimeMillis() + 1500;
		// This waits on time rather than a condition, idling the looper until then so timers and
		// loads can run.
		Phone.waitFor("the screen to settle", () -> System.currentTimeMillis() > _settle);
		System.out.println(Phone.describe(_screen));
		System.out.println("PNG: " + Phone.snap(_screen, "screen").getAbsolutePath());
	}
}
