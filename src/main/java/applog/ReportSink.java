package applog;

/**
 * 自定义数据上报服务接口
 */

public interface ReportSink {
}
