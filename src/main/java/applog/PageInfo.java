package applog;

import org.json.JSONObject;

/**
 * 页面信息
 */

public interface PageInfo {
    /**
     * 页面路径
     */
    String path();

    /**
     * 页面标题
     */
    String title();

    /**
     * 页面参数
     */
    JSONObject toJson();
}
