/* Stand-in for the AnyThink ad SDK (an ad service, not served here): no ad network behind it. */
package com.anythink.core.api;

public class AdError {

    private final String cause;

    public AdError(String cause) {
        this.cause = cause;
    }

    public String getFullErrorInfo() {
        return cause;
    }
}
