/*
 * Wraps the event_data table behind a single shared instance and uses the type column as a row
 * state. New rows with type 0 move to 2 (pending), then to 1 (sent), then are deleted.
 * EventBatcher drives this with deleteSent, markNewAsPending and getPendingRecords, and calls
 * markSent after a successful upload.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class EventDatabase {
    private static volatile EventDatabase instance;

    private EventDatabaseHelper helper;

    private EventDatabase(Context context) {
        helper = new EventDatabaseHelper(context);
    }

    protected static EventDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase(context);
                }
            }
        }

        return instance;
    }

    private SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Selects rows with type 2 and copies their columns into EventRecord fields under other names:
     * _id to level, send to duration, start_time to end time, timing to start time, param to
     * content and type to extra.
     */
    protected ArrayList<EventRecord> getPendingRecords() {
        Cursor cursor = getWritableDatabase().query("event_data", null, "type=?",
                new String[] {"2"}, null, null, null);

        ArrayList<EventRecord> events = new ArrayList<>();

        while (cursor.moveToNext()) {
            EventRecord record = new EventRecord();
            record.setLevel(cursor.getInt(cursor.getColumnIndex("_id")));
            record.setTag(cursor.getString(cursor.getColumnIndex("name")));
            record.setDuration(cursor.getLong(cursor.getColumnIndex("send")));
            record.setEndTime(cursor.getLong(cursor.getColumnIndex("start_time")));
            record.setStartTime(cursor.getLong(cursor.getColumnIndex("timing")));
            record.setContent(cursor.getString(cursor.getColumnIndex("param")));
            record.setExtra(cursor.getString(cursor.getColumnIndex("type")));
            events.add(record);
        }
        cursor.close();

        return events;
    }

    /**
     * Affects only type 2 rows, so rows added after the flush keep type 0.
     */
    protected void markSent() {
        final String SQL = "UPDATE event_data SET type = '1' WHERE type = '2'";
        getWritableDatabase().execSQL(SQL);
    }

    protected void markNewAsPending() {
        final String SQL = "UPDATE event_data SET type = '2' WHERE type = '0'";
        getWritableDatabase().execSQL(SQL);
    }

    /**
     * Only sent rows are deleted, so a pending row stays until a later upload succeeds.
     */
    protected void deleteSent() {
        final String SQL = "DELETE FROM event_data WHERE type = '1'";
        getWritableDatabase().execSQL(SQL);
    }
}
