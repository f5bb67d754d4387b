/*
 * A plain stand-in for the WeChat open SDK, written for this project; not the vendor SDK.
 * There is no WeChat on this device: nothing is ever sent.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        /** Share to the moments timeline; the default scene 0 is a chat. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
