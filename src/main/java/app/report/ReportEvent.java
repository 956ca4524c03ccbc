/*
 * Carries one stored event row from the database to the upload step; rowId lets that row be
 * deleted after upload, and extras may be null.
 */
package app.report;

import java.util.Map;

//上报事件对象
public class ReportEvent {
    //数据库Id
    public long rowId;
    //事件Key
    public String eventKey;
    //事件时间，单位 毫秒
    public long eventTime;
    //事件参数
    public Map<String, Object> extras;

    public ReportEvent(long rowId, String eventKey, long eventTime, Map<String, Object> extras) {
        this.rowId = rowId;
        this.eventKey = eventKey;
        this.eventTime = eventTime;
        this.extras = extras;
    }
}
