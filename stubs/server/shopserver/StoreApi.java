/*
 * Part of the replacement server (see ShopServer): store information, regions, brands and settings, server.md §3.2 and §3.9.
 */
package shopserver;

class StoreApi {

	static void register(final ShopServer s) {
	}
}
