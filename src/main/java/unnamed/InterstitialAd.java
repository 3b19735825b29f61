/*
 * Runs an interstitial ad request and, on success, opens the ad in AdlibDialogActivity. The
 * constructor builds the ad order list and configures adRequester, whose listener wraps this
 * object. query() then reads the key from adlibManager, resets adIndex and asks tryAdMode to load
 * the first entry. showAdDialog packs the response and display settings into a Bundle for the
 * activity. Outcomes go to handler as what 1 when the dialog is launched and what -1 on failure,
 * tagged "HOUSE" for house ads and "ADLIBr" otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.mocoplex.adlib.AdlibDialogActivity;
import com.mocoplex.adlib.AdlibManager;
import com.mocoplex.adlib.AdlibManager.a;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import logging.Logger2;

public final class InterstitialAd extends AdBase {
    public int adIndex = 0;

    public final Context context;
    public final AdlibManager adlibManager;
    public final boolean isHouse;
    public final AdLoader adRequester;
    public String adlibKey;
    public final ArrayList adList = new ArrayList<>();
    public boolean isLoading = false;
    /**
     * Receives the what 1 and what -1 outcome messages. Every send is skipped while it is null, so
     * it must be set before query() for results to arrive.
     */
    public a handler = null;
    public boolean isFull = false;
    public boolean useBackDelay = false;
    public String position = null;
    public int adMode = 0;

    public InterstitialAd(Context context, AdlibManager adlibManager, boolean isHouse, boolean preload) {
        super(0);
        this.context = context;
        this.adlibManager = adlibManager;
        this.isHouse = isHouse;
        this.adIndex = 0;
        buildAdList();
        this.adRequester = new AdLoader(context);
        // The request type follows adlibManager.h(), the same flag that decides which branch
        // buildAdList takes.
        adRequester.adType = adlibManager.h() ? 1 : 0;
        adRequester.houseAd = isHouse;
        adRequester.preload = preload;
        adRequester.listener = new AdListenerChain(this);
    }

    /**
     * Clears isLoading, then reports what -1 with the source tag.
     */
    public void notifyFailure() {
        isLoading = false;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, -1, isHouse ? "HOUSE" : "ADLIBr"));
        }
    }

    /**
     * List entries are strings such as "21". A non-numeric entry or an out-of-range index throws
     * and ends in notifyFailure, and only mode 21 starts a load.
     */
    public void tryAdMode(int adIndex) {
        try {
            adMode = Integer.parseInt((String) adList.get(adIndex));

            switch (adMode) {
                case 21: {
                    adRequester.loadAd(2, 0, 0);
                    break;
                }
                default:
                    notifyFailure();
                    return;
            }
        } catch (Exception e) {
            Logger2.getInstance().logException(InterstitialAd.class, e);
            notifyFailure();
        }
    }

    public void showAdDialog(final JSONObject data) {
        String adName = "ADLIBr";

        Context context = this.context;
        boolean isHouse = this.isHouse;
        isLoading = false;

        // When adlibManager.i() is true, the method returns after clearing isLoading and sends
        // nothing to handler.
        if (adlibManager.i()) {
            return;
        }

        try {
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, 1, isHouse ? "HOUSE" : adName));
            }

            Bundle b = new Bundle();
            b.putString("type", "interstitial");
            b.putBoolean("isFull", isFull);
            // backSec of 1500 is set only without useBackDelay; otherwise the key is absent from
            // the Bundle.
            if (!useBackDelay) {
                b.putInt("backSec", 1500);
            }
            b.putInt("adMode", adMode);
            // The activity receives the manager as its toString() text, not the object.
            b.putString("amc", adlibManager.toString());
            b.putString("mediaKey", adlibKey);
            b.putString("position", position);
            b.putBoolean("preload", false);
            b.putBoolean("isHouse", isHouse);
            b.putString("data", data.toString());

            Intent i = new Intent(context, AdlibDialogActivity.class);
            i.putExtras(b);
            context.startActivity(i);
        } catch (Exception e) {
            Logger2.getInstance().logException(InterstitialAd.class, e);
            if (handler != null) {
                handler.sendMessage(Message.obtain(handler, -1, isHouse ? "HOUSE" : adName));
            }
        }
    }

    public void buildAdList() {
        /*
         * ADLIB 삽입 - 광고 순서 리스트 생성.
         */
        adList.clear();
        if (adlibManager.h()) {
            adList.add("21");
            Collections.shuffle(adList); // ArrayList 순서 랜덤 처리

        } else {
            adList.add("21");
        }

        if (adList.size() != 0) {
            Logger2.getInstance().log(InterstitialAd.class, "InterstitialRequest adlibAdList:" + adList.size());
            for (int i = 0; i < adList.size(); i++) {
                Logger2.getInstance().log(InterstitialAd.class, "InterstitialRequest adlibAdList[" + i + "]:" + (String) adList.get(i));
            }
        }
    }

    public void query() {
        if (adlibManager != null) {
            adlibKey = adlibManager.getAdlibKey();
        }
        // A null key, whether the manager is missing or returns null, fails at once before any
        // request is made.
        if (adlibKey == null) {
            notifyFailure();
            return;
        }
        adRequester.mediaKey = adlibKey;

        // The list is rebuilt only when empty. A second check fails the query if rebuilding still
        // gives nothing.
        if (adList == null || adList.size() == 0) {
            buildAdList();
        }
        if (adList == null || adList.size() == 0) {
            notifyFailure();
            return;
        }
        Logger2.getInstance().log(InterstitialAd.class, "------------query (Interstitial Activity) -----------");
        adIndex = 0;
        tryAdMode(adIndex);
    }


}
