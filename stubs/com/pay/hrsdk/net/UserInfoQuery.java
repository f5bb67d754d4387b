/*
 * Part of the card-payment server stand-in (see CardPayServer): the payer's bound cards.
 */
package com.pay.hrsdk.net;

import com.pay.hrsdk.model.BankCard;

import java.util.List;

public class UserInfoQuery extends ApiResponse {
	public String merchantId;
	public String userId;
	/** Answer: the bound cards, a session token and key. */
	public List<BankCard> bankCards;
	public String token;
	public String sessionKey;

	public UserInfoQuery(ResponseListener listener) {
		super("QueryUserInfo.mob?", listener);
	}

	@Override
	void answer() {
		if (merchantId == null || merchantId.isEmpty() || userId == null || userId.isEmpty()) {
			fail("10000001", "商户号或用户号为空");
		}
		bankCards = CardPayServer.boundCards();
		token = Integer.toHexString((merchantId + userId).hashCode());
		sessionKey = Long.toHexString(System.nanoTime());
	}
}
