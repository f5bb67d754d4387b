/*
 * A plain stand-in for the WeChat open SDK, written for this project; not the vendor SDK.
 * There is no WeChat on this device: nothing is ever sent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
