/*
 * Empty abstract base type for disk caches, with no state or behavior.
 */
package app.cache.disk;

public abstract class DiskCacheBase {}
