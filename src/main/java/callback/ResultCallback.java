/*
 * Callback taking an integer code on result or on error.
 */
package callback;

public interface ResultCallback {
	
    void onResultCode(int code);
    void onErrorCode(int code);
}
