/*
 * A keyed store of cached responses: put and get Entry records by string key, or clear them all.
 * An Entry holds body bytes, validators, timestamps and headers, and checks its own expiry against
 * the clock.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public interface Cache {

    public static class Entry {
        public byte[] data;
        public String etag;
        public long lastModified;
        public long serverDate;
        public long softTtl;
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();
        public List<Header> allHeaders = null;

        /**
         * True once softTtl, an epoch-millisecond time, lies before the current clock reading.
         */
        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
    }

    void clear();

    Entry get(String key);

    void put(String key, Entry entry);
}
