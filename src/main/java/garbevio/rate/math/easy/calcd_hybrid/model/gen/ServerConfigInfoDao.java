/*
 * Maps ServerConfigInfo key/value pairs to rows of table SERVER_CONFIG_INFO for greenDAO's
 * AbstractDao. Each row has an auto-assigned _id and text KEY and VALUE columns. Neither KEY nor
 * VALUE is unique or NOT NULL, so the table itself does not stop two rows with the same key; each
 * bind and read handles null separately.
 */
package garbevio.rate.math.easy.calcd_hybrid.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import unnamed.ServerConfigInfo;
import unnamed.DaoSession;

/**
 * DAO for table "SERVER_CONFIG_INFO" (entity ServerConfigInfo), in greenDAO's generated form.
 */
public class ServerConfigInfoDao extends AbstractDao<ServerConfigInfo, Long> {

    public static final String TABLENAME = "SERVER_CONFIG_INFO";

    /**
     * Properties of entity ServerConfigInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 and 2 give KEY bind index 2 and VALUE bind index 3, read at offset + 1 and
         * offset + 2.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
    }

    public ServerConfigInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are double-quoted, which also lets KEY, an SQL keyword, serve as a column
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVER_CONFIG_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT);"); // 2: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVER_CONFIG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServerConfigInfo entity) {
        // Clears bindings left from the statement's last use; a null key or value stays unbound
        // and is stored as NULL, and a null id lets SQLite assign the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServerConfigInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ServerConfigInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 to offset + 2 in createTable's order; a NULL column becomes a
        // null field.
        ServerConfigInfo entity = new ServerConfigInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ServerConfigInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ServerConfigInfo entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity; for example, after an insert that gets
        // rowid 12, getKey returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ServerConfigInfo entity) {
        // A null entity gives a null key rather than an exception, unlike hasKey, which
        // dereferences its argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServerConfigInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
