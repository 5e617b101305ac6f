package app.store;

import app.value.StoredValue;

/**
 * Key-Value 存储接口
 */
public interface KeyValueStore {
    /**
     * 存储值
     *
     * @param key   键
     * @param value 存储的值
     */
    void put(String key, StoredValue value);

    /**
     * 获取值
     *
     * @param key 键
     * @return 存储的值
     */
    StoredValue get(String key);
}
