/*
 * Part of the card-payment server stand-in (see CardPayServer): the banks the merchant accepts.
 */
package com.pay.hrsdk.net;

import com.pay.hrsdk.model.BankInfo;

import java.util.List;

public class SupportCardsResponse extends ApiResponse {
	public String merchantId;
	/** Answer: the banks for debit cards and for credit cards. */
	public List<BankInfo> debitBanks;
	public List<BankInfo> creditBanks;

	public SupportCardsResponse(ResponseListener listener) {
		super("QuerySupportCards.mob?", listener);
	}

	@Override
	void answer() {
		debitBanks = CardPayServer.banks();
		creditBanks = CardPayServer.banks();
	}
}
