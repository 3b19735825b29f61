// Stand-in for the ad SDK's shrunk base class of its interstitial loaders (made with a kind number
// that nothing reads, so it is not kept) and of its executor factory.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdBase {
    public AdBase(int kind) {
    }

    /** A pool of corePoolSize to maxPoolSize threads of the given priority, named "ad<n>-thread-<m>". */
    public static ThreadPoolExecutor createExecutor(int corePoolSize, int maxPoolSize, int priority) {
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(priority, "ad"));
    }
}
