/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
