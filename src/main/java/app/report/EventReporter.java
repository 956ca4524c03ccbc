/*
 * Stores analytics events in the local report_event table and uploads them in batches from one
 * background HandlerThread. reportEvent posts a save task and a debounced upload.
 * uploadPendingEvents reads every stored row, builds one parameter map per row, adds the ad show
 * and click counters from preferences, and posts the maps as a JSON array. The static uploading
 * flag keeps at most one request in flight. A successful response deletes the uploaded row ids
 * and, while reporting is enabled, starts another pass; a failed one schedules a retry after 30
 * seconds.
 */
package app.report;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.fun.report.sdk.ReportSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Created lazily by ensureHandler on the xh_report thread; all save and upload tasks are
     * posted here, so they run one after another in order.
     */
    public static Handler handler;
    /**
     * True from just before the request is sent until its callback runs; while true,
     * uploadPendingEvents returns without reading the table.
     */
    public static boolean uploading = false;

    public static void uploadPendingEvents() {
        // A call made during a request drops out instead of waiting; its rows stay in the table
        // and go out on the pass started by the first request's callback.
        if (uploading) {
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "Pre report is requesting, will pending");
            }
            return;
        }

        ReportDatabase db = ReportDatabase.getInstance(ReportSdk.context);
        List<ReportEvent> eventList = new ArrayList<>();
        try {
            // Reads all columns of every row with no limit, so one pass sends the whole backlog.
            Cursor cursor = db.getReadableDatabase().query("report_event", null, null, null, null, null, null);
            if (cursor != null) {
                try (Cursor ignored = cursor) {
                    if (cursor.moveToFirst()) {
                        do {
                            long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                            String eventKey = cursor.getString(cursor.getColumnIndex("event_key"));
                            long timestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                            String extraEventsStr = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                            ReportEvent event;
                            // A NULL or empty extras column, which insertEvent writes when no
                            // extras were given, yields an event with null extras.
                            if (TextUtils.isEmpty(extraEventsStr)) {
                                event = new ReportEvent(rowId, eventKey, timestamp, null);
                            } else {
                                // Stored extras are a JSON object; each top-level key is copied
                                // with its value as is, so nested values stay JSONObject or
                                // JSONArray.
                                JSONObject jsonObject = new JSONObject(extraEventsStr);
                                Map<String, Object> extraEvents = new HashMap<>();
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    Object value = jsonObject.opt(key);
                                    extraEvents.put(key, value);
                                }
                                event = new ReportEvent(rowId, eventKey, timestamp, extraEvents);
                            }
                            eventList.add(event);
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception ignored) {

        }

        // An exception during the read ends the scan silently, so the list may hold only the rows
        // read before it; an empty list ends the pass without a request.
        if (eventList.isEmpty()) {
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "The report data is empty");
            }
            return;
        }

        Context context = ReportSdk.context;

        ReportConfig config = ReportSdk.config;
        // Without a config or base URL the path is built on an empty host, so buildRequestUrl
        // receives just /adtrack.
        String baseUrl = config != null ? config.getBaseUrl() : null;
        //上报域名+上报路径
        String reportUrl = UrlParamBuilder.buildRequestUrl(context, new StringBuilder()
                .append(TextUtils.isEmpty(baseUrl) ? "" : baseUrl)
                .append("/adtrack").toString());
        //已上报的数据Id
        List<Long> idList = new ArrayList<>();
        //上报请求参数
        List<Map<String, Object>> paramsList = new ArrayList<>();

        // One map per event; idList keeps the row ids in the same order so that success deletes
        // exactly the rows that were sent.
        for (ReportEvent event : eventList) {
            Map<String, Object> params = new HashMap<>();
            params.put("key", event.eventKey);
            params.put("", event.eventTime);
            if (event.extras != null) {
                params.put("", event.extras);
            }
            // The stored counter JSON has the shape {group:{type:count}}; it is read and parsed
            // again for each event in the batch.
            String showCounterJson = ConfigStore.getPrefs().getString("key_ad_show_counter_map", null);
            Map<String, Map<String, Integer>> showCounterMap;
            if (!TextUtils.isEmpty(showCounterJson)) {
                try {
                    JSONObject counterObject = new JSONObject(showCounterJson);
                    showCounterMap = new HashMap<>();
                    Iterator<String> groupKeys = counterObject.keys();
                    while (groupKeys.hasNext()) {
                        String groupKey = groupKeys.next();
                        Map<String, Integer> groupCountMap = new HashMap<>();
                        // A group whose value is not a JSON object becomes an empty map; optInt
                        // turns a non-numeric count into 0.
                        JSONObject groupObject = counterObject.optJSONObject(groupKey);
                        if (groupObject != null) {
                            Iterator<String> countKeys = groupObject.keys();
                            while (countKeys.hasNext()) {
                                String countKey = countKeys.next();
                                groupCountMap.put(countKey, groupObject.optInt(countKey));
                            }
                        }
                        showCounterMap.put(groupKey, groupCountMap);
                    }
                } catch (JSONException e) {
                    // Malformed JSON drops the whole show map for this event, so neither the map
                    // nor ad_s_count is added.
                    e.printStackTrace();
                    showCounterMap = null;
                }
            } else {
                showCounterMap = null;
            }
            if (showCounterMap != null) {
                params.put("", showCounterMap);
                // Sums every count across all groups: {"a":{"x":2,"y":3},"b":{"z":1}} gives
                // ad_s_count 6.
                int totalShowCount = 0;
                for (Map.Entry<String, Map<String, Integer>> entry : showCounterMap.entrySet()) {

                    Map<String, Integer> typeShowCountMap = entry.getValue();
                    for (Map.Entry<String, Integer> entry2 : typeShowCountMap.entrySet()) {
                        totalShowCount += entry2.getValue();
                    }
                }
                params.put("ad_s_count", totalShowCount);
            }
            // Click counters are parsed and summed the same way as the show counters and produce
            // ad_c_count.
            String clickCounterJson = ConfigStore.getPrefs().getString("key_ad_click_counter_map", null);
            Map<String, Map<String, Integer>> clickCounterMap;
            if (!TextUtils.isEmpty(clickCounterJson)) {
                try {
                    JSONObject counterObject = new JSONObject(clickCounterJson);
                    clickCounterMap = new HashMap<>();
                    Iterator<String> groupKeys = counterObject.keys();
                    while (groupKeys.hasNext()) {
                        String groupKey = groupKeys.next();
                        Map<String, Integer> groupCountMap = new HashMap<>();
                        JSONObject groupObject = counterObject.optJSONObject(groupKey);
                        if (groupObject != null) {
                            Iterator<String> countKeys = groupObject.keys();
                            while (countKeys.hasNext()) {
                                String countKey = countKeys.next();
                                groupCountMap.put(countKey, groupObject.optInt(countKey));
                            }
                        }
                        clickCounterMap.put(groupKey, groupCountMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clickCounterMap = null;
                }
            } else {
                clickCounterMap = null;
            }
            if (clickCounterMap != null) {
                params.put("", clickCounterMap);
                int totalClickCount = 0;
                for (Map.Entry<String, Map<String, Integer>> entry : clickCounterMap.entrySet()) {
                    Map<String, Integer> typeClickCountMap = entry.getValue();
                    for (Map.Entry<String, Integer> entry2 : typeClickCountMap.entrySet()) {
                        totalClickCount += entry2.getValue();
                    }
                }
                params.put("ad_c_count", totalClickCount);
            }
            paramsList.add(params);
            idList.add(event.rowId);
        }
        // The whole batch goes out as one JSON array of the per-event maps.
        JSONArray jsonArray = new JSONArray(paramsList);
        HttpRequest.Callback callback = new HttpRequest.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The flag is cleared first, so the pass that flushEvents posts below is not
                // turned away.
                setUploading(false);
                //删除已上报的数据
                ReportDatabase db = ReportDatabase.getInstance(ReportSdk.context);
                SQLiteDatabase database = db.getWritableDatabase();
                // Deletes the sent rows by id inside one transaction, so rows inserted while the
                // request was running survive for the next pass.
                database.beginTransaction();
                for (Long id : idList) {
                    database.delete("report_event", "_id = ?", new String[]{String.valueOf(id)});
                }
                database.setTransactionSuccessful();
                database.endTransaction();
                // When reporting is enabled, starts another pass at once; it either finds the
                // table empty and stops or sends the rows that arrived meanwhile.
                flushEvents();
            }

            @Override
            public void onError(int code, String error) {
                // The rows stay in the table; flushTask retries through flushEvents after 30
                // seconds.
                setUploading(false);
                //延迟30s重传
                handler.postDelayed(flushTask, 30 * 1000);
            }

        };
        HttpRequest httpRequest = new HttpRequest(reportUrl, jsonArray, callback);
        // Set before postAsync, so a pass started while the request is running returns at the
        // uploading check.
        setUploading(true);
        httpRequest.postAsync();
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setUploading(boolean state) {
        uploading = state;
        return state;
    }

    /**
     * Runs on the handler thread when posted by reportEvent; insertEvent stores the map as a JSON
     * object.
     */
    public static void saveEvent(String key, long timestamp, Map extras) {
        ReportDatabase db = ReportDatabase.getInstance(ReportSdk.context);
        db.insertEvent(key, timestamp, extras);
    }

    /**
     * Save and upload share one handler, so the save always runs before the upload it schedules.
     * Each call cancels the pending upload and schedules a new one a second later: events at 0 ms
     * and 500 ms lead to a single upload at about 1500 ms. Events are stored even when
     * ReportSdk.enabled is false; only the upload is skipped.
     */
    public static void reportEvent(String key, long timestamp, Map<String, Object> extras) {
        ensureHandler();
        //异步保存数据
        handler.post(() -> EventReporter.saveEvent(key, timestamp, extras));

        //延迟1秒上报数据
        if (ReportSdk.enabled) {
            handler.removeCallbacks(EventReporter.uploadTask);
            handler.postDelayed(EventReporter.uploadTask, 1000);
        }
    }

    /**
     * Drops any delayed upload and posts one to run as soon as the handler is free; does nothing
     * while reporting is disabled.
     */
    public static void flushEvents() {
        ensureHandler();
        if (ReportSdk.enabled) {
            handler.removeCallbacks(uploadTask);
            handler.post(uploadTask);
        }
    }

    /**
     * Starts the xh_report HandlerThread on first use and binds the handler to its looper.
     */
    public static void ensureHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    //异步请求
    public static final Runnable uploadTask = EventReporter::uploadPendingEvents;

    /**
     * Posted by onError for the delayed retry; it runs through flushEvents, so the retry also
     * obeys the enabled switch.
     */
    public static final Runnable flushTask = EventReporter::flushEvents;
}
