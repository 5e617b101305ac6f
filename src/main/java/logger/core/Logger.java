package logger.core;

import java.util.List;

/**
 * 主要的 Logger 客户端接口
 */
public interface Logger {

    /**
     * In DefaultLogger this gives a type 4 record with no throwable and no extra tags.
     */
    void logLevel(int level, String format, Object... args);

    /**
     * Logs at level 0; a null or empty list adds nothing beyond the logger's own tags.
     */
    void traceList(List<String> view, String format, Object... args);
    /**
     * @param view 日志标签
     * @param format 格式化信息
     * @param args 格式信息
     */
    void errorList(List<String> view, String format, Object... args);
    /**
     * @param view 日志标签
     * @param format 格式化信息
     * @param args 格式信息
     */
    void infoTagged(List<String> view, String format, Object... args);

    /**
     * Same type as info, but at the given level.
     */
    void traceLevel(int traceLevel, String format, Object... args);
    /**
     * @param level 追踪等级
     * @param tags 日志标签
     * @param format 格式化信息
     * @param args 格式信息
     */
    void debugTagged(int level, List<String> tags, String format, Object... args);

    /**
     * Logs at level 0 with no extra tags; the throwable may be null, as warn passes it.
     */
    void errorThrowable(String format, Throwable throwable, Object... args);
    /**
     * 绑定当前记录器到指定 appId
     * </br>
     *      每个记录器只持有一个 App Id，该方法重复调用时会
     *  覆盖原有的 App Id
     * @param appId
     */
    void bindAppId(String appId);

    /**
     * Like logLevel, but the record carries the throwable.
     */
    void logThrowable(int traceLevel, String format, Throwable throwable, Object... args);
    /**
     * @param format 格式化信息
     * @param args 格式信息
     */
    void verbose(String format, Object... args);
    /**
     * @param format 格式化信息
     * @param args 格式信息
     */
    void info(String format, Object... args);
    /**
     * @param format 格式化信息
     * @param args 格式信息
     */
    void debug(String format, Object... args);

    /**
     * Carries no throwable; in DefaultLogger it shares type 4 with the tagged error calls.
     */
    void warn(String format, Object... args);
    /**
     * @param traceLevel 追踪等级
     * @param tags 日志标签
     * @param throwable 日志异常
     * @param format 格式化信息
     * @param args 格式信息
     */
    void logFull(int traceLevel, List<String> tags, String format, Throwable throwable, Object... args);
    /**
     * @param level 追踪等级
     * @param format 格式化信息
     * @param args 格式信息
     */
    void logTagged(int level, List<String> list, String format, Object... args);
    /**
     * 通知：异常 + tag + 格式化信息
     */
    void errorTagged(List<String> tags, String format, Throwable e, Object... args);

    /**
     * Same type as verbose, at the given level.
     */
    void logPlain(int level, String format, Object... args);
    /**
     * @param view 日志标签
     * @param format 格式化信息
     * @param args 格式信息
     */
    void traceTagged(int level, List<String> view, String format, Object... args);
    /**
     * @param format 格式化信息
     * @param args 格式信息
     */
    void error(String format, Throwable throwable, Object... args);
}
