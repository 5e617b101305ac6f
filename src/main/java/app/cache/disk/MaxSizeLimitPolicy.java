/*
 * Limit policy that checks only the size argument against a fixed positive byte bound.
 */
package app.cache.disk;

import java.io.File;

public class MaxSizeLimitPolicy extends CacheLimitPolicy {

    public final long maxSize;

    /**
     * @param maxSize Max cache size in bytes
     */
    public MaxSizeLimitPolicy(long maxSize) {
        // Zero or negative sizes are rejected, so maxSize is at least one byte.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    public boolean isWithinLimit(File file, long fileSize, int fileCount) {
        // The bound is inclusive: with maxSize 1024, a size of 1024 passes and 1025 fails.
        return fileSize <= maxSize;
    }
}
