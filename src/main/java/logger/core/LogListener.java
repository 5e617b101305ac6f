package logger.core;

/**
 * 指定用于衔接 Logger 事件的监听器
 * 由 LogRegistry 统一持有
 */
public interface LogListener {
    /**
     * Runs synchronously on the logging thread; an exception thrown here reaches the code that
     * logged.
     */
    void onRecord(BundleFuture record);     // 回调事件接口
}
