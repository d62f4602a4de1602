/*
 * Wraps the bundle of a WeChat request, with the send-message type constant that ShareHelper
 * writes and getType reads back.
 */
package unnamed;

import android.os.Bundle;

/**
 * A request to WeChat (or from it), carried as intent extras.
 */
public final class WxRequest {

    /**
     * Written under wx_req_type by ShareHelper for every message it sends.
     */
    public static final int TYPE_SEND_MESSAGE = 2;

    final Bundle bundle;

    public WxRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getType() {
        // Bundle.getInt gives 0 when wx_req_type is absent.
        return bundle.getInt("wx_req_type");
    }
}
