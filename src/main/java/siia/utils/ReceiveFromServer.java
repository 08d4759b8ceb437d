/*
 * Callback receiving server JSON after MyAsyncHttpResponse's status check passes.
 */
package siia.utils;

public interface ReceiveFromServer {
	abstract void operation(String pJson);
}
