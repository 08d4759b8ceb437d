/*
 * Part of the replacement server (see ShopServer): members and points, server.md §3.4.
 */
package shopserver;

class MemberApi {

	static void register(final ShopServer s) {
	}
}
