/* Stand-in for the TopOn SDK's fallback request: it holds the ad source id. */
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
    protected String adSourceId;

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
