/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {

    /** Only records the app's ids in the log: there is no ad network to sign in to. */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId=" + appId + " appKey=" + appKey);
    }

    public static void start() {
        Log.i("ATSDK", "start");
    }
}
