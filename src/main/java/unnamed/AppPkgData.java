/*
 * Holds one package name, set by constructor or setter; AppPkgStore fills it in before inserting
 * it through the DAO.
 */
package unnamed;

public class AppPkgData {
    private String packageName;

    public AppPkgData(String packageName) {
        this.packageName = packageName;
    }
    public AppPkgData() {
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
