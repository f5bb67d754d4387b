/*
 * Part of the backend stand-in (see Backend): the web pages that the app opens in its web screens, as plain
 * UTF-8 HTML. The member's orders in one state (order.../mobile/orders.aspx), a store's page whose title is the
 * store's name (mall.../mobile/shop.aspx), the forgotten login and pay password forms that reset the password
 * when the member number and the phone on file match (aq.../mobile/pwd/forget_pwd.aspx and forget_pwd_bak.aspx),
 * the member pages of the home grid and user tab (activation codes, consumption assets, VIP upgrade, VIP
 * shopping, more services), each checking its sign as the app makes it, and the content pages on m.<domain>
 * that the seed names (posters, crowdfunding stores and products, the app config), headed with the name
 * that names them. Also a product's 图文详情 (mall.../mobile/product.aspx: its pictures, price and property
 * values), the member's 门店众筹 orders and share transfers (the seed's cfTransfers) and a crowdfunding
 * product's 热度 (user.../AppMT/MTHis.aspx, AttornHis.aspx, ProductStoreHotView.aspx), the recharge cards waiting to be charged (client.../html/
 * WaitChargeCV.aspx), the member's collection QR code (prices.../Yg/CreatePayCode), each checking its sign, and the
 * 帮助 page (help.app.example/, which Start routes here by host).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

final class WebPages {
	private WebPages() {
	}

	/** The order pages' states: page status → {name, order Status}. */
	private static final Map<String, Object[]> STATES = new LinkedHashMap<String, Object[]>();

	static {
		STATES.put("1", new Object[] {"待付款", 0});
		STATES.put("2", new Object[] {"待发货", 1});
		STATES.put("3", new Object[] {"已发货", 2});
		STATES.put("999", new Object[] {"已取消", 999});
	}

	static void register(final Backend b) {
		// sign = MD5(nodeid + AppStoreid + status + "ORDER_SIGN_KEY")
		b.page("/mobile/orders.aspx", c -> {
			JsonObject u = signed(b, "NodeId", c.p("nodeid"), c.p("nodeid") + c.p("AppStoreid") + c.p("status") + "ORDER_SIGN_KEY", c);
			Object[] state = STATES.get(c.p("status"));
			if (state == null) {
				throw new Backend.Fail("参数错误");
			}
			StringBuilder body = new StringBuilder();
			for (JsonElement e : b.table("orders")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("DTN").equals(u.get("DTN")) && o.get("Status").getAsInt() == (Integer) state[1]) {
					body.append("<h3>订单 ").append(o.get("OrderId").getAsString()).append("　").append(o.get("Time").getAsString()).append("</h3>");
					for (JsonElement le : o.getAsJsonArray("Lines")) {
						JsonObject l = le.getAsJsonObject();
						body.append("<p>").append(esc(b.find("products", "ProductId", l.get("ProductId").getAsString()).get("ProductName").getAsString()))
								.append(" ").append(esc(l.get("Properties").getAsString())).append(" ×").append(l.get("Count").getAsInt())
								.append(" ￥").append(money(l, "Price")).append("</p>");
					}
					body.append("<p>商品 ￥").append(money(o, "Goods")).append("　运费 ￥").append(money(o, "Freight"))
							.append("　优点抵扣 ￥").append(money(o, "YdAmount")).append("　合计 ￥").append(money(o, "Total")).append("</p>");
				}
			}
			return page(state[0] + "订单", body.length() == 0 ? "<p>暂无订单</p>" : body.toString());
		});
		b.page("/mobile/shop.aspx", c -> {
			JsonObject s = b.find("shops", "ShopId", c.p("sid"));
			if (s == null) {
				throw new Backend.Fail("店铺不存在");
			}
			return page(s.get("ShopName").getAsString(), "<p>地址：" + esc(s.get("Address").getAsString()) + "</p><p>电话："
					+ esc(s.get("Tel").getAsString()) + "</p>");
		});
		b.page("/mobile/pwd/forget_pwd.aspx", c -> forgotten(b, c, "Password", "找回登录密码"));
		b.page("/mobile/pwd/forget_pwd_bak.aspx", c -> forgotten(b, c, "PayPassword", "找回支付密码"));

		// sign = MD5(nodecode + tm + "UPGRADE_VIP_SIGN_KEY")
		b.page("/App/CkvMyActiveCode.aspx", c -> {
			JsonObject u = signed(b, "DTN", c.p("nodecode"), c.p("nodecode") + c.p("tm") + "UPGRADE_VIP_SIGN_KEY", c);
			StringBuilder body = new StringBuilder();
			for (JsonElement e : b.table("activeCodes")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("DTN").equals(u.get("DTN"))) {
					body.append("<p>").append(esc(a.get("Code").getAsString())).append("　").append(a.get("Status").getAsInt() == 0 ? "未使用"
							: "已使用 " + a.get("UseTime").getAsString()).append("</p>");
				}
			}
			return page("我的激活码", body.length() == 0 ? "<p>暂无激活码</p>" : body.toString());
		});
		// sign = MD5(NodeCode + appstoreid + tm + "REPORT_SIGN_KEY")
		b.page("/reportv2/report/mobile/consume_report.aspx", c -> {
			JsonObject u = signed(b, "DTN", c.p("NodeCode"), c.p("NodeCode") + c.p("appstoreid") + c.p("tm") + "REPORT_SIGN_KEY", c);
			StringBuilder body = new StringBuilder("<p>余额 ￥" + money(u, "Balance") + "　优点 ￥" + money(u, "Youdian") + "</p>");
			double total = 0;
			for (JsonElement e : b.table("assetIncomes")) {
				JsonObject in = e.getAsJsonObject();
				if (in.get("DTN").equals(u.get("DTN"))) {
					total += in.get("Proincome").getAsDouble();
					body.append("<p>").append(in.get("Createtime").getAsString()).append(" ").append(esc(in.get("IncomeType").getAsString()))
							.append(" ").append(in.get("OrderNo").getAsString()).append(" ￥").append(money(in, "Proincome"))
							.append(in.get("Status").getAsInt() == 1 ? " 已发货" : " 未发货").append("</p>");
				}
			}
			return page("消费资产", body + "<p>收益合计 ￥" + HttpApi.money(total) + "</p>");
		});
		// sign = MD5(NodeCode + tm + "UPGRADE_VIP_SIGN_KEY")
		b.page("/AppYG/UpgradeVipDetail.aspx", c -> {
			JsonObject u = signed(b, "DTN", c.p("NodeCode"), c.p("NodeCode") + c.p("tm") + "UPGRADE_VIP_SIGN_KEY", c);
			boolean vip = u.get("VipLevel").getAsInt() > 0;
			StringBuilder body = new StringBuilder("<p>" + esc(u.get("Name").getAsString()) + "，您当前是"
					+ (vip ? "VIP会员（" + u.get("VipLevel").getAsInt() + "级），享有：" : "普通会员，升级VIP会员后享有：") + "</p>");
			for (JsonElement e : b.table("products")) {
				JsonObject p = e.getAsJsonObject();
				body.append("<p>").append(esc(p.get("ProductName").getAsString())).append(" ￥").append(money(p, "Price"))
						.append(" → VIP价 ￥").append(money(p, "VipPrice")).append("，优点抵扣 ").append(p.get("YdRate").getAsInt())
						.append("% → ").append(p.get("VipYdRate").getAsInt()).append("%</p>");
			}
			return page("升级VIP", body.toString());
		});
		// sign = MD5(nodeid + sid + tm + "NODE_SIGN_KEY")
		b.page("/appyg/vipyg.aspx", c -> {
			JsonObject u = signed(b, "NodeId", c.p("nodeid"), c.p("nodeid") + c.p("sid") + c.p("tm") + "NODE_SIGN_KEY", c);
			StringBuilder body = new StringBuilder("<p>" + esc(u.get("Name").getAsString())
					+ (u.get("VipLevel").getAsInt() > 0 ? "（VIP会员）" : "（普通会员，升级VIP后享VIP价）") + "</p>");
			for (JsonElement e : b.table("products")) {
				JsonObject p = e.getAsJsonObject();
				if (p.get("IsOnSale").getAsBoolean()) {
					body.append("<p><a href=\"yougu://?2=").append(p.get("ProductId").getAsString()).append("\">")
							.append(esc(p.get("ProductName").getAsString())).append("</a> VIP价 ￥").append(money(p, "VipPrice"))
							.append("（原价 ￥").append(money(p, "Price")).append("）</p>");
				}
			}
			return page("VIP购物", body.toString());
		});
		// sign = MD5(nodeid + sid + tm + "NODE_SIGN_KEY"); the services of the app config's two function lists
		b.page("/appyg/more.aspx", c -> {
			signed(b, "NodeId", c.p("nodeid"), c.p("nodeid") + c.p("sid") + c.p("tm") + "NODE_SIGN_KEY", c);
			StringBuilder body = new StringBuilder();
			for (String list : new String[] {"functionsconfig", "functionsconfig2"}) {
				String config = HttpApi.base64(b.data.getAsJsonObject("appConfig").get(list).getAsString());
				for (JsonElement e : JsonParser.parseString(config).getAsJsonArray()) {
					JsonObject f = e.getAsJsonObject();
					if (f.get("Display").getAsBoolean() && !f.get("FunName").getAsString().matches("gd|separator")) {
						body.append("<p>").append(esc(f.get("ChName").getAsString())).append("</p>");
					}
				}
			}
			return page("更多服务", body.toString());
		});

		// the product's 图文详情: its pictures as the product detail serves them, its price and property values
		b.page("/mobile/product.aspx", c -> {
			JsonObject p = b.find("products", "ProductId", c.p("id"));
			if (p == null) {
				throw new Backend.Fail("商品不存在");
			}
			JsonObject d = SoapCatalog.detail(b, c.host, p, "");
			StringBuilder body = new StringBuilder();
			for (JsonElement e : d.getAsJsonArray("Picture")) {
				body.append("<img src=\"").append(e.getAsJsonObject().get("Url").getAsString()).append("\">");
			}
			body.append("<p>价格 ￥").append(money(p, "Price")).append("　VIP价 ￥").append(money(p, "VipPrice")).append("</p>");
			for (JsonElement e : d.getAsJsonArray("PropertyList")) {
				body.append("<p>").append(esc(e.getAsJsonObject().get("PropertyName").getAsString())).append("：");
				for (JsonElement ve : e.getAsJsonObject().getAsJsonArray("PropertyValueColl")) {
					JsonObject v = ve.getAsJsonObject();
					body.append(" ").append(esc(v.get("PropertyValueName").getAsString())).append(" ￥").append(money(v, "Price"));
				}
				body.append("</p>");
			}
			return page(p.get("ProductName").getAsString(), body.toString());
		});
		// sign = MD5(nodecode + tm + "YOUR_SIGN_SALT"); the member's crowdfunding orders, paid or not
		b.page("/AppMT/MTHis.aspx", c -> {
			JsonObject u = signed(b, "DTN", c.p("nodecode"), c.p("nodecode") + c.p("tm") + "YOUR_SIGN_SALT", c);
			StringBuilder body = new StringBuilder();
			for (JsonElement e : b.table("cfOrders")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("DTN").equals(u.get("DTN"))) {
					JsonObject p = b.find("cfProducts", "ProductID", o.get("ProductID").getAsString());
					body.append("<p>").append(o.get("Orderid").getAsString()).append(" ")
							.append(esc(b.find("cfStores", "SID", p.get("SID").getAsString()).get("StoreName").getAsString())).append(" ")
							.append(esc(p.get("ProductName").getAsString())).append(" ￥").append(money(o, "Amount")).append(" ")
							.append(o.get("OrderTime").getAsString().replaceFirst("(....)(..)(..)(..)(..)(..)", "$1-$2-$3 $4:$5:$6"))
							.append(o.get("Paid").getAsBoolean() ? " 已支付" : " 待支付").append("</p>");
				}
			}
			return page("我的订单", body.length() == 0 ? "<p>暂无订单</p>" : body.toString());
		});
		// sign = MD5(nodecode + tm + "YOUR_SIGN_SALT"); the member's share transfers, sent and received
		b.page("/AppMT/AttornHis.aspx", c -> {
			JsonObject u = signed(b, "DTN", c.p("nodecode"), c.p("nodecode") + c.p("tm") + "YOUR_SIGN_SALT", c);
			StringBuilder body = new StringBuilder();
			for (JsonElement e : b.table("cfTransfers")) {
				JsonObject t = e.getAsJsonObject();
				boolean sent = t.get("FromDTN").equals(u.get("DTN"));
				if (sent || t.get("ToDTN").equals(u.get("DTN"))) {
					body.append("<p>").append(t.get("Time").getAsString()).append(sent ? " 转出给 " + t.get("ToDTN").getAsString() : " 转入自 " + t.get("FromDTN").getAsString())
							.append(" ").append(esc(b.find("cfProducts", "ProductID", t.get("ProductID").getAsString()).get("ProductName").getAsString()))
							.append(" ").append(t.get("Shares").getAsInt()).append(" 份</p>");
				}
			}
			return page("转账记录", "<p>" + esc(u.get("Name").getAsString()) + "　会员号 " + u.get("DTN").getAsString() + "</p>"
					+ (body.length() == 0 ? "<p>暂无转账记录</p>" : body.toString()));
		});
		// sign = MD5(nodecode + tm + "YOUR_SIGN_SALT"); the paid orders of crowdfunding product pdtno
		b.page("/AppMT/ProductStoreHotView.aspx", c -> {
			signed(b, "DTN", c.p("nodecode"), c.p("nodecode") + c.p("tm") + "YOUR_SIGN_SALT", c);
			JsonObject p = b.find("cfProducts", "ProductID", c.p("pdtno"));
			if (p == null) {
				throw new Backend.Fail("商品不存在");
			}
			int orders = 0;
			double amount = 0;
			for (JsonElement e : b.table("cfOrders")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("Paid").getAsBoolean() && o.get("ProductID").equals(p.get("ProductID"))) {
					orders++;
					amount += o.get("Amount").getAsDouble();
				}
			}
			return page(p.get("ProductName").getAsString(), "<p>门店：" + esc(b.find("cfStores", "SID", p.get("SID").getAsString())
					.get("StoreName").getAsString()) + "</p><p>已众筹 " + orders + " 笔，" + Math.round(amount / p.get("Amount").getAsDouble())
					+ " 份，共 ￥" + HttpApi.money(amount) + "（每份 ￥" + money(p, "Amount") + "）</p>");
		});
		// sign = MD5(nodeid + "test"); the member's cards not charged yet (Status 1, the card list's 未充值)
		b.page("/html/WaitChargeCV.aspx", c -> {
			JsonObject u = signed(b, "NodeId", c.p("nodeid"), c.p("nodeid") + "test", c);
			StringBuilder body = new StringBuilder();
			for (JsonElement e : b.table("chargeCards")) {
				JsonObject card = e.getAsJsonObject();
				if (card.get("DTN").equals(u.get("DTN")) && card.get("Status").getAsInt() == 1) {
					body.append("<p>").append(esc(card.get("CardNo").getAsString())).append(" ").append(esc(card.get("CardName").getAsString()))
							.append(" ￥").append(money(card, "Amount")).append(" 购买于 ").append(card.get("BuyTime").getAsString()).append("</p>");
				}
			}
			return page("预充值CV", body.length() == 0 ? "<p>暂无待充值的充值卡</p>" : body.toString());
		});
		// sign = MD5(nodeid + "81123" + tm + "COLLECTION_SIGN_KEY"); the code is the member number, drawn by Backend's /pic/qr/
		b.page("/Yg/CreatePayCode", c -> {
			JsonObject u = signed(b, "NodeId", c.p("nodeid"), c.p("nodeid") + "81123" + c.p("tm") + "COLLECTION_SIGN_KEY", c);
			String dtn = u.get("DTN").getAsString();
			return page("二维码收款", "<p>" + esc(u.get("Name").getAsString()) + "　会员号 " + dtn + "</p><img src=\""
					+ Backend.picture(c.host, "qr/" + dtn) + "\">");
		});

		// content pages on m.<domain>, each headed with the name of the row or config entry that names it
		Map<String, String> named = new LinkedHashMap<String, String>();
		for (String[] t : new String[][] {{"posters", "PosterUrl", "Title"}, {"cfStores", "Url", "StoreName"},
				{"cfProducts", "Url", "ProductName"}}) {
			for (JsonElement e : b.table(t[0])) {
				named.putIfAbsent(e.getAsJsonObject().get(t[1]).getAsString(), e.getAsJsonObject().get(t[2]).getAsString());
			}
		}
		JsonObject config = b.data.getAsJsonObject("appConfig");
		named.putIfAbsent(config.get("wxinviteurl").getAsString(), config.get("wxinvitetitle").getAsString());
		// the crowdfunding screen shows this page under the title hrmtsubject + "的声明"
		named.putIfAbsent(config.get("mtzcprotocolurl").getAsString(), config.get("hrmtsubject").getAsString() + "的声明");
		for (Map.Entry<String, String> n : named.entrySet()) {
			URI url = URI.create(n.getKey());
			if (url.getHost() != null && url.getHost().startsWith("m.")) {
				b.page(url.getPath(), c -> page(n.getValue(), ""));
			}
		}
	}

	/** help.app.example/ (Start answers "/" by host): the app config's tips. */
	static String help(Backend b) {
		JsonObject config = b.data.getAsJsonObject("appConfig");
		StringBuilder body = new StringBuilder();
		for (String[] t : new String[][] {{"充值码", "chongzhimachargetip"}, {"领取红包", "getredpacketsprotocol"},
				{"定制服务", "appcustomize"}}) {
			body.append("<p>").append(t[0]).append("：").append(esc(config.get(t[1]).getAsString())).append("</p>");
		}
		return page("帮助", body.toString());
	}

	/** The user whose field has the value, when sign is MD5 of the text; refused otherwise. */
	private static JsonObject signed(Backend b, String field, String value, String text, Backend.Call c) {
		JsonObject u = b.find("users", field, value);
		if (u == null || !Backend.md5(text).equalsIgnoreCase(c.p("sign"))) {
			throw new Backend.Fail("签名错误");
		}
		return u;
	}

	/** The form (usercode prefilled), or, when sent, the password reset if the member number and the phone match. */
	private static String forgotten(Backend b, Backend.Call c, String field, String title) {
		if (!c.params.containsKey("Password")) {
			return page(title, "<form method=\"post\">会员号 <input name=\"usercode\" value=\"" + esc(c.p("usercode"))
					+ "\"><br>手机号 <input name=\"Phone\"><br>新密码 <input type=\"password\" name=\"Password\">"
					+ "<br>确认新密码 <input type=\"password\" name=\"Password2\"><br><input type=\"submit\" value=\"重置密码\"></form>");
		}
		JsonObject u = b.find("users", "DTN", c.p("usercode").trim());
		if (u == null || !u.get("Phone").getAsString().equals(c.p("Phone").trim())) {
			return page(title, "<p>会员号与手机号不符</p>");
		}
		String password = c.p("Password");
		if (password.length() < 6 || !password.equals(c.p("Password2"))) {
			return page(title, "<p>新密码至少6位且两次输入一致</p>");
		}
		u.addProperty(field, password);
		return page(title, "<p>密码已重置</p>");
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>"
				+ body + "</body></html>";
	}

	private static String money(JsonObject o, String field) {
		return HttpApi.money(o.get(field).getAsDouble());
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
