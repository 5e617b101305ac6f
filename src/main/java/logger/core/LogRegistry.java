/*
 * Static registry holding two listener pools. One is a copy-on-write set of broadcast listeners,
 * which publish walks for every record. The other is a concurrent map of listeners keyed by name,
 * which findListener looks up and GlobalLogger iterates. isIdle is true only when both pools are
 * empty, and loggers check it before building a record.
 */
package logger.core;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 日志分发器
 *  主要是日志过程中的监听器注册
 */
public abstract class LogRegistry {
    /**
     * 广播{@link LogListener}对象，该事件会由所有日志记录器触发
     */
    public static final CopyOnWriteArraySet<LogListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * {@link #namedListeners}
     *      按名称存储的日志监听器对象
     */
    public static final Map<String, LogListener> namedListeners = new ConcurrentHashMap<>();

    public static LogListener findListener(String key) {
        // A null or empty key returns null without touching the map, since ConcurrentHashMap.get
        // throws on a null key.
        return isValidName(key) ? namedListeners.get(key) : null;
    }
    public static boolean isIdle() {
        return listeners.isEmpty() && namedListeners.isEmpty();
    }
    /**
     * 遍历监听器集合，对其做出回调处理
     * @param record
     */
    public static void publish(BundleFuture record) {
        if (record != null && listeners.isEmpty() == false) {
            final Iterator<LogListener> iterator = listenerIterator();

            while (iterator.hasNext()) {
                final LogListener listener = iterator.next();

                listener.onRecord(record);
            }
        }
    }

    public static void register(String name, LogListener listener) {
        // Registering a name again replaces the earlier listener; a null name or listener throws.
        namedListeners.put(name, listener);
    }

    public static Iterator<LogListener> namedListenerIterator() {
        return namedListeners.values().iterator();
    }

    public static Iterator<LogListener> listenerIterator() {
        return listeners.iterator();
    }

    public static boolean isValidName(String name) {
        return name != null && name.length() > 0;
    }
}
