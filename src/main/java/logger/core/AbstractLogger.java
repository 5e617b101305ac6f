/*
 * Base logger that turns each logging call into a record and hands it to listeners. It replaces
 * each {} in the message with the next argument, merges per-call tags with the instance's own
 * tags, and does no work while LogRegistry reports no listeners. Each record goes first to every
 * broadcast listener, then to the named listener registered under this logger's appId. Binding an
 * appId also stores the logger in a static map that all instances share, so getLogger can find it
 * by that key.
 */
package logger.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现抽象日志功能
 */
public abstract class AbstractLogger implements Logger {
    public final static Map<String, Logger> loggers = new ConcurrentHashMap<>();

    public static Logger getLogger(String key) {
        return loggers.get(key);
    }

    public String appId = null;              // default：null
    public final List<String> tags = new ArrayList<>();
    {
        // 将对象 hashCode 添加到 tag
        tags.add("logger@" + this.hashCode());
    }
    @Override
    public void bindAppId(String appId) {
        this.appId = appId;
        // ConcurrentHashMap rejects null keys, so a null appId throws here, after the field has
        // already been set.
        loggers.put(appId, AbstractLogger.this);
        verbose("Current logger bind to appId {}", appId);
    }

    public AbstractLogger() {
    }

    /**
     * null 时返回空串
     */
    public final String stringOf(Object value) {
        return (value == null) ? "" : value.toString();
    }

    public List<String> mergeTags(List<String> inner) {
        final List<String> output;

        if (inner != null && inner.size() > 0) {
            output = new ArrayList<>();
            output.addAll(this.tags);
            output.addAll(inner);
        } else {
            // With no extra tags this returns the instance's own list, not a copy.
            output = this.tags;
        }

        return output;
    }

    public String format(String format, Object... args) {
        try {
            final StringBuilder builder;
            final int len;

            builder = new StringBuilder();
            if (args == null || args.length == 0 || !format.contains("{}")) {
                builder.append(format);
            } else {
                for (int i = 0, ai = 0, lne = (len = format.length()) - 1; i < len; i++) {
                    final char tag = format.charAt(i);
                    // A '{' in the last position gets a blank as its lookahead, so it is copied
                    // literally.
                    final char nxt = (i < lne) ? format.charAt(i + 1) : ' ';

                    if (tag == '{' && nxt == '}') {
                        // 检测到打印标签
                        if (ai < args.length) {
                            final Object arg = args[ai++];
                            final String text;

                            text = stringOf(arg);

                            builder.append(text);
                        }
                        // Skipping the '}' drops a placeholder that has no matching argument:
                        // "a{}b{}" with the single arg "x" yields "axb".
                        i++;
                    } else {
                        builder.append(tag);
                    }
                }
            }
            format = builder.toString();
        } catch (Throwable ignored) { }

        // If anything above throws, the unformatted input is returned unchanged.
        return format;
    }

    /**
     * 日志分发事件：
     * 先广播给全局监听器，再交给按 appId 注册的监听器
     * @param level
     * @param type
     * @param tags
     * @param throwable
     * @param format
     * @param args
     */
    public void dispatch(int level, int type, List<String> tags, Throwable throwable, String format, Object... args) {
        // 无监听器时不生成记录
        if (LogRegistry.isIdle() == false) {
            final BundleFuture record;

            record = BundleFuture.builder()
                    .withAppId(appId)
                    .withLevel(level)
                    .withType(type)
                    .withThread(Thread.currentThread().getName())
                    .withThrowable(throwable)
                    .withTags(mergeTags(tags))
                    .withMessage(format(format, args))
                    .build();
            // 全局分发日志事件
            LogRegistry.publish(record);
            // 特定分发日志事件
            final LogListener listener = LogRegistry.findListener(appId);
            if (listener != null) {
                listener.onRecord(record);
            }
        }
    }
}
