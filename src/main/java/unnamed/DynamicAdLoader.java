/*
 * Drives one dynamic ad request from the key lookup to a rendered view or a failure callback.
 * loadAd takes the key from the AdlibManagerCore and waits for configuration by posting a
 * LoaderRetryTask after 500 ms. Once configured, fetchAd hands type and size to AdRequestParams,
 * whose listener is a DynamicAdListener bound to this loader. AdResponseHandler then calls
 * renderAd or notifyAdFailed. Both clear loading and report to handler and adListener, which this
 * class never assigns, so they may be null.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mocoplex.adlib.AdlibAdListener;
import com.mocoplex.adlib.AdlibImageAdView;
import com.mocoplex.adlib.AdlibManagerCore;
import com.mocoplex.adlib.dynamicad.layout.AdlibDynamicView;

import java.util.Hashtable;

import logging.Logger2;
import org.json.JSONObject;

public final class DynamicAdLoader {
	public boolean loading = false;

	public final Context context;
	public final AdlibManagerCore adlibManager;
	public final int adType;
	public final int width;
	public final int height;
	public final boolean testMode;
	public final AdRequestParams requestParams;
	public Handler handler = null;
	public AdlibAdListener adListener = null;
	public AdlibDynamicView dynamicView = null;
	public AdlibImageAdView imageAdView = null;
	public String adlibKey;

	public DynamicAdLoader(Context context, AdlibManagerCore adlibManager, int adType, int width, int height, boolean testMode) {
		this.context = context;
		this.adlibManager = adlibManager;
		this.adType = adType;
		this.width = width;
		this.height = height;
		this.testMode = testMode;
		this.requestParams = new AdRequestParams();

		// The fields start empty. With a null context they stay that way, and loadAd later fails
		// through notifyAdFailed.
		this.requestParams.context = null;
		this.requestParams.adlibKey = null;
		this.requestParams.listener = null;
		this.requestParams.testMode = false;

		if (context == null) {
			Logger2.getInstance().getClass();
			Logger2.logInfo(AdRequestParams.class, "Context cannot be null.");
		} else {
			this.requestParams.context = context;
			this.requestParams.adlibKey = null;

			// primary is created once and then shared. Every new loader overwrites its payload
			// with its own context.
			if (MultiHolder.primary == null) {
				MultiHolder holder = new MultiHolder(0, false);
				holder.payload = null;
				holder.state = new Hashtable<>();
				MultiHolder.primary = holder;
			}
			MultiHolder.primary.payload = context;
		}
		this.requestParams.testMode = testMode;
		this.requestParams.listener = new DynamicAdListener(this);
	}

	public final void notifyAdFailed() {
		this.loading = false;

		// A what of -1 signals failure to the handler; renderAd sends the same code without an
		// obj.
		if (handler != null) handler.sendMessage(Message.obtain(handler, -1, "ADLIBr"));

		if (adListener != null) adListener.onFailedToReceiveAd();
	}

	public final void renderAd(JSONObject response) {
		this.loading = false;

		try {
			AdInfo adInfo = new AdInfo(response);

			// A new AdlibDynamicView replaces any earlier one on every call, while the image view
			// path reuses the existing view.
			if (imageAdView == null) {
				dynamicView = new AdlibDynamicView(context, adlibKey, width, height);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER;
				dynamicView.setLayoutParams(params);
				dynamicView.setBackgroundColor(0);
				dynamicView.setHandler(handler);
				dynamicView.a(adInfo);
			} else {
				imageAdView.setBackgroundColor(0);
				imageAdView.setBgColor(adInfo.bgColor);

				imageAdView.a(response);

				// If c() reports the image view as not ready, a LoaderRetryTask with mode 0 runs
				// after 500 ms instead of reporting success.
				if (imageAdView.c()) {
					if (adListener != null) adListener.onReceiveAd();
				} else {
					Handler delayHandler = new Handler();
					Runnable task = new LoaderRetryTask(this, 0);
					delayHandler.postDelayed(task, 500);
				}
			}
		} catch (Exception e) {
			// Any failure while building the AdInfo or a view sends what -1 and the failure
			// callback.
			Logger2.getInstance().getClass();
			Logger2.logException(DynamicAdLoader.class, e);

			if (handler != null) handler.sendMessage(Message.obtain(handler, -1));

			if (adListener != null) adListener.onFailedToReceiveAd();
		}
	}

	public final void loadAd() {
		// The manager's key overrides any adlibKey set earlier; with no manager, the field keeps
		// its prior value.
		if(adlibManager != null)
			adlibKey = adlibManager.getAdlibKey();

		if(adlibKey == null || context == null) {
			notifyAdFailed();
			return;
		}

		requestParams.adlibKey = adlibKey;

		Logger2.getInstance().getClass();
		Logger2.logInfo(DynamicAdLoader.class, "------------query (Dynamic View) -----------");

		// If not yet configured, polling resumes in 500 ms on a Handler bound to the calling
		// thread's Looper, and no request is made now.
		if (AdlibConfigManager.getInstance().isConfigInitialized(context, adlibKey)) {
			fetchAd();
		} else {
			Handler handler = new Handler();
			Runnable task = new LoaderRetryTask(this, 1);
			handler.postDelayed(task, 500);
		}
	}

	public final void fetchAd() {
		try {
			this.requestParams.testMode = this.testMode;
			// Exceptions thrown while building or sending the request become notifyAdFailed.
			this.requestParams.request(this.adType, this.width, this.height);
		} catch (Exception e) {
			Logger2.getInstance().getClass();
			Logger2.logException(DynamicAdLoader.class, e);
			notifyAdFailed();
		}
	}
}
