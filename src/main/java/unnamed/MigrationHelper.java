/*
 * Open helper that keeps existing data across schema versions, because both first creation and any
 * upgrade only create missing tables and never drop old ones.
 */
package unnamed;

import android.content.Context;

import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.greendao.database.Database;

public class MigrationHelper extends AppDaoMaster.UpgradeOpenHelper {
    private final static SortedMap<Integer, Object> migrations = new TreeMap<>();

    public MigrationHelper(Context context, String name) {
        super(context, name);
    }
    @Override
    public void onCreate(Database db) {
        AppDaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Tables that already exist keep their old columns.
        onCreate(db);
    }
}
