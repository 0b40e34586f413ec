/*
 * Builds one greenDAO session over a database. For each of five tables it clones that table's
 * config from the master's map and gives the clone an identity scope of the requested type. It
 * then creates the DAO on that config and registers the DAO under an entity class for the
 * session's generic entity operations. Stores such as AppPkgStore reach their DAO through the
 * getters.
 */
package unnamed;

import garbevio.rate.math.easy.calcd_hybrid.model.gen.AppPkgDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.BMIDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ExchangeRateDataDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ServerConfigInfoDao;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.TimeZoneDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig appPkgConfig;
    private final DaoConfig bmiConfig;
    private final DaoConfig exchangeRateConfig;
    private final DaoConfig serverConfigConfig;
    private final DaoConfig timeZoneConfig;

    private final AppPkgDataDao appPkgDao;
    private final BMIDataDao bmiDao;
    private final ExchangeRateDataDao exchangeRateDao;
    private final ServerConfigInfoDao serverConfigDao;
    private final TimeZoneDataDao timeZoneDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The clone then gets a fresh identity cache from initIdentityScope, so sessions opened
        // from one master keep separate caches. get returns null here, and the call throws, if
        // AppDaoMaster did not register the class.
        timeZoneConfig = daoConfigMap.get(TimeZoneDataDao.class).clone();
        timeZoneConfig.initIdentityScope(type);
        appPkgConfig = daoConfigMap.get(AppPkgDataDao.class).clone();
        appPkgConfig.initIdentityScope(type);
        bmiConfig = daoConfigMap.get(BMIDataDao.class).clone();
        bmiConfig.initIdentityScope(type);
        exchangeRateConfig = daoConfigMap.get(ExchangeRateDataDao.class).clone();
        exchangeRateConfig.initIdentityScope(type);

        serverConfigConfig = daoConfigMap.get(ServerConfigInfoDao.class).clone();
        serverConfigConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope.
        timeZoneDao = new TimeZoneDataDao(timeZoneConfig, this);
        appPkgDao = new AppPkgDataDao(appPkgConfig, this);
        bmiDao = new BMIDataDao(bmiConfig, this);
        exchangeRateDao = new ExchangeRateDataDao(exchangeRateConfig, this);
        serverConfigDao = new ServerConfigInfoDao(serverConfigConfig, this);

        // registerDao maps an entity class to the DAO that the session's generic insert, update
        // and delete calls use; AppItem objects go to the time zone DAO.
        registerDao(AppItem.class, timeZoneDao);
        registerDao(AppPkgData.class, appPkgDao);
        registerDao(BmiData.class,bmiDao);
        registerDao(ExchangeRateData.class, exchangeRateDao);
        registerDao(ServerConfigInfo.class, serverConfigDao);
    }

    public AppPkgDataDao getAppPkgDao() {
        return appPkgDao;
    }
    public ExchangeRateDataDao getExchangeRateDataDao() {
        return exchangeRateDao;
    }
    public ServerConfigInfoDao getServerConfigDao() {
        return serverConfigDao;
    }

    public TimeZoneDataDao getTimeZoneDataDao() {
        return timeZoneDao;
    }

}
