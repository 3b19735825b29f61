/*
 * Content URI for info data, built on the Provider base content URI.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.Provider;

public abstract class InfoUri {
    public static final Uri CONTENT_URI = Uri.parse(Provider.CONTENT_URI.toString() + "/info");
}
