/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
