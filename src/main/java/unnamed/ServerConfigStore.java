/*
 * Reads and writes ServerConfigInfo rows through the shared DAO session. add queues an
 * insert-or-replace through ThreadUtils.execute. clear deletes every row and swallows errors, and
 * loadAll returns all rows on the caller's thread.
 */
package unnamed;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ServerConfigInfoDao;

import java.util.List;

public class ServerConfigStore {
    public static void clear() {
        try {
            ApplicationEx.getInstance().getDaoSession().getServerConfigDao().deleteAll();
        } catch (Exception e) {

        }
    }
    public static void add(final String value) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // insert
                ServerConfigInfoDao infoDao =
                        ApplicationEx.getInstance().getDaoSession().getServerConfigDao();
                // Built with the no-arg constructor, so each added row carries the default key and
                // a null id.
                ServerConfigInfo info = new ServerConfigInfo();
                info.setValue(value);
                // There is no try here, unlike clear, so a failure is thrown out of run.
                infoDao.insertOrReplace(info);
            }
        });
    }
    public static List<ServerConfigInfo> loadAll() {
        return ApplicationEx.getInstance().getDaoSession().getServerConfigDao().queryBuilder().build().list();
    }
}
