/*
 * Limit policy that judges a cache by file count alone and ignores the file and size arguments.
 */
package app.cache.disk;

import java.io.File;

public class MaxCountLimitPolicy extends CacheLimitPolicy {

    public final int maxCount;

    /**
     * @param maxCount Max file count
     */
    public MaxCountLimitPolicy(int maxCount) {
        // Zero or negative counts are rejected, so maxCount is at least one.
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    public boolean isWithinLimit(File file, long fileSize, int fileCount) {
        // The bound is inclusive: with maxCount 3, a count of 3 passes and 4 fails.
        return fileCount <= maxCount;
    }
}
