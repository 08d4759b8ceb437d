/*
 * Part of the replacement server (see ShopServer): clerk name and phone, feedback, clerks and store binding, server.md §3.1 and §3.9.
 */
package shopserver;

class ClerkApi {

	static void register(final ShopServer s) {
	}
}
