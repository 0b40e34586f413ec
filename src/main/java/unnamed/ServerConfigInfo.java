/*
 * Key-value record with a nullable id; the no-arg constructor leaves the key at its default
 * string.
 */
package unnamed;

public class ServerConfigInfo {
    /**
     * Every instance made with the no-arg constructor shares this key; the three-argument
     * constructor overwrites it, including with null.
     */
    private String key = "primary_key";

    private Long id;

    private String value;

    public ServerConfigInfo(Long id, String key, String value) {
        this.id = id;
        this.key = key;
        this.value = value;
    }

    public ServerConfigInfo() {
    }

    public String getKey() {
        return key;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getId() {
        return id;
    }
}
