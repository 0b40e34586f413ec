/*
 * Maps ExchangeRateData entities to rows of table EXCHANGE_RATE_DATA for greenDAO's AbstractDao.
 * Each row has an auto-assigned _id plus four text columns: the from and to codes, the rate and
 * the date. Every value column is nullable, so each bind and read checks for null separately, and
 * the rate is kept as text rather than a number. TO_CODE is UNIQUE, so the table holds at most one
 * row per non-null to code, whatever the from code.
 */
package garbevio.rate.math.easy.calcd_hybrid.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import unnamed.ExchangeRateData;
import unnamed.DaoSession;

/**
 * DAO for table "EXCHANGE_RATE_DATA" (entity ExchangeRateData), in greenDAO's generated form.
 */
public class ExchangeRateDataDao extends AbstractDao<ExchangeRateData, Long> {

    public static final String TABLENAME = "EXCHANGE_RATE_DATA";

    /**
     * Properties of entity ExchangeRateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property ordinals give column positions: FromCode is 1, so it binds at index 2 and reads
         * at offset + 1.
         */
        public final static Property FromCode = new Property(1, String.class, "fromCode", false, "FROM_CODE");
        public final static Property ToCode = new Property(2, String.class, "toCode", false, "TO_CODE");
        public final static Property Rate = new Property(3, String.class, "rate", false, "RATE");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
    }

    public ExchangeRateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The UNIQUE constraint is on TO_CODE only. A plain insert of a second row with the same
        // toCode fails with a constraint error even when fromCode differs, while an
        // insert-or-replace replaces the old row. Several NULL toCode values are allowed because
        // SQL treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"EXCHANGE_RATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FROM_CODE\" TEXT," + // 1: fromCode
                "\"TO_CODE\" TEXT UNIQUE ," + // 2: toCode
                "\"RATE\" TEXT," + // 3: rate
                "\"DATE\" TEXT);"); // 4: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXCHANGE_RATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExchangeRateData entity) {
        // Clearing first keeps values from the statement's previous use out of this row; each
        // field left null stays unbound and is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromCode = entity.getFromCode();
        if (fromCode != null) {
            stmt.bindString(2, fromCode);
        }

        String toCode = entity.getToCode();
        if (toCode != null) {
            stmt.bindString(3, toCode);
        }

        // The rate is bound as a string, so it round-trips exactly as text; for example "0.9132"
        // is read back unchanged.
        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(4, rate);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExchangeRateData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fromCode = entity.getFromCode();
        if (fromCode != null) {
            stmt.bindString(2, fromCode);
        }

        String toCode = entity.getToCode();
        if (toCode != null) {
            stmt.bindString(3, toCode);
        }

        String rate = entity.getRate();
        if (rate != null) {
            stmt.bindString(4, rate);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(5, date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice of the cursor row; a NULL _id
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExchangeRateData readEntity(Cursor cursor, int offset) {
        // Cursor positions offset + 0 to offset + 4 follow the column order of createTable.
        ExchangeRateData entity = new ExchangeRateData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExchangeRateData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExchangeRateData entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id, so later updates and deletes
        // address this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExchangeRateData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExchangeRateData entity) {
        // Expects a non-null entity; false means no id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
