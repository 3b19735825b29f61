// Stand-in for the ad SDK's cached outcome of one ad request: the response status, when it was
// requested, how long (seconds) it may be reused and, for status 300, how often it was retried.
package unnamed;

import java.util.Date;

public final class CachedResult {
    public int status;
    public Date requestedAt;
    public int ttlSeconds;
    public int retryCount;
}
