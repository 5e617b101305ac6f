/*
 * Immutable value of four recording counters; equality, hashing and text form all use every field,
 * so two instances with the same numbers are interchangeable in sets or as map keys.
 */
package recording.stats;

/**
 * 录制统计数据
 */
public final class RecordingStats {
    /**
     * 总录制字节数
     */
    public final long totalBytesRecorded;

    /**
     * 总发送字节数
     */
    public final long totalBytesSent;

    /**
     * 录制时长（毫秒）
     */
    public final long recordingDurationMs;

    /**
     * 错误次数
     */
    public final int errorCount;

    public RecordingStats(long totalBytesRecorded, long totalBytesSent, long recordingDurationMs, int errorCount) {
        this.totalBytesRecorded = totalBytesRecorded;
        this.totalBytesSent = totalBytesSent;
        this.recordingDurationMs = recordingDurationMs;
        this.errorCount = errorCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingStats)) {
            return false;
        }
        RecordingStats other = (RecordingStats) o;
        if (totalBytesRecorded != other.totalBytesRecorded) {
            return false;
        }
        if (totalBytesSent != other.totalBytesSent) {
            return false;
        }
        if (recordingDurationMs != other.recordingDurationMs) {
            return false;
        }
        return errorCount == other.errorCount;
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes as a base-31 polynomial, consistent with equals; all-zero
        // stats give ((0*31+0)*31+0)*31+0 = 0, and int overflow simply wraps.
        return ((Long.hashCode(totalBytesRecorded) * 31 + Long.hashCode(totalBytesSent)) * 31
                + Long.hashCode(recordingDurationMs)) * 31
                + Integer.hashCode(errorCount);
    }

    @Override
    public String toString() {
        return "RecordingStats(totalBytesRecorded=" + totalBytesRecorded + ", totalBytesSent=" + totalBytesSent
                + ", recordingDurationMs=" + recordingDurationMs + ", errorCount=" + errorCount + ")";
    }
}
