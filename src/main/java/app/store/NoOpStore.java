/*
 * Implements the key-value store by discarding every write, so every read returns null.
 */
package app.store;

import app.value.StoredValue;

/**
 * 空实现 - 不进行任何存储
 */
public class NoOpStore implements KeyValueStore {

    @Override
    public void put(String key, StoredValue value) {
    }

    @Override
    public StoredValue get(String key) {
        return null;
    }
}
