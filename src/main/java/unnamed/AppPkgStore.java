/*
 * Stores package names in the AppPkgDataDao table of the application's shared DAO session. remove
 * and add hand their work to ThreadUtils.execute and swallow any failure, so callers get no result
 * or error back. deleteAll and loadAll run on the calling thread.
 */
package unnamed;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.AppPkgDataDao;

import java.util.List;

public class AppPkgStore {
    public static void remove(final String key) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deletes the row whose key equals the given string; a key with no row deletes
                    // nothing.
                    dao().deleteByKey(key);
                } catch (Exception e) {

                }
            }
        });
    }
    public static void add(final String packageName) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppPkgDataDao appPkgDataDao = ApplicationEx.getInstance().getDaoSession().getAppPkgDao();
                    AppPkgData appPkgData = new AppPkgData();
                    appPkgData.setPackageName(packageName);
                    // insertOrReplace replaces a row that conflicts on a unique column instead of
                    // throwing.
                    appPkgDataDao.insertOrReplace(appPkgData);
                } catch (Exception e) {

                }
            }
        });
    }
    public static void deleteAll(List<AppPkgData> appPkgDatas) {
        try {
            // Deletes the given entities in one transaction; any failure is dropped silently.
            dao().deleteInTx(appPkgDatas);
        } catch (Exception e) {

        }
    }
    public static List<AppPkgData> loadAll() {
        // Unlike the other methods, failures here are not caught and reach the caller.
        return dao().queryBuilder().build().list();
    }

    private static AppPkgDataDao dao() {
        return ApplicationEx.getInstance().getDaoSession().getAppPkgDao();
    }
}
