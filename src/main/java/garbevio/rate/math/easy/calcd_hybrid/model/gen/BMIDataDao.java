/*
 * Maps BmiData records (timestamp, height, weight and BMI value) to rows of table BMIDATA for
 * greenDAO's AbstractDao. The nullable Long id is the _id INTEGER PRIMARY KEY, so an entity saved
 * with no id gets the SQLite rowid, which updateKeyAfterInsert writes back into it. The other four
 * columns are NOT NULL primitives and are always bound. Column order in createTable, the
 * Properties ordinals, the bind indexes and the cursor offsets must stay in step.
 */
package garbevio.rate.math.easy.calcd_hybrid.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import unnamed.BmiData;
import unnamed.DaoSession;

/**
 * DAO for table "BMIDATA" (entity BmiData), in greenDAO's generated form.
 */
public class BMIDataDao extends AbstractDao<BmiData, Long> {

    public static final String TABLENAME = "BMIDATA";

    /**
     * Properties of entity BmiData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the cursor offset and the bind index minus one; for example Weight,
         * ordinal 3, binds at index 4 and reads at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Height = new Property(2, float.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(3, float.class, "weight", false, "WEIGHT");
        public final static Property Bmi = new Property(4, float.class, "bmi", false, "BMI");
    }

    public BMIDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with _id unbound gets a new
        // row number.
        db.execSQL("CREATE TABLE " + constraint + "\"BMIDATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"HEIGHT\" REAL NOT NULL ," + // 2: height
                "\"WEIGHT\" REAL NOT NULL ," + // 3: weight
                "\"BMI\" REAL NOT NULL );"); // 4: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BMIDATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BmiData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so SQLite assigns a fresh rowid; a
        // set id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        // Height, weight and BMI are floats widened to double for binding; REAL columns store them
        // as 8-byte doubles and getFloat narrows them back on read.
        stmt.bindDouble(3, entity.getHeight());
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindDouble(5, entity.getBmi());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BmiData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindDouble(3, entity.getHeight());
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindDouble(5, entity.getBmi());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the id column may be NULL; the others are read without checks because the table
        // forbids NULL in them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BmiData readEntity(Cursor cursor, int offset) {
        BmiData entity = new BmiData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timestamp
            cursor.getFloat(offset + 2), // height
            cursor.getFloat(offset + 3), // weight
            cursor.getFloat(offset + 4) // bmi
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BmiData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setHeight(cursor.getFloat(offset + 2));
        entity.setWeight(cursor.getFloat(offset + 3));
        entity.setBmi(cursor.getFloat(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(BmiData entity, long rowId) {
        // Writes the rowid back so the entity can later be updated or deleted by key; typically,
        // inserting into a table whose largest rowid is 7 sets id 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BmiData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BmiData entity) {
        // Expects a non-null entity; only a null id gives false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
