// Stand-in for the Cauly ad SDK's banner settings builder: builds a CaulyAdInfo with the app code;
// the stand-in banner shows nothing, so the display settings are taken but not kept. Nothing is
// sent anywhere.
package com.fsn.cauly;

public final class CaulyAdInfoBuilder {
    private final String appCode;

    public CaulyAdInfoBuilder(String appCode) {
        this.appCode = appCode;
    }

    public CaulyAdInfoBuilder bannerHeight(String bannerHeight) {
        return this;
    }

    public CaulyAdInfoBuilder dynamicReloadInterval(boolean dynamicReloadInterval) {
        return this;
    }

    public CaulyAdInfoBuilder effect(String effect) {
        return this;
    }

    public CaulyAdInfo build() {
        return new CaulyAdInfo(appCode);
    }
}
