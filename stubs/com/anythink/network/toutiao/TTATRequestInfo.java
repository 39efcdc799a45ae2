/* Stand-in for the TopOn SDK's fallback request to one network: it holds its ids. */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    public final String appId;
    public final String slotId;
    public final boolean option;

    public TTATRequestInfo(String appId, String slotId, boolean option) {
        this.appId = appId;
        this.slotId = slotId;
        this.option = option;
    }
}
