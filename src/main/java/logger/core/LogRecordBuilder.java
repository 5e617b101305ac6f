/*
 * Fluent builder that fills one BundleFuture through its setters and returns that same instance
 * from build. The constructor stamps the current time in milliseconds, which a later withTime call
 * overwrites. Each with-method returns this, so calls chain in any order. Calling build again
 * returns the same object, so setter calls made afterwards change a record that was already built.
 */
package logger.core;

import java.util.List;

public class LogRecordBuilder {
    final public BundleFuture record;

    public LogRecordBuilder() {
        this.record = new BundleFuture();
        this.withTime(System.currentTimeMillis());
    }
    public LogRecordBuilder withAppId(String appId) {
        record.setAppId(appId);
        return this;
    }
    public LogRecordBuilder withTags(List<String> tags) {
        record.setList(tags);
        return this;
    }
    public LogRecordBuilder withThread(String thread) {
        record.setThread(thread);
        return this;
    }
    public LogRecordBuilder withLevel(int level) {
        record.setLevel(level);
        return this;
    }
    public BundleFuture build() {
        return record;
    }
    public LogRecordBuilder withType(int type) {
        record.setType(type);
        return this;
    }
    public LogRecordBuilder withMessage(String message) {
        record.setMessage(message);
        return this;
    }
    public LogRecordBuilder withThrowable(Throwable throwable) {
        record.setThrowable(throwable);
        return this;
    }
    public LogRecordBuilder withTime(long time) {
        record.setTime(time);
        return this;
    }
}
