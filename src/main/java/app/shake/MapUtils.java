/*
 * Static helpers that build mutable maps, either from one to five key-value pairs or through a
 * builder that hands its map over once. Every mapOfNPairs method gets its map from newMap, which
 * delegates to newHashMap, so changing the map type there changes every helper. Pairs are put in
 * argument order, so when a key repeats, its last value wins.
 */
package app.shake;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility methods for working with Map.
 */
public abstract class MapUtils {

    public static MapBuilder newBuilder() {
        return new MapBuilder();
    }

    public static Map mapOf3Pairs(final Object k0, final Object v0, final Object k1, final Object v1, final Object k2, final Object v2) {
        final Map map = MapUtils.newMap();
        map.put(k0, v0);
        map.put(k1, v1);
        map.put(k2, v2);
        return map;
    }

    public static Map mapOf4Pairs(final Object k0, final Object v0, final Object k1, final Object v1, final Object k2, final Object v2, final Object k3, final Object v3) {
        final Map map = MapUtils.newMap();
        map.put(k0, v0);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return map;
    }

    /**
     * Creates a new Map using the default implementation.
     */
    public static Map newMap() {
        return newHashMap();
    }

    /**
     * A raw, default-sized HashMap, which allows null keys and null values.
     */
    public static HashMap newHashMap() {
        return new HashMap();
    }

    public static Map mapOf1Pair(final Object k0, final Object v0) {
        final Map map = MapUtils.newMap();
        map.put(k0, v0);
        return map;
    }

    /**
     * With a repeated key, mapOf2Pairs("a", 1, "a", 2) yields a single entry, a=2.
     */
    public static Map mapOf2Pairs(final Object k0, final Object v0, final Object k1, final Object v1) {
        final Map map = MapUtils.newMap();
        map.put(k0, v0);
        map.put(k1, v1);
        return map;
    }

    public static Map mapOf5Pairs(final Object k0, final Object v0, final Object k1, final Object v1, final Object k2, final Object v2, final Object k3, final Object v3, final Object k4, final Object v4) {
        final Map map = MapUtils.newMap();
        map.put(k0, v0);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        return map;
    }

    /**
     * Conventional builder that creates an underlying map and then returns it when build() is called.
     * This builder completely takes over the underlying map; once build() is called, no other changes
     * can be made.
     */
    public final static class MapBuilder {

        public MapBuilder() { }

        public Map map = MapUtils.newHashMap();
        public boolean built = false;

        /**
         * The flag is set before the map is returned, so a second build call fails instead of
         * returning the same map again.
         */
        public Map build() {
            if (built) {
                throw new IllegalStateException("Underlying map has already been built");
            }
            built = true;
            return map;
        }

        /**
         * Returns the builder itself so calls chain, for example newBuilder().put(k, v).build().
         */
        public MapBuilder put(final Object key, final Object value) {
            if (built) {
                throw new IllegalStateException("Underlying map has already been built");
            }
            map.put(key, value);
            return this;
        }

    }

}
