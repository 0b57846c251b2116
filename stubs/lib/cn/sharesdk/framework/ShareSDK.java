/*
 * Stand-in for ShareSDK (a share service, not rebuilt): there is nothing to set up, as OnekeyShare
 * hands over to Android's own share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
