/*
 * Maps AppPkgData entities to rows of the single-column table APP_PKG_DATA, keyed by their package
 * name string, for greenDAO's AbstractDao. AbstractDao calls these methods to bind inserts and
 * updates and to read cursor rows back. Since the key is the entity's own text and not a row id,
 * nothing is written back after insert.
 */
package garbevio.rate.math.easy.calcd_hybrid.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import unnamed.AppPkgData;
import unnamed.DaoSession;

/**
 * DAO for table "APP_PKG_DATA" (entity AppPkgData), in greenDAO's generated form.
 */
public class AppPkgDataDao extends AbstractDao<AppPkgData, String> {

    public static final String TABLENAME = "APP_PKG_DATA";

    /**
     * Properties of entity AppPkgData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property 0 is the primary key; its column name must match the CREATE TABLE text below.
         */
        public final static Property PackageName = new Property(0, String.class, "packageName", true, "PACKAGE_NAME");
    }

    public AppPkgDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_PKG_DATA\" (" + //
                "\"PACKAGE_NAME\" TEXT PRIMARY KEY NOT NULL );"); // 0: packageName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_PKG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppPkgData entity) {
        // Clearing first keeps a value from the statement's previous use out of this row; a null
        // name leaves parameter 1 unbound, so it binds as NULL and the NOT NULL primary key
        // rejects the row.
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppPkgData entity) {
        stmt.clearBindings();

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(1, packageName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the entity can be read
        // from the middle of a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AppPkgData readEntity(Cursor cursor, int offset) {
        AppPkgData entity = new AppPkgData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // packageName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppPkgData entity, int offset) {
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(AppPkgData entity, long rowId) {
        // The key is the package name itself, so the SQLite rowid is ignored.
        return entity.getPackageName();
    }

    @Override
    public String getKey(AppPkgData entity) {
        if(entity != null) {
            return entity.getPackageName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppPkgData entity) {
        // Expects a non-null entity; only a null package name gives false.
        return entity.getPackageName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
