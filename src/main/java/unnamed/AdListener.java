/*
 * Callback for ad requests: delivers loaded ad JSON or an integer error code.
 */
package unnamed;

import org.json.JSONObject;

public interface AdListener {
    void onAdsLoaded(JSONObject adJson);

    void onError(int errorCode);
}
