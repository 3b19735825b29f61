// Stand-in for the Adlib ad SDK's ad listener interface.
package com.mocoplex.adlib;

public interface AdlibAdListener {
    void onReceiveAd();

    void onFailedToReceiveAd();
}
