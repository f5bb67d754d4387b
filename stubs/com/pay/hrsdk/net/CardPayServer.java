/*
 * A stand-in for the card-payment server behind the payment kit (com.pay.hrsdk), written for this
 * project; the real server is not reached. It answers in-process: the user's bound cards (none
 * unless a test binds some), a card number's bank and kind from its digits, the supported banks,
 * an SMS code to the given phone. It never answers a payment as paid: only a test's own call to
 * answerPaid(true) makes it do so.
 */
package com.pay.hrsdk.net;

import com.pay.hrsdk.model.BankCard;
import com.pay.hrsdk.model.BankInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class CardPayServer {

	static final String[] BANKS = {"城市商业银行", "农村商业银行", "村镇银行", "储蓄银行"};

	private static final List<BankCard> boundCards = new ArrayList<BankCard>();
	private static boolean paid;
	private static String smsCode;

	private CardPayServer() {
	}

	/** For tests: the cards the user has bound. */
	public static void bindCards(BankCard... cards) {
		boundCards.clear();
		boundCards.addAll(Arrays.asList(cards));
	}

	/** For tests only: whether a payment with the right SMS code is answered as paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/** The SMS code last "sent" to the payer's phone. */
	public static String lastSmsCode() {
		return smsCode;
	}

	static List<BankCard> boundCards() {
		return new ArrayList<BankCard>(boundCards);
	}

	static List<BankInfo> banks() {
		List<BankInfo> list = new ArrayList<BankInfo>();
		for (int i = 0; i < BANKS.length; i++) {
			list.add(new BankInfo("0" + (i + 1), BANKS[i]));
		}
		return list;
	}

	/** The bank that issued a card: named by its second digit. */
	static BankInfo bankOf(String digits) {
		return banks().get((digits.charAt(1) - '0') % BANKS.length);
	}

	/**
	 * A card number's kind: "2" credit card (16 digits), "1" debit card (17 to 19 digits); null when
	 * the number is not a card number (wrong length, not digits, or its Luhn check digit fails).
	 */
	static String kindOf(String cardNo) {
		if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
			return null;
		}
		int sum = 0;
		for (int i = 0; i < cardNo.length(); i++) {
			int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		if (sum % 10 != 0) {
			return null;
		}
		return cardNo.length() == 16 ? "2" : "1";
	}

	static void sendSms(String phone, String amount) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Refusal("10000003", "手机号有误");
		}
		if (amount == null || !amount.matches("[1-9]\\d*")) {
			throw new Refusal("10000004", "订单金额有误");
		}
		smsCode = String.format("%06d", new Random().nextInt(1000000));
	}

	static void pay(String smsCodeGiven) {
		if (smsCode == null || !smsCode.equals(smsCodeGiven)) {
			throw new Refusal("10000005", "短信验证码错误");
		}
		if (!paid) {
			throw new Refusal("10000009", "银行未确认扣款，交易未完成");
		}
	}

	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String message) {
			super(message);
			this.code = code;
		}
	}
}
