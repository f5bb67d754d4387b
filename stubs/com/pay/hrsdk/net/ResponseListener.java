/*
 * Part of the card-payment server stand-in (see CardPayServer).
 */
package com.pay.hrsdk.net;

public interface ResponseListener {
	boolean onResponse(ApiResponse response);
}
