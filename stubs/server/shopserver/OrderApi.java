/*
 * Part of the replacement server (see ShopServer): orders, server.md §3.7.
 */
package shopserver;

class OrderApi {

	static void register(final ShopServer s) {
	}
}
