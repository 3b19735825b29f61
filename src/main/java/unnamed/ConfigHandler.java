/*
 * Handles the reply to a config request on the given Looper, where what 1 is a connection error
 * and what 2 carries the response body as a JSON String. A reply with result "0" and a data object
 * is parsed into configManager. Its data string, expiry time and interval are then saved under
 * adlibKey before listener receives what 2 with the data string. Null data and parse failures send
 * either what 3 or a what 1 error, depending on notifyOnEmpty. Any other result sends a what 1
 * error.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mocoplex.adlib.AdlibManagerCore;

import org.json.JSONObject;

import logging.Logger2;

public final class ConfigHandler extends Handler {
    public final AdlibConfigManager configManager;
    public final Context context;
    public final String adlibKey;
    public final AdlibManagerCore adlibCore;
    public final Handler listener;
    /**
     * Chooses how an empty or unparseable reply is reported: false sends the bare what 3, true
     * sends what 1 with a text reason.
     */
    public final boolean notifyOnEmpty;

    public ConfigHandler(AdlibConfigManager configManager, Looper looper, Context context, String adlibKey, AdlibManagerCore adlibCore, Handler listener, boolean notifyOnEmpty) {
        super(looper);
        this.configManager = configManager;
        this.context = context;
        this.adlibKey = adlibKey;
        this.adlibCore = adlibCore;
        this.listener = listener;
        this.notifyOnEmpty = notifyOnEmpty;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Logger2.getInstance().log(ConfigHandler.class, "HTTP Connection : Success");
                String sRecvData = (String) msg.obj;
                try {
                    JSONObject recvData = new JSONObject(sRecvData);

                    String result = recvData.getString("result");
                    // Any result other than "0" is reported as a what 1 error regardless of
                    // notifyOnEmpty.
                    if (result.equals("0")) {
                        if (!recvData.isNull("data")) {
                            JSONObject data = recvData.getJSONObject("data");

                            // Must leave configManager.config as a CacheSettings, because
                            // expiryTime is cast and read from it below. If it throws, nothing is
                            // saved and the catch reports the error.
                            configManager.parseConfig(context, data, adlibKey, adlibCore);

                            // When data has no usable interval, 600 is stored in its place.
                            int interval;
                            try {
                                interval = data.getInt("interval");
                            } catch (Exception e) {
                                interval = 600;
                            }

                            Logger2.getInstance().log(ConfigHandler.class, "adConfig.updateDate : " + ((CacheSettings) configManager.config).expiryTime);
                            // These three saves run whether or not listener is set, so the config
                            // is persisted even with nobody to notify.
                            AdlibConfigManager.saveScopedString(context, "config_data", adlibKey, recvData.getString("data"));
                            AdlibConfigManager.saveScopedLong(context, "config_data_utime", adlibKey, ((CacheSettings) configManager.config).expiryTime);
                            AdlibConfigManager.saveScopedLong(context, "config_data_interval", adlibKey, interval);

                            if (null != listener) {
                                // xschedule is handed to adlibCore only when listener is non-null.
                                // An exception here reaches the catch below after the values above
                                // were already saved.
                                if (!data.isNull("xschedule")) {
                                    adlibCore.e(data.getString("xschedule"));
                                }

                                listener.sendMessage(Message.obtain(listener, 2, recvData.getString("data")));
                            }

                        } else {
                            if (null != listener && !notifyOnEmpty) {
                                listener.sendEmptyMessage(3);
                            } else if (null != listener && notifyOnEmpty) {
                                listener.sendMessage(Message.obtain(listener, 1, "[Receive Data Null]"));
                            }
                        }

                    } else {
                        if (null != listener)
                            listener.sendMessage(Message.obtain(listener, 1, "[Receive Data Error]"));
                    }
                } catch (Exception e) {
                    Logger2.getInstance().logError(ConfigHandler.class, "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage());

                    if (null != listener && !notifyOnEmpty) {
                        listener.sendEmptyMessage(3);
                    } else if (null != listener && notifyOnEmpty) {
                        listener.sendMessage(Message.obtain(listener, 1, "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage()));
                    }
                }
                break;
            // The error text from msg.obj is forwarded as a what 1 message with the same prefix
            // used in the log.
            case 1:
                Logger2.getInstance().log(ConfigHandler.class, "HTTP Connection : Error - " + (msg.obj != null ? msg.obj.toString() : ""));
                if (null != listener)
                    listener.sendMessage(Message.obtain(listener, 1, "HTTP Connection : Error - " + (msg.obj != null ? msg.obj.toString() : "")));
                break;
            default:
                break;
        }
    }
}
