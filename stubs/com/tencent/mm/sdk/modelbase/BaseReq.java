/*
 * A plain stand-in for the WeChat open SDK, written for this project; not the vendor SDK.
 * There is no WeChat on this device: nothing is ever sent.
 */
package com.tencent.mm.sdk.modelbase;

/** Common base of the requests handed to IWXAPI.sendReq (both the openapi and modelmsg ones). */
public abstract class BaseReq {
    public String transaction;
}
