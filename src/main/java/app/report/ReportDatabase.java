/*
 * Keeps queued report events in one SQLite table through a single process-wide helper. insertEvent
 * writes a key, a millisecond timestamp and optional extras as JSON. EventReporter reads and
 * deletes rows using the same table and column names as literals, so renaming one here means
 * changing it there too.
 */
package app.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

import org.json.JSONObject;

//日志存储数据库
public class ReportDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "fun_report_sdk_v2.db";
    private static final int DB_VERSION = 1;


    private static final String TABLE_NAME = "report_event";
    private static final String COLUMN_EVENT_KEY = "event_key";
    private static final String COLUMN_EVENT_TIMESTAMP = "event_timestamp";
    private static final String COLUMN_EVENT_EXTRA_EVENTS = "event_extra_events";


    public static volatile ReportDatabase instance;


    public ReportDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked locking on the volatile field creates the helper once; the context from the
     * first call is kept and later arguments are ignored.
     */
    public static ReportDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportDatabase.class) {
                if (instance == null) {
                    instance = new ReportDatabase(context);
                }
            }
        }
        return instance;
    }

    //插入数据库
    public void insertEvent(String key, long timestamp, Map<String, Object> extras) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_EVENT_KEY, key);
        values.put(COLUMN_EVENT_TIMESTAMP, timestamp);
        // Without extras the column stays NULL, which the reader treats as no extras.
        if (extras != null) {
            values.put(COLUMN_EVENT_EXTRA_EVENTS, new JSONObject(extras).toString());
        }
        // A null key breaks the NOT NULL constraint; SQLiteDatabase.insert then returns -1 instead
        // of throwing, so the event is not stored.
        db.insert(TABLE_NAME, null, values);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements, so ids of deleted rows are not handed out again and the uploader's
        // delete by id removes only rows it sent.
        String sql = "CREATE TABLE " + TABLE_NAME +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                "," + COLUMN_EVENT_KEY + " TEXT NOT NULL " +
                "," + COLUMN_EVENT_EXTRA_EVENTS + " TEXT " +
                "," + COLUMN_EVENT_TIMESTAMP + " LONG" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
