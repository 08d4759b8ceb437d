/*
 * Part of the replacement server (see ShopServer): activities and gift exchange, server.md §3.5 and §3.6.
 */
package shopserver;

class PromoApi {

	static void register(final ShopServer s) {
	}
}
