/*
 * Loads one interstitial ad at a time and reports the outcome to the caller's Handler. load sets
 * the requesting flag; queryAds then fetches the media key, makes sure the ad list is built and
 * asks requestAdAt for entry 0. AdListenerAdapter calls back into requestAdAt, deliverAd or
 * notifyFailed. Both deliverAd and notifyFailed clear the flag, so a new load is accepted only
 * after one of them has run. Success posts what 1 with a JSON object of mode, data and time, and
 * failure posts what -1.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mocoplex.adlib.AdlibManagerCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

import logging.Logger2;

/**
 * 전면광고 전용 로더
 *
 */
public final class InterstitialAdLoader extends AdBase {

    /**
     * The shared request object. Its listener points back at this loader, so every result arrives
     * through AdListenerAdapter.
     */
    public final AdLoader requestBuilder;
    public final AdlibManagerCore adlibManager;

    /**
     * The position in adList of the entry being requested. queryAds resets it to 0, and
     * AdListenerAdapter advances it after a failure.
     */
    public int adIndex = 0;
    public final ArrayList adList = new ArrayList<>();
    /**
     * Makes load ignore overlapping calls. Only deliverAd and notifyFailed clear it.
     */
    public boolean requesting = false;
    public String adlibKey;
    public Handler handler = null;
    public int adMode = 0;
    public int width = -1;
    public int height = -1;


    public InterstitialAdLoader(Context context, AdlibManagerCore adlibManager,
                                boolean diaClient, boolean houseAd, boolean preload) {
        super(0);
        this.adlibManager = adlibManager;
        adIndex = 0;

        // buildAdList runs before requestBuilder exists, but it reads only adlibManager, which is
        // already set.
        buildAdList();

        requestBuilder = new AdLoader(context);
        requestBuilder.houseAd = houseAd;
        requestBuilder.diaClient = diaClient;
        requestBuilder.preload = preload;
        // adType follows the same manager check that buildAdList branches on.
        requestBuilder.adType = (adlibManager.h()) ? 1 : 0;
        requestBuilder.listener = new AdListenerAdapter(this);
    }

    /**
     * Frees load for a new request. If a handler was given, it posts what -1 with the string tag
     * as obj.
     */
    public final void notifyFailed() {
        requesting = false;
        if (handler != null) {
            Message msg = Message.obtain(handler, -1, "ADLIBr");
            handler.sendMessage(msg);
        }
    }

    public final void requestAdAt(int index) {
        try {
            // Get ad mode (as Integer) from list
            adMode = Integer.parseInt((String) adList.get(index));

            // request ad
            if (adMode == 21) {
                // Only mode 21 is requested. A positive width and height are passed through;
                // otherwise 0 by 0 is sent. Any other mode, or a parse or cast failure, ends the
                // load as failed.
                if (width > 0 && height > 0)
                    requestBuilder.loadAd(2, width, height);
                else
                    requestBuilder.loadAd(2, 0, 0);
            } else
                notifyFailed();
        } catch (Exception e) {
            Logger2.getInstance().exception(InterstitialAdLoader.class, e);
            notifyFailed();
        }
    }

    public final void load(Handler handler) {
        if (requesting) return; // Ignore the next ad listener if previous request is in progress.
        requesting = true;      // Set requesting flag.
        this.handler = handler; // keep handler from client
        queryAds();             // query ads
    }

    /**
     * requesting is cleared before the handler check, so a load without a handler still completes.
     * A JSONException while building the message is swallowed, and then nothing is posted.
     */
    public final void deliverAd(JSONObject data) {
        requesting = false;
        try {
            if (handler != null) {
                JSONObject obj = new JSONObject();
                obj.put("adMode", adMode);
                obj.put("adData", data);
                // adDate is the delivery time in epoch milliseconds.
                obj.put("adDate", new Date().getTime());

                Message msg = Message.obtain(handler, 1, obj);
                handler.sendMessage(msg);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Prepare list of ad(s)
     */
    public final void buildAdList() {
        adList.clear();

        // Either branch leaves the list holding the single entry "21".
        if (adlibManager.h()) {
            adList.add("21");
            Collections.shuffle(adList);
        } else {
            adList.add("21");
        }

        if (adList.size() != 0) {
            // -----------------------------------
            // LOG
            // -----------------------------------
            Logger2.getInstance().debug(InterstitialAdLoader.class, "InterstitialPreRequest adlibAdList:" + adList.size());
            for (int i = 0; i < adList.size(); i++) {
                Logger2.getInstance().debug(InterstitialAdLoader.class, "InterstitialPreRequest adlibAdList[" + i + "]:" + (String) adList.get(i));
            }
        }
    }


    /**
     * 광고를 요청한다. (전면 전용)
     */
    public final void queryAds() {
        Logger2.getInstance().debug(InterstitialAdLoader.class, "------------query (Interstitial View) -----------");

        // A null manager keeps any key from an earlier query. A null key fails the load before any
        // request is sent.
        if (adlibManager != null)
            adlibKey = adlibManager.getAdlibKey();
        if (adlibKey == null) {
            notifyFailed();
            return;
        }
        requestBuilder.mediaKey = adlibKey;

        if (adList == null || adList.size() == 0)
            buildAdList();

        if (adList == null || adList.size() == 0) {
            notifyFailed();
            return;
        }

        // Request
        adIndex = 0;
        // Every query starts again from the first entry.
        requestAdAt(0);
    }

}
