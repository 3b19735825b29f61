// Stand-in for the ad SDK's parsed ad (a part of the SDK this commit lacks), made from the reply's
// data. The stand-in renders no ad, so it keeps none of it and asks for no background colour
// (bgColor 0, transparent).
package unnamed;

import org.json.JSONObject;

public final class AdInfo {
    public final int bgColor = 0;

    public AdInfo(JSONObject data) {
    }
}
