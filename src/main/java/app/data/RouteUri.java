/*
 * Content URI for route data under Provider, which RouteList queries.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.Provider;

public abstract class RouteUri {
    public static final Uri CONTENT_URI = Uri.parse(Provider.CONTENT_URI.toString() + "/route");
}
