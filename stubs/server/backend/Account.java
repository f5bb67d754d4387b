/*
 * Part of the backend stand-in (see Backend): the pages that the account and recharge-card screens call
 * directly. The registration page (sso.../mobile/regforapp.aspx) shows its form and, when the form is sent,
 * makes a new user with the next DTN; Charges.aspx checks the sign and makes an unpaid Ping++ charge for the
 * recharge codes chosen; BarCodeScanApi.aspx checks the sign and keeps the scanned codes.
 * SOAP (AppService2.asmx): the user's recharge cards by state (seed "chargeCards"), the name of a user by DTN
 * or phone, recharging the chosen cards into the user's balance or handing them to another user (member key
 * MD5(dtn+uniqueStr) and the pay password checked), and feedback with its photos.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Account {
	private Account() {
	}

	static void register(final Backend b) {
		b.page("/mobile/regforapp.aspx", call -> {
			if (!call.params.containsKey("Mobile")) {
				return page("<form method=\"post\">手机号 <input name=\"Mobile\"><br>密码 <input type=\"password\" name=\"Password\">"
						+ "<br>确认密码 <input type=\"password\" name=\"Password2\"><br><input type=\"submit\" value=\"注册\"></form>");
			}
			String mobile = call.p("Mobile").trim();
			String password = call.p("Password");
			if (!mobile.matches("1[3-9]\\d{9}")) {
				return page("请输入正确的手机号");
			}
			if (b.user(mobile) != null) {
				return page("该手机号已注册");
			}
			if (password.isEmpty() || !password.equals(call.p("Password2"))) {
				return page("两次输入的密码不一致");
			}
			JsonObject user = new JsonObject();
			user.addProperty("DTN", String.valueOf(b.nextId("users", "DTN")));
			user.addProperty("Phone", mobile);
			user.addProperty("Name", mobile);
			user.addProperty("Password", password);
			user.addProperty("PayPassword", password);
			user.addProperty("Key", String.format("%016X", new Random().nextLong()));
			user.addProperty("NodeId", String.valueOf(b.nextId("users", "NodeId")));
			user.addProperty("Balance", 0);
			user.addProperty("VipLevel", 0);
			b.table("users").add(user);
			return page("注册成功，您的会员号：" + user.get("DTN").getAsString());
		});

		b.page("/Client-Pay/Charges.aspx", call -> {
			JsonObject user = b.find("users", "NodeId", call.p("nodeid"));
			if (user == null || !Backend.md5(call.p("nodeid") + call.p("amount") + call.p("count") + call.p("channel") + "test")
					.equalsIgnoreCase(call.p("sign"))) {
				throw new Backend.Fail("签名错误");
			}
			int amount = call.i("amount");
			int count = call.i("count");
			if (amount <= 0 || count == 0 || count < -1 || !call.p("channel").matches("alipay|wx|upacp")) {
				throw new Backend.Fail("参数错误");
			}
			String orderNo = "CZM" + (System.currentTimeMillis() % 100000000L) + b.nextId("czmOrders", "Id");
			JsonObject order = new JsonObject();
			order.addProperty("Id", b.nextId("czmOrders", "Id"));
			order.addProperty("OrderNo", orderNo);
			order.addProperty("NodeId", call.p("nodeid"));
			order.addProperty("Amount", amount);
			order.addProperty("Count", count);
			order.addProperty("Channel", call.p("channel"));
			order.addProperty("Paid", false);
			b.table("czmOrders").add(order);

			Map<String, Object> charge = new LinkedHashMap<String, Object>();
			charge.put("id", "ch_" + orderNo);
			charge.put("object", "charge");
			charge.put("livemode", false);
			charge.put("paid", false);
			charge.put("channel", call.p("channel"));
			charge.put("order_no", orderNo);
			charge.put("amount", amount * Math.abs(count) * 100);
			charge.put("currency", "cny");
			charge.put("subject", count == -1 ? "拍点购买" : "充值码" + amount + "元×" + count);
			charge.put("body", call.p("remarks"));
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("Charge", Backend.GSON.toJson(charge));
			return answer;
		});

		b.page("/appmt/BarCodeScanApi.aspx", call -> {
			JsonObject user = b.find("users", "DTN", call.p("nodecode"));
			if (user == null || !Backend.md5(call.p("nodecode") + call.p("tm") + "YOUR_SIGN_KEY").equalsIgnoreCase(call.p("sign"))) {
				return "{\"Msg\":\"签名错误\"}";
			}
			String[] codes = call.p("barcodes").split(",");
			for (String code : codes) {
				JsonObject row = new JsonObject();
				row.addProperty("DTN", call.p("nodecode"));
				row.addProperty("Barcode", code);
				row.addProperty("Time", call.p("tm"));
				b.table("barcodeScans").add(row);
			}
			return "{\"Msg\":\"成功提交" + codes.length + "条条码\"}";
		});

		b.soap("GetChargeCardList", call -> {
			if (b.find("users", "DTN", call.p("dtn")) == null) {
				return answer(false, "用户不存在");
			}
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("chargeCards")) {
				JsonObject card = e.getAsJsonObject();
				if (card.get("DTN").getAsString().equals(call.p("dtn")) && card.get("Status").getAsInt() == call.i("status")) {
					list.add(card);
				}
			}
			Map<String, Object> answer = answer(true, "");
			answer.put("CardList", list);
			return answer;
		});

		b.soap("QueryUserByDtnOrPhone", call -> {
			JsonObject user = b.user(call.p("dtnOrPhone"));
			if (user == null) {
				return answer(false, "该会员不存在");
			}
			Map<String, Object> answer = answer(true, "");
			answer.put("UserName", user.get("Name").getAsString());
			return answer;
		});

		b.soap("ChargeCard", call -> {
			String refusal = refusal(b, call);
			if (refusal != null) {
				return answer(false, refusal);
			}
			JsonObject user = b.find("users", "DTN", call.p("dtn"));
			List<JsonObject> cards = cards(b, call);
			if (cards == null) {
				return answer(false, "充值卡不可用");
			}
			String now = now();
			for (JsonObject card : cards) {
				card.addProperty("Status", 2);
				card.addProperty("ChargeTime", now);
				card.addProperty("ToCvTime", now);
				user.addProperty("Balance", user.get("Balance").getAsDouble() + card.get("Amount").getAsDouble());
			}
			return answer(true, "充值成功");
		});

		b.soap("TransferCard", call -> {
			String refusal = refusal(b, call);
			if (refusal != null) {
				return answer(false, refusal);
			}
			JsonObject user = b.find("users", "DTN", call.p("dtn"));
			JsonObject to = b.user(call.p("todtn"));
			if (to == null || to == user) {
				return answer(false, "转让对象不存在");
			}
			List<JsonObject> cards = cards(b, call);
			if (cards == null) {
				return answer(false, "充值卡不可用");
			}
			for (JsonObject card : cards) {
				JsonObject copy = card.deepCopy();
				copy.addProperty("CardId", b.nextId("chargeCards", "CardId"));
				copy.addProperty("DTN", to.get("DTN").getAsString());
				card.addProperty("Status", 3);
				card.addProperty("TransferTime", now());
				b.table("chargeCards").add(copy);
			}
			return answer(true, "转让成功");
		});

		b.soap("FeedBackJson", call -> {
			JsonObject feedback = Backend.GSON.fromJson(call.p("jsonStr"), JsonObject.class);
			if (b.find("users", "DTN", feedback.get("Dtn").getAsString()) == null) {
				return answer(false, "用户不存在");
			}
			if (feedback.get("Message").getAsString().trim().isEmpty()) {
				return answer(false, "反馈内容不能为空");
			}
			b.table("feedbacks").add(feedback);
			return answer(true, "感谢您的反馈");
		});
	}

	/** Why the caller may not pay: a wrong member key (MD5 of dtn and uniqueStr) or Base64 pay password; null if it may. */
	private static String refusal(Backend b, Backend.Call call) {
		JsonObject user = b.find("users", "DTN", call.p("dtn"));
		if (user == null || !Backend.md5(call.p("dtn") + call.p("uniqueStr")).equalsIgnoreCase(call.p("key"))) {
			return "会员验证失败";
		}
		String password = new String(Base64.getMimeDecoder().decode(call.p("paypwd")), StandardCharsets.UTF_8);
		return password.equals(user.get("PayPassword").getAsString()) ? null : "支付密码错误";
	}

	/** The not-yet-recharged cards of the caller named in cardids, or null if any is not one. */
	private static List<JsonObject> cards(Backend b, Backend.Call call) {
		List<JsonObject> cards = new ArrayList<JsonObject>();
		for (String id : call.p("cardids").split(",")) {
			JsonObject card = b.find("chargeCards", "CardId", id.trim());
			if (card == null || !card.get("DTN").getAsString().equals(call.p("dtn")) || card.get("Status").getAsInt() != 1) {
				return null;
			}
			cards.add(card);
		}
		return cards;
	}

	private static Map<String, Object> answer(boolean success, String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("Success", success);
		answer.put("Message", message);
		return answer;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String page(String body) {
		return "<html><head><meta charset=\"utf-8\"><title>注册</title></head><body>" + body + "</body></html>";
	}
}
