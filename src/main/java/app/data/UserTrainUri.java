/*
 * Content URI for user train data under ProviderUser, which BusRepository queries.
 */
package app.data;

import android.net.Uri;

import com.norriro.util.ProviderUser;

public abstract class UserTrainUri {
    public static final Uri CONTENT_URI = Uri.parse(ProviderUser.CONTENT_URI.toString() + "/train");
}
