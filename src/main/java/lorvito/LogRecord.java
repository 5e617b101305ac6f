/*
 * Formats one comma-separated log line: a millisecond timestamp taken at each toString call, then
 * app name, version, device model, channel and the three ids.
 */
package lorvito;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.text.TextUtils;

public class LogRecord {
    public String userId;
    public String sessionId;
    public String requestId;
    public String channel;
    public String appName;
    public String appVersion;
    public String deviceModel;

    public LogRecord(String appName, String appVersion, String deviceModel, String channel,
                     String userId, String sessionId, String requestId) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.channel = channel;
        this.userId = userId;
        this.sessionId = sessionId;
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Each id longer than 20 characters is cut to its first 20, so a 25-character user id
        // keeps 20. Empty values stay empty, and a null value is appended as the text "null".
        StringBuffer sb = new StringBuffer(dateFormat.format(Calendar.getInstance().getTime()))
                .append("," + this.appName)
                .append("," + this.appVersion)
                .append("," + this.deviceModel)
                .append("," + this.channel)
                .append("," + (TextUtils.isEmpty(this.userId) || this.userId.length() < 20 ? this.userId : this.userId.substring(0, 20)))
                .append("," + (TextUtils.isEmpty(this.sessionId) || this.sessionId.length() < 20 ? this.sessionId : this.sessionId.substring(0, 20)))
                .append("," + (TextUtils.isEmpty(this.requestId) || this.requestId.length() < 20 ? this.requestId : this.requestId.substring(0, 20)));
        return sb.toString();
    }
}
