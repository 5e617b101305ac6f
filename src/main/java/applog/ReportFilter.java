package applog;

/**
 * 数据上报过滤器
 */

public interface ReportFilter {
}
