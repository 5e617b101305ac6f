package app.store;

import android.content.Context;

/**
 * Key-Value 存储实现工厂类
 * 提供创建不同类型 KeyValueStore 实现的静态方法
 */
public abstract class StoreFactory {

    /**
     * 创建不进行任何存储的 KeyValueStore 实现
     *
     * @return KeyValueStore 实例
     */
    public static KeyValueStore createStore() {
        // A new instance on each call; nothing put into it is kept.
        return new NoOpStore();
    }

    /**
     * 创建基于 Context 的 KeyValueStore 实现
     *
     * @param context Android 上下文
     * @return KeyValueStore 实例
     */
    public static KeyValueStore createPersistentStore(Context context) {
        // Also a new instance on each call; the given context is passed unchanged.
        return new BinderProxyBase(context);
    }

}
