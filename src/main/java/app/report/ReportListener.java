/*
 * Callbacks for the start, success and failure of reporting; onResponse returns a boolean.
 */
package app.report;

import org.json.JSONObject;

public interface ReportListener {

    /**
     * 上报开始
     */
    void onInitialized();

    /**
     * 上报成功
     */
    boolean onResponse(JSONObject jsonObject);

    /**
     * 上报发生异常
     */
    void onFailure(String error);
}
