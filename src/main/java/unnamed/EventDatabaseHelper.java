package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event log database. Its event_data table has the columns EventDatabase reads; type is
 * '0' new, '2' pending, '1' sent.
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {

    public EventDatabaseHelper(Context context) {
        super(context, "event_data.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE event_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " send INTEGER, start_time INTEGER, timing INTEGER, param TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
