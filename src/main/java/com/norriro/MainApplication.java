/*
 * Application subclass whose only addition is the public constant defaultFlags, fixed at zero.
 */
package com.norriro;

import android.app.Application;

public class MainApplication extends Application {

	public static final int defaultFlags = 0;

}
