// Stand-in for the ad SDK's handler of a config load (AdlibConfigManager.loadConfig, ConfigHandler):
// what 1 is a failure (obj: the reason, if any), 2 a loaded or still fresh config (obj: the raw
// config data, if loaded), 3 a reply without config data; the stand-in logs them.
package unnamed;

import android.os.Handler;
import android.os.Message;

import logging.Logger2;

public class ConfigLoadHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        Logger2.getInstance().debug(ConfigLoadHandler.class, "config load: " + msg.what + (msg.obj != null ? " " + msg.obj : ""));
    }
}
