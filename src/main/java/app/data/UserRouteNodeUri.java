/*
 * Content URI for user routenode data, built on the ProviderUser base URI.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.ProviderUser;

public abstract class UserRouteNodeUri {
    public static final Uri CONTENT_URI = Uri.parse(ProviderUser.CONTENT_URI.toString() + "/routenode");
}
