// Stand-in for the ad SDK's registry of interstitial tags (such as "@exit") that its schedule
// names; the stand-in registers none, so keys stays null until something sets it.
package unnamed;

import java.util.ArrayList;

public final class TagRegistry {
    public static TagRegistry instance;

    public ArrayList<String> keys;

    public static TagRegistry getInstance() {
        if (instance == null) {
            instance = new TagRegistry();
        }
        return instance;
    }
}
