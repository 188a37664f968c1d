/*
 * Only logs in this stub, while PlayHaven's request goes to its server.
 */
package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for PlayHaven's open request (an ad service is not rebuilt): logs the send under
 * "PlayHaven".
 */
public class OpenRequest {
	public void send(Context a_context) {
		Log.i("PlayHaven", "OpenRequest.send " + a_context);
	}
}
