/*
 * A plain stand-in for the WeChat open SDK, written for this project; not the vendor SDK.
 * There is no WeChat on this device: nothing is ever sent.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
