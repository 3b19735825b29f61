// Stand-in for the Cauly ad SDK's banner settings: holds what CaulyAdInfoBuilder was given.
package com.fsn.cauly;

public final class CaulyAdInfo {
    public final String appCode;
    public final String bannerHeight;
    public final boolean dynamicReloadInterval;
    public final String effect;

    CaulyAdInfo(String appCode, String bannerHeight, boolean dynamicReloadInterval, String effect) {
        this.appCode = appCode;
        this.bannerHeight = bannerHeight;
        this.dynamicReloadInterval = dynamicReloadInterval;
        this.effect = effect;
    }
}
