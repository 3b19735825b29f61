// Stand-in for the ad SDK's delayed second check of a DynamicAdLoader (a part of the SDK this
// commit lacks). Mode 0: the image ad view is shown by now, else the load failed. Mode 1: the
// config for the key is initialized by now and the request goes out, else the load failed.
package unnamed;

public final class LoaderRetryTask implements Runnable {
    public final DynamicAdLoader loader;
    public final int mode;

    public LoaderRetryTask(DynamicAdLoader loader, int mode) {
        this.loader = loader;
        this.mode = mode;
    }

    @Override
    public void run() {
        DynamicAdLoader l = loader;
        switch (mode) {
            case 0:
                if (l.imageAdView.c()) {
                    if (l.adListener != null) l.adListener.onReceiveAd();
                } else {
                    l.notifyAdFailed();
                }
                break;
            default:
                if (AdlibConfigManager.getInstance().isConfigInitialized(l.context, l.adlibKey)) {
                    l.fetchAd();
                } else {
                    l.notifyAdFailed();
                }
                break;
        }
    }
}
