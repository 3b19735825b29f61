/*
 * Content URI for user node data under ProviderUser, which BusRepository queries.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.ProviderUser;

public abstract class UserNodeUri {
    public static final Uri CONTENT_URI = Uri.parse(ProviderUser.CONTENT_URI.toString() + "/node");
}
