/*
 * Content URI for user route data under ProviderUser, which BusRepository edits.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.ProviderUser;

public abstract class UserRouteUri {
    public static final Uri CONTENT_URI = Uri.parse(ProviderUser.CONTENT_URI.toString() + "/route");
}
