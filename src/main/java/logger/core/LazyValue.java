/*
 * Creates the value once, on the first get, using double-checked locking; the volatile field
 * publishes it to other threads.
 */
package logger.core;

/**
 * 对象的懒加载（双重检查加锁）
 * @param <T> 待加载的目标对象类型
 */
public abstract class LazyValue<T> {
    public volatile T value;                  // 持有值

    public abstract T create(Object... args);

    final public T get(Object... args) {
        if (value == null) {
            synchronized (LazyValue.this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }
}
