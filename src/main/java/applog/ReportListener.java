package applog;

import org.json.JSONObject;

/**
 * 数据监听器
 */
public interface ReportListener {
    /**
     * header数据
     */
    void onHeader(JSONObject header);

    /**
     * session数据
     */
    void onSession(JSONObject session);

    /**
     * 事件或页面事件
     */
    void onEvent(JSONObject data);
}
