// Stand-in for the ad SDK's parsed ad (a part of the SDK this commit lacks): keeps the ad's JSON
// ("ad" of the reply's data). The stand-in renders no ad, so it asks for no background colour
// (bgColor 0, transparent).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdInfo {
    public final JSONObject ad;
    public final int bgColor = 0;

    public AdInfo(JSONObject data) throws JSONException {
        this.ad = data.getJSONObject("ad");
    }
}
