/*
 * Part of the replacement server (see ShopServer): reports, server.md §3.8.
 */
package shopserver;

class ReportApi {

	static void register(final ShopServer s) {
	}
}
