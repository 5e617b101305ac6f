/*
 * Callback that receives an error message together with its throwable.
 */
package applog;

/**
 * 错误回调接口
 */

public interface ErrorCallback {
    void onError(String message, Throwable error);
}
