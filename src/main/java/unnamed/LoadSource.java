/*
 * Three constants naming where data was loaded from: network, disc cache or memory cache.
 */
package unnamed;

public enum LoadSource {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE;
}
