// Stand-in for the Cauly ad SDK's banner settings: holds the app code CaulyAdInfoBuilder was given.
package com.fsn.cauly;

public final class CaulyAdInfo {
    public final String appCode;

    CaulyAdInfo(String appCode) {
        this.appCode = appCode;
    }
}
