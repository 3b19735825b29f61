/*
 * Keeps process-wide configuration state for the ad library: a device identifier, user agent,
 * operator and locale values that become query parameters, and the remote config JSON cached in
 * the "com.adlibr" SharedPreferences under keys of the form name|mediaKey. initialize() must run
 * first to register the manager core and fill those device values. initConfig() and loadConfig()
 * then replay the cached JSON through parseConfig(), and call requestConfig() only when no cached
 * JSON exists or its saved update time is older than the saved interval. parseConfig() turns the
 * JSON into a fresh CacheSettings that requestConfig(), buildTrackingUrl() and openUrl() read
 * back. The same class also serves as a throwaway builder whose Object fields feed
 * createLoaderConfig() when initialize() sets up the image loader, and onExitActivity() drops the
 * singleton so the next getInstance() starts over.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.mocoplex.adlib.AdlibConfig;
import com.mocoplex.adlib.AdlibManager;
import com.mocoplex.adlib.AdlibManagerCore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import cache.LruCache;
import logging.Logger2;
import storage.PrefsUtil;

/**
 * An instance plays one of two roles: the shared holder returned by getInstance(), or a builder
 * created inside initialize() only to feed createLoaderConfig(). The role decides the runtime type
 * held in each Object field, so a cast that suits one role throws ClassCastException in the other.
 */
public final class AdlibConfigManager {

    /**
     * Created lazily by getInstance() and set back to null by onExitActivity(), so state parsed
     * before an exit is not seen by the next getInstance() call.
     */
    public static AdlibConfigManager instance;

    /**
     * Scales by screen density and adds 0.5 before truncating, which rounds positive results to
     * the nearest pixel: 3 dp at density 2.625 gives 7.875 + 0.5 = 8.375, so 8.
     */
    public static int dpToPx(Context context, int i) {
        return (int) ((context.getResources().getDisplayMetrics().density * ((float) i)) + 0.5f);
    }

