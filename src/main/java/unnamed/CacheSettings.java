/*
 * Mutable holder of cache settings with public fields and no behaviour; three counters start at
 * 100, the three time values at 600, 7200 and 604800, and expiryTime at -1.
 */
package unnamed;

import org.json.JSONObject;

public final class CacheSettings {
    public boolean enabled;
    public JSONObject extras;
    public String host;
    public int maxEntries = 100;
    public int minTtl = 100;
    public int halfUse = 100;
    public int timeout;
    public int longTtl = 604800;
    public int retries;
    public JSONObject overrides;
    public JSONObject defaults;
    public String version;
    public String path;
    public int shortTtl = 600;
    public int defaultTtl = 7200;
    public long expiryTime = -1;
    public String lastModified;
    public String etag;
}
