/*
 * A plain mutable record of a date and three ints, with no behaviour of its own.
 */
package unnamed;

import java.util.Date;

public final class CacheEntry {

    public Date date;
    public int ttl;
    public int status;
    public int count;

}