    /**
     * Truncates instead of rounding, so a round trip can lose a unit: 10 px at density 2.625 gives
     * 3.8, returned as 3.
     */
    public static int pxToDp(Context context, int i) {
        return (int) (i / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Internal files directory plus a fixed subfolder; initialize() places the image disk cache in
     * its "image" child.
     */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/com.adlibr";
    }

    /**
     * Returns the digest as 32 lowercase hex characters, or null when the MD5 algorithm is
     * unavailable; the input is encoded with the platform default charset.
     */
    public static String md5(String str) {
        try {
            MessageDigest instance2 = MessageDigest.getInstance("MD5");
            instance2.update(str.getBytes());
            byte[] digest = instance2.digest();
            StringBuffer stringBuffer = new StringBuffer();
            // Each byte is widened to a sign-extended int, so the & 255 below restores the 0..255
            // value before formatting.
            for (int i : digest) {
                // Adding 256 forces three hex digits and substring(1) drops the leading 1, giving
                // each byte two digits with a leading zero: 0x0a becomes 266, "10a", then "0a".
                stringBuffer.append(Integer.toString((i & 255) + 256, 16).substring(1));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes an unscoped key; apply() commits in the background, a null context is ignored, and
     * write errors are only logged.
     */
    public static void saveString(Context context, String str, String str2) {
        if (context != null) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).edit();
                edit.putString(str, str2);
                edit.apply();
            } catch (Exception e) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e);
            }
        }
    }

    /**
     * The stored key is name + '|' + scope, such as "config_data_utime|KEY", which is the same
     * composition loadScopedLong() reads back; a null scope skips the write.
     */
    public static void saveScopedLong(Context context, String str, String str2, long j) {
        if (context != null && str2 != null) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).edit();
                edit.putLong(str + '|' + str2, j);
                edit.apply();
            } catch (Exception e) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e);
            }
        }

    }

    /**
     * Same key composition as saveScopedLong(), read back by loadScopedString(); a null scope
     * skips the write.
     */
    public static void saveScopedString(Context context, String str, String str2, String str3) {
        if (context != null && str2 != null) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).edit();
                edit.putString(str + '|' + str2, str3);
                edit.apply();
            } catch (Exception e) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e);
            }
        }
    }

    /**
     * Hides the view and detaches it from its parent before releasing it, so the detach already
     * holds even when the reflective call below fails.
     */
    public static void destroyView(View view) {
        Logger2.getInstance().info(AdlibConfigManager.class, "destroyView:" + view);
        if (view != null) {
            try {
                view.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                // Views that expose a destroy() method (e.g. web views) are released through it
                view.getClass().getMethod("destroy").invoke(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Removes this view's entry from the loader engine's viewKeys map. The key is the hash code of
     * the wrapped view, or the holder's own hash code once the weak reference has been cleared,
     * and any error is logged instead of thrown.
     */
    public static void cancelImageLoading(ImageView view) {
        try {
            ImageLoaderEngine engine = ImageLoader.getInstance().engine;
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            Map viewKeys = engine.viewKeys;
            View wrappedView = (View) ((WeakReference) imageViewHolder.viewRef).get();
            viewKeys.remove(Integer.valueOf(wrappedView == null ? imageViewHolder.hashCode() : wrappedView.hashCode()));
        } catch (Exception e) {
            Logger2.getInstance().logException(AdlibConfigManager.class, e);
        }
    }

    /**
     * Wraps the view in an ImageViewHolder and hands it to the shared ImageLoader, which
     * initialize() configures; exceptions are swallowed, so failures surface only through whatever
     * the listener is given.
     */
    public static void loadImage(String str, ImageView view, ImageLoadListener listener) {
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(str, new ImageViewHolder(view), listener);
        } catch (Exception e) {
        }
    }

    // The fields are shared with the image loader configuration built in createLoaderConfig(),
    // where they hold the context, executors, caches and options instead.
    public boolean initialized;
    /**
     * Holder role: set to true when the holder is created and again when a core is registered.
     * Builder role: createLoaderConfig() sets it when the second executor was already supplied.
     */
    public boolean active;
    /**
     * Holder role: the device identifier, filled from the "gaid" preference in initialize() and
     * sent as udid. Builder role: the application Context that createLoaderConfig() needs.
     */
    public Object udid;
    /**
     * Holder role: the WebView default user agent, sent as agent. Builder role: the first
     * ThreadPoolExecutor.
     */
    public Object userAgent;
    /**
     * Holder role: the network operator name, sent as tm. Builder role: the second
     * ThreadPoolExecutor.
     */
    public Object operatorName;
    /**
     * Holder role: the locale language, refreshed on each buildRequestParams() call. Builder role:
     * the heap-sized MemoryCache.
     */
    public Object language;
    /**
     * Holder role: the app package name, cached once and sent as bn. Builder role: the DiskCache.
     */
    public Object packageName;
    public Object configUrl;
    /**
     * Holder role: an empty HashMap. Builder role: the context-built MemoryCache.
     */
    public Object properties;
    /**
     * Holder role: the first AdlibManagerCore given to initialize(), which later gates
     * onExitActivity() and showExitDialog(). Builder role: an LruCache of 5.
     */
    public Object managerCore;
    /**
     * Holder role: the latest CacheSettings, replaced as a whole by parseConfig(). Builder role:
     * the ImageOptions used for display.
     */
    public Object config;

    /**
     * Starts config as an empty CacheSettings rather than null, so readers can dereference it and
     * treat a null defaults field as "no config parsed yet", as buildTrackingUrl() and openUrl()
     * do.
     */
    public static AdlibConfigManager getInstance() {
        if (instance == null) {
            AdlibConfigManager adlibConfigManager = new AdlibConfigManager();
            adlibConfigManager.udid = null;
            adlibConfigManager.userAgent = null;
            adlibConfigManager.operatorName = null;
            adlibConfigManager.language = null;
            adlibConfigManager.packageName = null;
            adlibConfigManager.initialized = false;
            adlibConfigManager.properties = new HashMap<>();
            adlibConfigManager.managerCore = null;
            adlibConfigManager.active = true;
            adlibConfigManager.config = new CacheSettings();
            adlibConfigManager.configUrl = null;
            instance = adlibConfigManager;
        }
        return instance;
    }

    /**
     * Fetches the remote config for media key str asynchronously; a null or empty key or a null
     * context returns without notifying handler. Failures that reach this method send what = 1 to
     * handler, and the response itself is delivered through ConfigHandler on the main looper,
     * which carries the caller's handler and the retry flag.
     */
    public void requestConfig(Context context, String str, AdlibManagerCore adlibManagerCore, Handler handler, boolean z) {
        Looper mainLooper;
        Uri.Builder buildRequestParams;
        Logger2.getInstance().debug(AdlibConfigManager.class, "===========requestConfig : " + str + ", udid : " + ((String) this.udid) + ", isRetry : " + z + "=============");
        if (str != null) {
            try {
                if (!str.equals("") && context != null) {
                    buildRequestParams = getInstance().buildRequestParams(context);
                    if ((String) this.udid == null) {
                        // Without a known identifier the udid parameter still goes out, carrying a
                        // fixed literal.
                        buildRequestParams.appendQueryParameter("udid", "xxxxxxxxxx");
                    }
                    buildRequestParams.appendQueryParameter("key", str);
                    CacheSettings cacheSettings = (CacheSettings) this.config;
                    if (cacheSettings != null) {
                        String version = cacheSettings.version;
                        if (version != null) {
                            // Sends the xad_date value from the last parsed config, so the server
                            // sees which config version the device holds.
                            buildRequestParams.appendQueryParameter("date", version);
                        }
                    }
                    if (buildRequestParams.build().getEncodedQuery() == null || buildRequestParams.build().getEncodedQuery().equals("")) {
                        Logger2.getInstance().error(AdlibConfigManager.class, "The config parameter is empty.");
                        if (handler != null) {
                            handler.sendMessage(Message.obtain(handler, 1, "The config parameter is empty."));
                            return;
                        }
                        return;
                    }
                    mainLooper = Looper.getMainLooper();
                    // The handler is bound to the main looper, so the response is processed on the
                    // UI thread regardless of the calling thread.
                    ConfigHandler configHandler = new ConfigHandler(this, mainLooper, context, str, adlibManagerCore, handler, z);
                    CacheSettings currentSettings = (CacheSettings) this.config;
                    String str2 = null;
                    String str3 = currentSettings != null ? currentSettings.etag : null;
                    // On a retry the config_url from the last parsed config is ignored. Endpoint
                    // priority is therefore config_url (first attempts only), then a configUrl
                    // with an http or https scheme, then the built-in endpoint; for example, a
                    // retry with config_url set and configUrl null goes to the built-in endpoint.
                    if (!z) {
                        str2 = str3;
                    }
                    if (str2 != null && !str2.equals("")) {
                        new AsyncHttpRequest(configHandler).enqueue(str2, buildRequestParams, 1);
                        return;
                    }
                    String overrideUrl = (String) this.configUrl;
                    if (overrideUrl != null && (overrideUrl.startsWith("http://") || ((String) this.configUrl).startsWith("https://"))) {
                        new AsyncHttpRequest(configHandler).enqueue((String) this.configUrl, buildRequestParams, 1);
                        return;
                    }
                    new AsyncHttpRequest(configHandler).enqueue("https://gwk.adlibr.com/ad/config/init", buildRequestParams, 1);
                }
            } catch (Exception e) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
                Logger2.getInstance().error(AdlibConfigManager.class, "[AdlibAdPlatform] e:" + e.toString() + ", msg:" + e.getMessage());
            }
        }
    }

    /**
     * Applies the cached config for media key str at once, then decides whether to refresh it.
     * With no cached JSON, or a stale one, it requests a new one through an AdResponseHandler;
     * every exception is swallowed, so callers get no result signal.
     */
    public void initConfig(Context context, String str, AdlibManagerCore adlibManagerCore) {
        try {
            if (str != null) {
                if (!str.equals("")) {
                    String loadScopedString = !str.equals("") ? loadScopedString(context, "config_data", str) : "";
                    Logger2.getInstance().debug(AdlibConfigManager.class, str + " - saved config data : " + loadScopedString);
                    if (!loadScopedString.equals("")) {
                        try {
                            // Parse failures are ignored, leaving the previous CacheSettings in
                            // place; the core is also notified through parseConfig().
                            getInstance().parseConfig(context, new JSONObject(loadScopedString), str, adlibManagerCore);
                        } catch (JSONException e) {
                        }
                        try {
                            JSONObject jSONObject = new JSONObject(loadScopedString);
                            if (!jSONObject.isNull("xschedule")) {
                                // The xschedule block is passed to the core separately as its JSON
                                // text; a failure here does not undo the parse above.
                                adlibManagerCore.e(jSONObject.getString("xschedule"));
                            }
                        } catch (Exception e2) {
                        }
                    }
                    // The update time is compared with Date.getTime() below, so it is in
                    // milliseconds, while the interval is in seconds.
                    long loadScopedLong = getInstance().loadScopedLong(context, "config_data_utime", str);
                    long loadScopedLong2 = getInstance().loadScopedLong(context, "config_data_interval", str);
                    // Intervals outside 1..3600 seconds, including the 0 returned for a missing
                    // key, fall back to 600.
                    if (loadScopedLong2 <= 0 || loadScopedLong2 > 3600) {
                        loadScopedLong2 = 600;
                    }
                    if (!loadScopedString.equals("") && loadScopedLong > 0) {
                        // Fresh while utime is later than now minus interval * 1000: with the
                        // default 600 s, a config saved 300 s ago is fresh and no request is made,
                        // while one saved 700 s ago is refetched.
                        if (loadScopedLong > new Date().getTime() - (1000 * loadScopedLong2)) {
                            Logger2.getInstance().debug(AdlibConfigManager.class, "Already you got config information.");
                            return;
                        }
                        Logger2.getInstance().debug(AdlibConfigManager.class, "You need to get config information.");
                    }
                    AdResponseHandler adResponseHandler = new AdResponseHandler(context, str, adlibManagerCore);
                    getInstance().requestConfig(context, str, adlibManagerCore, adResponseHandler, false);
                }
            }
        } catch (Exception e3) {
        }
    }

    public void onExitActivity(AdlibManager adlibManager, Activity activity) {
        try {
            AdlibManagerCore core = (AdlibManagerCore) this.managerCore;
            boolean z = false;
            if ((core != null && core == adlibManager) && activity.isFinishing()) {
                TagRegistry h = TagRegistry.getInstance();
                boolean hasExitAd = false;
                try {
                    // If the registry's key list is null or the lookup throws, hasExitAd stays
                    // false and the code goes straight to teardown.
                    hasExitAd = ((ArrayList) h.keys).contains("@exit");
                } catch (Exception e) {
                }
                if (hasExitAd) {
                    z = adlibManager.showInterstitial("@exit");
                    Logger2.getInstance().debug(AdlibConfigManager.class, "showEndInterstitialAd : " + z);
                }
                if (!z) {
                    AdlibConfig.getInstance().e();
                    TagRegistry h2 = TagRegistry.getInstance();
                    ArrayList arrayList = (ArrayList) h2.keys;
                    if (arrayList != null) {
                        arrayList.clear();
                        h2.keys = null;
                    }
                    TagRegistry.instance = null;
                    ResourceCleaner.getInstance().release();
                    // Dropping the singleton means the next getInstance() creates a new holder
                    // with an empty CacheSettings and no registered core.
                    instance = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public void showExitDialog(AdlibManager adlibManager, Activity activity) {
        try {
            AdlibManagerCore core = (AdlibManagerCore) this.managerCore;
            if ((core != null && core == adlibManager) && activity.isFinishing()) {
                boolean shown = adlibManager.a(activity, "@exit");
                Logger2.getInstance().debug(AdlibConfigManager.class, "showEndDialog : " + shown);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns "" for a null context, a missing key or a read error. Reads lock on this instance,
     * which orders them with the other load methods but not with the static save methods.
     */
    public String loadString(Context context, String str) {
        String str2 = "";
        synchronized (this) {
            if (context != null) {
                try {
                    str2 = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).getString(str, str2);
                } catch (Exception e) {
                    Logger2.getInstance().logException(AdlibConfigManager.class, e);
                }
            }
        }
        return str2;
    }

    /**
     * Returns 0 for a missing key, a null context or scope, or a read error; callers read 0 as "no
     * timestamp" or as an invalid interval.
     */
    public long loadScopedLong(Context context, String str, String str2) {
        long j = 0;
        synchronized (this) {
            if (!(context == null || str2 == null)) {
                try {
                    j = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).getLong(str + '|' + str2, 0);
                } catch (Exception e) {
                    Logger2.getInstance().logException(AdlibConfigManager.class, e);
                }
            }
        }
        return j;
    }

    /**
     * Returns "" rather than null when the key is absent, so callers can call equals("") on the
     * result directly.
     */
    public String loadScopedString(Context context, String str, String str2) {
        String str3 = "";
        synchronized (this) {
            if (!(context == null || str2 == null)) {
                try {
                    str3 = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).getString(str + '|' + str2, str3);
                } catch (Exception e) {
                    Logger2.getInstance().logException(AdlibConfigManager.class, e);
                }
            }
        }
        return str3;
    }

    /**
     * Reads the flag that parseConfig() sets for the key, which it sets even when parsing threw
     * partway.
     */
    public boolean isConfigInitialized(Context context, String str) {
        synchronized (this) {
            if (context == null || str == null) {
                return false;
            }
            try {
                boolean z = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).getBoolean("config_initialized|" + str, false);
                return z;
            } catch (Exception e) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e);
                return false;
            }
        }
    }

    /**
     * Rewrites landing URL str into a tracking URL when the config has a click_url, and otherwise
     * returns str unchanged; any exception also yields the original str. If no config has been
     * parsed yet, the cached JSON for media key str2 is parsed first with a null core, so no core
     * is notified.
     */
    public String buildTrackingUrl(Context context, String str, String str2) {
        try {
            String str3;
            if (((CacheSettings) this.config).defaults == null) {
                if (!str2.equals("")) {
                    str3 = loadScopedString(context, "config_data", str2);
                } else {
                    str3 = "";
                }
                if (!str3.equals("")) {
                    try {
                        getInstance().parseConfig(context, new JSONObject(str3), str2, null);
                    } catch (JSONException e) {
                    }
                }
            }
            String clickUrl = ((CacheSettings) this.config).lastModified;
            // Only agent, model, operator and landing are URL-encoded; for example, landing "a b"
            // is sent as "a+b", while the key and udid are appended as they stand.
            if (clickUrl != null && !clickUrl.equals("") && str2 != null) {
                str3 = ((CacheSettings) this.config).lastModified + "?";
                str3 = str3 + "key=" + str2;
                str3 = str3 + "&udid=" + ((String) this.udid);
                str3 = str3 + "&ver=" + AdlibConfig.getInstance().getAdlibSDKVersion();
                if ((String) this.userAgent != null) {
                    str3 = str3 + "&agent=" + URLEncoder.encode((String) this.userAgent, "utf-8");
                }
                // Unlike buildRequestParams(), the language comes straight from the context's
                // current locale and brand is not included.
                str3 = ((str3 + "&cc=" + context.getResources().getConfiguration().locale.getLanguage()) + "&ty=A") + "&mo=" + URLEncoder.encode(Build.MODEL, "utf-8");
                str3 = (str3 + "&os=" + Build.VERSION.RELEASE) + "&bn=" + context.getPackageName();
                if ((String) this.operatorName != null) {
                    str3 = str3 + "&tm=" + URLEncoder.encode((String) this.operatorName, "utf-8");
                }
                str3 = (str3 + "&type=1") + "&prod=2";
                str3 = (str3 + "&svc=1") + "&landing=" + URLEncoder.encode(str, "utf-8");
                Logger2.getInstance().debug(AdlibConfigManager.class, "paringUrl : " + str3);
                str = str3;
            }
        } catch (Exception e2) {
        }
        return str;
    }

    /**
     * Same cache-first flow as initConfig(), but every outcome is reported to configLoadHandler:
     * what = 1 with a message for an empty key, what = 2 when the cache is still fresh, and what =
     * 1 when an exception escapes. On the network path the handler goes to requestConfig(), which
     * reports the result.
     */
    public void loadConfig(Context context, String str, AdlibManagerCore adlibManagerCore, ConfigLoadHandler configLoadHandler) {
        String str2 = "";
        try {
            if (str == null || str.equals("")) {
                if (configLoadHandler != null) {
                    configLoadHandler.sendMessage(Message.obtain(configLoadHandler, 1, "The mediaKey is empty."));
                }
                return;
            }
            if (!str.equals("")) {
                str2 = loadScopedString(context, "config_data", str);
            }
            Logger2.getInstance().debug(AdlibConfigManager.class, str + " - saved config data : " + str2);

            if (!str2.equals("")) {
                try {
                    getInstance().parseConfig(context, new JSONObject(str2), str, adlibManagerCore);
                } catch (JSONException e) {
                }
                try {
                    JSONObject jSONObject = new JSONObject(str2);
                    if (!jSONObject.isNull("xschedule")) {
                        // A null core throws here; the inner catch absorbs it, so the freshness
                        // check below still runs.
                        adlibManagerCore.e(jSONObject.getString("xschedule"));
                    }
                } catch (Exception exception2) {
                }
            }

            long loadScopedLong = getInstance().loadScopedLong(context, "config_data_utime", str);
            long loadScopedLong2 = getInstance().loadScopedLong(context, "config_data_interval", str);
            if (loadScopedLong2 <= 0 || loadScopedLong2 > 3600) {
                loadScopedLong2 = 600;
            }
            if (!str2.equals("") && loadScopedLong > 0) {
                // Same freshness rule as initConfig(): the update time in milliseconds must be
                // later than now minus the clamped interval in seconds times 1000.
                if (loadScopedLong > new Date().getTime() - (loadScopedLong2 * 1000)) {
                    Logger2.getInstance().debug(AdlibConfigManager.class, "Already you got config information.");
                    if (configLoadHandler != null) {
                        configLoadHandler.sendEmptyMessage(2);
                    }
                    return;
                }
                Logger2.getInstance().debug(AdlibConfigManager.class, "You need to get config information.");
            }
            getInstance().requestConfig(context, str, adlibManagerCore, configLoadHandler, false);
        } catch (Exception exception3) {
            if (configLoadHandler != null) {
                configLoadHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Builds a new CacheSettings from scratch, so any section missing from the JSON leaves
     * CacheSettings defaults instead of carrying over earlier values. this.config and the core are
     * updated only if the whole parse succeeds; a thrown error, such as getInt on a non-numeric
     * value, keeps the old settings. The initialized flag for key str is written either way, as
     * long as context and str are non-null.
     */
    public void parseConfig(Context context, JSONObject jSONObject, String str, AdlibManagerCore adlibManagerCore) {
        CacheSettings cacheSettings = new CacheSettings();
        try {
            // Stamps the settings with the parse time in milliseconds.
            cacheSettings.expiryTime = new Date().getTime();
            if (!jSONObject.isNull("xcommon")) {
                cacheSettings.defaults = jSONObject.getJSONObject("xcommon");
                if (!cacheSettings.defaults.isNull("config_url")) {
                    // config_url becomes the endpoint that requestConfig() prefers on first
                    // attempts.
                    cacheSettings.etag = cacheSettings.defaults.getString("config_url");
                }
                if (!cacheSettings.defaults.isNull("click_url")) {
                    // click_url is the base that buildTrackingUrl() appends its parameters to.
                    cacheSettings.lastModified = cacheSettings.defaults.getString("click_url");
                }
                if (!cacheSettings.defaults.isNull("pkg_url")) {
                    cacheSettings.defaults.getString("pkg_url");
                }
                if (!cacheSettings.defaults.isNull("xad_date")) {
                    // xad_date is echoed back to the server as the date parameter by
                    // requestConfig().
                    cacheSettings.version = cacheSettings.defaults.getString("xad_date");
                }
            }
            if (!jSONObject.isNull("xsmart")) {
                cacheSettings.extras = jSONObject.getJSONObject("xsmart");
                if (!cacheSettings.extras.isNull("request_url")) {
                    cacheSettings.host = cacheSettings.extras.getString("request_url");
                }
                if (!cacheSettings.extras.isNull("demo_url")) {
                    cacheSettings.path = cacheSettings.extras.getString("demo_url");
                }
                if (!cacheSettings.extras.isNull("banner_time")) {
                    cacheSettings.retries = cacheSettings.extras.getInt("banner_time");
                }
                if (!cacheSettings.extras.isNull("half_time")) {
                    cacheSettings.timeout = cacheSettings.extras.getInt("half_time");
                }
            }
            if (!jSONObject.isNull("xpreload")) {
                // The three preload values are read as ints; a non-numeric value throws and
                // discards the whole parse.
                JSONObject jSONObject2 = jSONObject.getJSONObject("xpreload");
                if (!jSONObject2.isNull("interval")) {
                    cacheSettings.shortTtl = jSONObject2.getInt("interval");
                }
                if (!jSONObject2.isNull("check")) {
                    cacheSettings.defaultTtl = jSONObject2.getInt("check");
                }
                if (!jSONObject2.isNull("display")) {
                    cacheSettings.longTtl = jSONObject2.getInt("display");
                }
            }
            if (!jSONObject.isNull("xschedule")) {
                // The schedule block is kept whole as a JSONObject, while initConfig() and
                // loadConfig() separately pass it to the core as text.
                cacheSettings.overrides = jSONObject.getJSONObject("xschedule");
                if (!cacheSettings.overrides.isNull("inters_use")) {
                    cacheSettings.maxEntries = cacheSettings.overrides.getInt("inters_use");
                }
                if (!cacheSettings.overrides.isNull("banner_use")) {
                    cacheSettings.minTtl = cacheSettings.overrides.getInt("banner_use");
                }
                if (!cacheSettings.overrides.isNull("half_use")) {
                    cacheSettings.halfUse = cacheSettings.overrides.getInt("half_use");
                }
                if (!cacheSettings.overrides.isNull("inters_daily_freq")) {
                    // The match is case-sensitive, so only the exact string "Y" sets enabled; "y"
                    // or "N" leave it false.
                    cacheSettings.enabled = cacheSettings.overrides.getString("inters_daily_freq").equals("Y");
                }
            }
            this.config = cacheSettings;
            if (adlibManagerCore != null) {
                // The core receives the same CacheSettings object that is now stored in
                // this.config.
                adlibManagerCore.a(cacheSettings);
            }
        } catch (Exception e) {
            Logger2.getInstance().logException(AdlibConfigManager.class, e);
        }
        if (context != null) {
            try {
                if (str != null) {
                    SharedPreferences.Editor edit = context.getSharedPreferences("com.adlibr", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("config_initialized|" + str, true);
                    edit.apply();
                }
            } catch (Exception e2) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e2);
            }
        }
    }

    /**
     * Opens str with an ACTION_VIEW intent and returns true once startActivity() returns. It
     * returns false on any exception, such as no activity able to handle the URI, or a null str2
     * while no config has been parsed; the cached config is loaded first as a side effect.
     */
    public boolean openUrl(Context context, String str, String str2) {
        String str3 = "";
        try {
            if (((CacheSettings) this.config).defaults == null) {
                if (!str2.equals("")) {
                    str3 = loadScopedString(context, "config_data", str2);
                }
                if (!str3.equals("")) {
                    try {
                        getInstance().parseConfig(context, new JSONObject(str3), str2, null);
                    } catch (JSONException e) {
                    }
                }
            }
            Uri parse = Uri.parse(str);
            Intent intent = new Intent();
            // Required when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            intent.setData(parse);
            context.startActivity(intent);
            return true;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; a missing service or
     * any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().logException(AdlibConfigManager.class, e);
        }
        return false;
    }

    /**
     * Each call refreshes udid from a non-empty "gaid" preference. Everything else runs only for
     * the first core registered while managerCore is null, and the device identifier setup inside
     * runs once per holder, guarded by initialized.
     */
    public void initialize(AdlibManagerCore adlibManagerCore, Context context) {
        String loadString = loadString(context, "gaid");
        if (!(loadString == null || loadString.equals(""))) {
            this.udid = loadString;
        }
        if ((AdlibManagerCore) this.managerCore == null) {
            this.managerCore = adlibManagerCore;
            this.active = true;
            TagRegistry tagRegistry = TagRegistry.getInstance();
            ArrayList keys = (ArrayList) tagRegistry.keys;
            if (keys != null) {
                keys.clear();
                tagRegistry.keys = null;
            }
            // Setting initialized before the work means a second call skips it even if a later
            // step throws.
            if (!getInstance().initialized) {
                AdlibConfigManager manager = getInstance();
                manager.initialized = true;
                if (UdidHolder.instance == null) {
                    UdidHolder.instance = new UdidHolder();
                }
                UdidHolder udidHolder = UdidHolder.instance;
                // Breaking out of this block skips the preference lookup and the write-back below
                // once a 32-character identifier is read from the uuid.dat path, whose directory
                // comes from AdlibConfig.getInstance().b().
                resolved:
                {
                    // A UdidHolder that already holds an identifier skips every lookup and only
                    // logs it.
                    if (udidHolder.udid == null) {
                        String b = AdlibConfig.getInstance().b();
                        if (b != null) {
                            String savedPath = b + "/uuid.dat";
                            try {
                                String savedUdid = AdlibConfig.getInstance().e(savedPath);
                                Logger2.getInstance().debug(null, "opendUdidValue : " + savedUdid);
                                if (savedUdid != null && savedUdid.length() == 32) {
                                    udidHolder.udid = savedUdid;
                                    break resolved;
                                }
                            } catch (Exception e) {
                            }
                        }
                        String storedUuid = getInstance().loadString(context, "randomUUID");
                        udidHolder.udid = storedUuid;
                        // A new identifier is the MD5 of a random UUID as 32 uppercase hex
                        // characters: bytes up to 15 get a leading zero, so 0x0a becomes "0A". It
                        // is saved under "randomUUID" so later runs reuse it.
                        if (storedUuid == null || storedUuid.equals("")) {
                            String uuid = UUID.randomUUID().toString();
                            MessageDigest instance2;
                            try {
                                instance2 = MessageDigest.getInstance("MD5");
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                                instance2 = null;
                            }
                            instance2.update(uuid.getBytes(), 0, uuid.length());
                            byte[] digest = instance2.digest();
                            String hex = "";
                            for (byte b2 : digest) {
                                int i = b2 & 255;
                                if (i <= 15) {
                                    hex = hex + "0";
                                }
                                hex = hex + Integer.toHexString(i);
                            }
                            udidHolder.udid = hex.toUpperCase();
                            Logger2.getInstance().debug(null, "randomUUIDNew : " + uuid);
                            Logger2.getInstance().debug(null, "randomUUIDNew Md5 : " + udidHolder.udid);
                            getInstance().saveString(context, "randomUUID", udidHolder.udid);
                        }
                        // The identifier is then passed with the uuid.dat path to AdlibConfig.c,
                        // whether it came from preferences or was just generated.
                        if (b != null) {
                            String path = b + "/uuid.dat";
                            AdlibConfig.getInstance().c(path, udidHolder.udid);
                        }
                    }
                    Logger2.getInstance().debug(null, "randomUUID : " + udidHolder.udid);
                }
                if (UdidHolder.instance == null) {
                    UdidHolder.instance = new UdidHolder();
                }
                String currentUdid = UdidHolder.instance.udid;
                Logger2.getInstance().debug(AdlibConfigManager.class, currentUdid);
                new AdIdTask(manager, context).execute(new Void[0]);
                AdlibConfig.getInstance().b(context);
                AdlibConfig.getInstance().a(context);
            }
            try {
                if (context != null) {
                    // Only filled when still null, so an earlier value is kept across
                    // registrations.
                    if ((String) this.userAgent == null) {
                        this.userAgent = WebSettings.getDefaultUserAgent(context);
                    }
                }
            } catch (Exception e3) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e3);
            }
            try {
                if (context != null) {
                    // The image loader is configured only once per process; later calls leave the
                    // existing configuration alone.
                    if (ImageLoader.getInstance().configuration == null) {
                        File file;
                        try {
                            String str = getStoragePath(context) + "/image";
                            file = new File(str);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // If the files-directory folder could not be created, the loader falls
                            // back to the directory from PrefsUtil.getCacheDirectory(context,
                            // true).
                            if (!file.exists()) {
                                file = PrefsUtil.getCacheDirectory(context, true);
                            }
                        } catch (Exception e4) {
                            file = PrefsUtil.getCacheDirectory(context, true);
                        }
                        ImageOptions imageOptions = new ImageOptions();
                        imageOptions.cacheInMemory = true;
                        imageOptions.cacheOnDisk = true;
                        ImageOptions displayOptions = new ImageOptions(imageOptions);
                        // A separate instance acts as the loader configuration builder: udid holds
                        // the application context, config holds the display options and
                        // packageName holds the disk cache. createLoaderConfig() fills the
                        // remaining defaults.
                        AdlibConfigManager configBuilder = new AdlibConfigManager();
                        configBuilder.userAgent = null;
                        configBuilder.operatorName = null;
                        configBuilder.initialized = false;
                        configBuilder.active = false;
                        configBuilder.language = null;
                        configBuilder.packageName = null;
                        configBuilder.configUrl = null;
                        configBuilder.properties = null;
                        configBuilder.config = null;
                        configBuilder.udid = context.getApplicationContext();
                        configBuilder.config = displayOptions;
                        DiskCache diskCache = new DiskCache(file, null, new Logger2(20));
                        if (configBuilder.configUrl != null) {
                            IoUtils.warn("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
                        }
                        configBuilder.packageName = diskCache;
                        ImageConfig loaderConfig = configBuilder.createLoaderConfig();
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        // The null check is repeated under the loader's monitor, so of two racing
                        // callers only one installs a configuration. The engine is set before
                        // configuration, so once the check above sees a configuration the engine
                        // is already in place.
                        synchronized (imageLoader) {
                            if (imageLoader.configuration == null) {
                                imageLoader.engine = new ImageLoaderEngine(loaderConfig);
                                imageLoader.configuration = loaderConfig;
                            } else {
                                IoUtils.warn("Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                            }
                        }
                    }
                }
            } catch (Exception e5) {
                Logger2.getInstance().logException(AdlibConfigManager.class, e5);
            }
            try {
                // The operator name is stored and sent as tm; both country ISO values are only
                // logged, and a null context or missing service is silently ignored.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                this.operatorName = telephonyManager.getNetworkOperatorName();
                Logger2.getInstance().debug(AdlibConfigManager.class, "getNETWORKCountryIso:" + telephonyManager.getNetworkCountryIso());
                Logger2.getInstance().debug(AdlibConfigManager.class, "getSimCountryIso:" + telephonyManager.getSimCountryIso());
            } catch (Exception e6) {
            }
        }
    }

    /**
     * Builds query parameters from the fields filled by initialize(): udid, agent and tm are left
     * out while null, and ver, ty, mo, br and os are always present. As a side effect it refreshes
     * language from the current locale on every call, but caches packageName only once. Values are
     * encoded when the Uri is built.
     */
    public Uri.Builder buildRequestParams(Context context) {
        Uri.Builder builder = new Uri.Builder();
        String currentUdid = (String) this.udid;
        if (currentUdid != null) {
            builder.appendQueryParameter("udid", currentUdid);
        }
        builder.appendQueryParameter("ver", AdlibConfig.getInstance().getAdlibSDKVersion());
        String agent = (String) this.userAgent;
        if (agent != null) {
            builder.appendQueryParameter("agent", agent);
        }
        if (context != null) {
            try {
                this.language = context.getResources().getConfiguration().locale.getLanguage();
                if ((String) this.packageName == null) {
                    this.packageName = context.getPackageName();
                }
            } catch (Exception e) {
            }
        }
        String currentLanguage = (String) this.language;
        if (currentLanguage != null) {
            builder.appendQueryParameter("cc", currentLanguage);
        }
        builder.appendQueryParameter("ty", "A");
        builder.appendQueryParameter("mo", Build.MODEL);
        builder.appendQueryParameter("br", Build.BRAND);
        builder.appendQueryParameter("os", Build.VERSION.RELEASE);
        String currentPackage = (String) this.packageName;
        if (currentPackage != null) {
            builder.appendQueryParameter("bn", currentPackage);
        }
        String operator = (String) this.operatorName;
        if (operator != null) {
            builder.appendQueryParameter("tm", operator);
        }
        return builder;
    }

    /**
     * Expects the builder role: udid must hold a Context. Each missing part gets a default, and
     * initialized or active record that the caller supplied the first or second executor;
     * ImageConfig is then built from these fields.
     */
    public ImageConfig createLoaderConfig() {
        Context context = (Context) this.udid;
        if (((ThreadPoolExecutor) this.userAgent) == null) {
            this.userAgent = AdBase.createExecutor(3, 3, 1);
        } else {
            this.initialized = true;
        }
        if (((ThreadPoolExecutor) this.operatorName) == null) {
            this.operatorName = AdBase.createExecutor(3, 3, 1);
        } else {
            this.active = true;
        }
        if (((DiskCache) this.packageName) == null) {
            // A default DiskCache is built over the "uil-images" subfolder of the non-preferred
            // cache directory when that folder exists or can be made, and otherwise over the
            // directory itself.
            if (((Logger2) this.configUrl) == null) {
                this.configUrl = new Logger2(20);
            }
            Logger2 logger2 = (Logger2) this.configUrl;
            File a = PrefsUtil.getCacheDirectory(context, false);
            File file = new File(a, "uil-images");
            if (file.exists() || file.mkdir()) {
                a = file;
            }
            File a2 = PrefsUtil.getCacheDirectory(context, true);
            this.packageName = new DiskCache(a2, a, logger2);
        }
        if (((MemoryCache) this.language) == null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            int i = activityManager.getMemoryClass();
            // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, so apps requesting a large heap size the
            // cache from the large memory class.
            if ((context.getApplicationInfo().flags & 1048576) != 0) {
                i = activityManager.getLargeMemoryClass();
            }
            // The memory cache gets one eighth of the heap class in bytes: 192 MB gives 192 *
            // 1048576 / 8 = 25165824. The product is an int, so it stays correct only for memory
            // classes below 2048 MB.
            this.language = new MemoryCache(i * 1048576 / 8);
        }
        if (((MemoryCache) this.properties) == null) {
            this.properties = new MemoryCache(context);
        }
        if (((LruCache) this.managerCore) == null) {
            this.managerCore = new LruCache(5);
        }
        // Without display options from the caller, a copy of default ImageOptions is used.
        if (((ImageOptions) this.config) == null) {
            ImageOptions imageOptions = new ImageOptions();
            this.config = new ImageOptions(imageOptions);
        }
        return new ImageConfig(this);
    }
}
