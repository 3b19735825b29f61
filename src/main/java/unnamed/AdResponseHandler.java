/*
 * Turns messages from an ad request into listener callbacks and cached status codes, or
 * re-requests configuration. The constructor chosen sets the mode: the MultiHolder and JSON form
 * gives mode 0, which handles HTTP outcomes and reports them to the DynamicAdListener stored in
 * the payload. The Context and AdlibManagerCore form gives mode 1, which acts only on a what of
 * -1. In mode 0, each outcome code is cached through MultiHolder.cacheResponse under key before
 * the listener hears it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mocoplex.adlib.AdlibManagerCore;

import logging.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdResponseHandler extends Handler {
	public final int mode;
	public final Object owner;
	public final Object payload;
	public final String key;

	public AdResponseHandler(Context context, String key, AdlibManagerCore owner) {
		mode = 1;
		payload = context;
		this.key = key;
		this.owner = owner;
	}

	public AdResponseHandler(MultiHolder owner, JSONObject payload, String adlibKey) {
		mode = 0;
		this.owner = owner;
		this.payload = payload;
		key = adlibKey;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (mode) {
			case 0:
				MultiHolder _owner = (MultiHolder) owner;

				DynamicAdListener adListener = null;

				// A missing "adListener" entry leaves the listener null, and the callbacks below
				// are then skipped.
				try {
					adListener = (DynamicAdListener) ((JSONObject) payload).get("adListener");
				} catch (JSONException ignored) {
				}

				// Only what 1 (connection error) and what 2 (success, with the body in obj) are
				// handled; other values do nothing.
				switch (msg.what) {
					case 1:
						Logger2.getInstance().getClass();
						Logger2.logInfo(AdResponseHandler.class, "HTTP Connection : Error - " + (msg.obj != null ? msg.obj.toString() : ""));

						MultiHolder.cacheResponse(_owner, key, 300);

						if (adListener != null) adListener.onError(300);
						break;
					case 2:
						Logger2.getInstance().getClass();
						Logger2.logInfo(AdResponseHandler.class, "HTTP Connection : Success");

						String adResponse = (String) msg.obj;

						try {
							JSONObject adJson = new JSONObject(adResponse);

							if (adJson.getString("result").equals("0")) {
								JSONObject data = adJson.getJSONObject("data");

								// The value is discarded, but a reply without an integer interval
								// throws here and is treated as a parse error with code 400.
								data.getInt("interval");

								// For example, {"result":"0","data":{"interval":5,"count":1}} is
								// rendered, while a count of 2, a null count or a result of "1"
								// falls through to code 200.
								if(!data.isNull("count") && data.getInt("count") == 1) {
									if (adListener == null) return;

									DynamicAdLoader loader = adListener.loader;

									try {
										Logger2.getInstance().getClass();
										Logger2.logDebug(DynamicAdListener.class, "DI-onAdsLoaded:" + data.toString());

										loader.renderAd(data);
										return;
									} catch (Exception e) {
										try {
											Logger2.getInstance().getClass();
											Logger2.logException(DynamicAdListener.class, e);

											loader.notifyAdFailed();
											return;
										} catch (Exception ignored) {
										}
									}
								}
							}

							// A reply with no ad to render is cached as 200 for this key.
							MultiHolder.cacheResponse(_owner, key, 200);

							if (adListener == null) return;
							adListener.onError(200);

						} catch (Exception e) {
							Logger2.getInstance().getClass();
							Logger2.logError(AdResponseHandler.class, "[Receive Data Parsing Error] e:" + e.toString() + ", msg:" + e.getMessage());

							MultiHolder.cacheResponse(_owner, key, 400);

							if (adListener != null) adListener.onError(400);
						}
				}
			break;
			default:
				// Mode 1 ignores every message except what -1, which forces a config request for
				// this key.
				if (msg.what == -1) {
					AdlibConfigManager.getInstance().requestConfig((Context) payload, key, (AdlibManagerCore) owner, null, true);
				}
		}
	}
}
