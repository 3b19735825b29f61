/*
 * Turns the outcome of one ad request, delivered as a Message, into a result code for callback
 * and, when one was supplied, calls on an AdListener taken from requestData. what 1 means the
 * connection failed and reports 300. what 2 carries the response body as a String, which is parsed
 * as JSON. Only a reply with result "0", count 1 and a non-null ad.adm reaches onAdsLoaded; any
 * other well-formed reply reports 200, and a parse failure reports 400.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class AdRequestHandler extends Handler {

    public final JSONObject requestData;
    public final String requestKey;
    public final AdRequestCallback callback;

    public AdRequestHandler(AdRequestCallback callback, JSONObject requestData, String requestKey) {
        super();
        this.callback = callback;
        this.requestData = requestData;
        this.requestKey = requestKey;
    }

    @Override
    public void handleMessage(Message msg) {
        // Holds the server's interval once it is parsed; it stays -1 on the connection-error path
        // and on the parse-failure path.
        int nCount = -1;
        boolean bError = true;

        AdListener adListener = null;

        // A missing adListener entry leaves adListener null, so every listener call below is
        // guarded and callback still runs.
        try {
            adListener = (AdListener) requestData.get("adListener");
        } catch (JSONException e) {
        }

        switch (msg.what) {
            case 1: {
                Logger2.getInstance().log(AdRequestHandler.class, "HTTP Connection : Error - " + (msg.obj != null ? msg.obj.toString() : ""));
                callback.onResult(requestKey, 300, nCount);
                if (null != adListener)
                    adListener.onError(300);
                break;
            }
            case 2: {
                Logger2.getInstance().log(AdRequestHandler.class, "HTTP Connection : Success");

                String sRecvData = (String) msg.obj;

                try {
                    JSONObject recvData = new JSONObject(sRecvData);

                    String result = recvData.getString("result");

                    if (result.equals("0")) {
                        JSONObject jobjData = recvData.getJSONObject("data");

                        nCount = jobjData.getInt("interval");

                        if (!jobjData.isNull("count")) {
                            if (jobjData.getInt("count") == 1) {
                                // Exceptions from a missing ad object are swallowed here, so such
                                // a reply falls through to code 200 rather than 400.
                                try {
                                    JSONObject jobjAds = jobjData.getJSONObject("ad");

                                    if (!jobjAds.isNull("adm")) {
                                        if (null != adListener)
                                            adListener.onAdsLoaded(jobjData);
                                        bError = false;
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }

                    }

                    // Example: {"result":"0","data":{"interval":30,"count":0}} leaves bError true
                    // and yields onResult(requestKey, 200, 30); the success path never calls
                    // onResult.
                    if (bError) {
                        callback.onResult(requestKey, 200, nCount);
                        if (null != adListener)
                            adListener.onError(200);
                    }

                } catch (Exception e) {
                    Logger2.getInstance().logError(AdRequestHandler.class, "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage());

                    callback.onResult(requestKey, 400, -1);
                    if (null != adListener)
                        adListener.onError(400);
                }
                break;
            }
            default:
                break;
        }
    }
}
