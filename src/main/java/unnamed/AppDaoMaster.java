/*
 * Sets up the greenDAO schema for five entity tables. Static helpers create or drop every table in
 * a fixed order. The constructor registers each DAO class so that its config lands in
 * daoConfigMap, and every DaoSession it opens copies those configs. The nested open helpers tie
 * SCHEMA_VERSION to the database file: BaseOpenHelper builds the tables on first open, and
 * UpgradeOpenHelper rebuilds them whenever the stored version differs.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import garbevio.rate.math.easy.calcd_hybrid.model.gen.AppPkgDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.BMIDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ExchangeRateDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ServerConfigInfoDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.TimeZoneDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helper, so changing it sends an existing database
     * through onUpgrade on its next open.
     */
    private static final int SCHEMA_VERSION = 3;

    /**
     * With ifNotExists false, each createTable call fails if its table already exists.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TimeZoneDataDao.createTable(db, ifNotExists);
        AppPkgDataDao.createTable(db, ifNotExists);
        BMIDataDao.createTable(db, ifNotExists);
        ExchangeRateDataDao.createTable(db, ifNotExists);
        ServerConfigInfoDao.createTable(db, ifNotExists);
    }
    public static void dropAllTables(Database db, boolean ifExists) {
        TimeZoneDataDao.dropTable(db, ifExists);
        AppPkgDataDao.dropTable(db, ifExists);
        BMIDataDao.dropTable(db, ifExists);
        ExchangeRateDataDao.dropTable(db, ifExists);
        ServerConfigInfoDao.dropTable(db, ifExists);
    }
    /**
     * A DaoSession looks up the config of every DAO it builds, so each one must be registered
     * here, or that lookup returns null.
     */
    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TimeZoneDataDao.class);
        registerDaoClass(AppPkgDataDao.class);
        registerDaoClass(BMIDataDao.class);
        registerDaoClass(ExchangeRateDataDao.class);
        registerDaoClass(ServerConfigInfoDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        // Returns the concrete DaoSession so that callers reach its typed getters; the scoped
        // overload below works the same way.
        return openDefaultSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return openSession(type);
    }
    /**
     * Session scope keeps one cached object per row key for the life of the returned session.
     */
    public DaoSession openDefaultSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }
    public DaoSession openSession(IdentityScopeType identityScopeType) {
        return new DaoSession(this.db, identityScopeType, this.daoConfigMap);
    }
    public static class UpgradeOpenHelper extends BaseOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping and then recreating the tables loses every stored row; the two version
            // numbers are only logged.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a newly created database, so no table
            // exists yet and the strict create is expected to succeed.
            createAllTables(db, false);
        }
    }
}
