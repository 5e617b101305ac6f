/*
 * Process-wide logger that differs from DefaultLogger only in dispatch and bindAppId. Its records
 * carry no appId, and after the broadcast listeners it feeds every named listener rather than one
 * looked up by appId. bindAppId only logs a notice, so this instance never enters the appId map.
 */
package logger.core;

import java.util.Iterator;
import java.util.List;

final public class GlobalLogger extends DefaultLogger {
    @Override
    public void dispatch(int level, int type, List<String> tags, Throwable throwable, String format, Object... args) {
        // 无监听器时不生成记录
        if (LogRegistry.isIdle() == false) {
            final BundleFuture record;

            record = BundleFuture.builder()
                    .withLevel(level)
                    .withType(type)
                    .withThread(Thread.currentThread().getName())
                    .withThrowable(throwable)
                    .withTags(mergeTags(tags))
                    .withMessage(format(format, args))
                    .build();
            // 全局分发日志事件
            LogRegistry.publish(record);
            // 分发给所有按名注册的监听器
            final Iterator<LogListener> iterator = LogRegistry.namedListenerIterator();
            while (iterator.hasNext()) {
                final LogListener listener = iterator.next();
                listener.onRecord(record);
            }
        }
    }

    @Override
    public void bindAppId(String appId) {
        info("You should not set appId on global logger instance");
    }
}
