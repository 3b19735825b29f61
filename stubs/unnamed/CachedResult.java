// Stand-in for the ad SDK's cached outcome of one ad request: the response status, when it was
// requested, how long (seconds) it may be reused and, for status 300, how often it was retried.
package unnamed;

import java.util.Date;

public final class CachedResult {
    public int status;
    public Date requestedAt;
    public int ttlSeconds;
    public int retryCount;

    /**
     * Seconds an ad request answered with status 300 waits before it is sent again, by its retry
     * count (0 to 3): each retry waits twice as long as the one before.
     */
    public static final int[] RETRY_DELAYS = {30, 60, 120, 240};
}
