package siia;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

/** A test against the replacement server, restored to its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// The server starts again before every test, so each test begins from the seed data.
		server = ShopServer.start();
	}
}
