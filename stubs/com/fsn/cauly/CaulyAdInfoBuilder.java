// Stand-in for the Cauly ad SDK's banner settings builder: collects the values and builds a
// CaulyAdInfo; nothing is sent anywhere.
package com.fsn.cauly;

public final class CaulyAdInfoBuilder {
    private final String appCode;
    private String bannerHeight;
    private boolean dynamicReloadInterval;
    private String effect;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
        this.bannerHeight = bannerHeight;
        return this;
    }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamicReloadInterval) {
        this.dynamicReloadInterval = dynamicReloadInterval;
        return this;
    }

    public CaulyAdInfoBuilder effect(String effect) {
        this.effect = effect;
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode, bannerHeight, dynamicReloadInterval, effect);
    }
}
