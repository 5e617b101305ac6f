package app.event;

import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;

import org.json.JSONObject;

/**
 * 事件策略提供者接口
 */
public interface EventPolicyProvider {
    /**
     * 获取此提供者代表的事件类型
     */
    int getEventType();

    /**
     * 为事件生成策略
     */
    EventPolicy createPolicy(int type, String name, JSONObject payload, EventBasicData basicData);
}
