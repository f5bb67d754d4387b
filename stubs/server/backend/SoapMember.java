/*
 * Part of the backend stand-in (see Backend): the member's SOAP methods on AppService2.asmx, each checking the
 * member key (MD5 of the user's key and uniqueStr). 常购 products and followed shops added and removed, cart lines
 * removed or their quantity changed, a shop rated for an order, the bound (DM) shop, and the YiSi vending
 * machines' lanes bought from the balance. Also the two pages of the phone top-up service (cz.<domain>/Service)
 * and the YiSi machines' scan-to-pay page.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SoapMember {
	private SoapMember() {
	}

	static void register(final Backend b) {
		registerReports(b);
		b.soap("AddConstantProduct", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			int id = product(b, call.p("productIds")).get("ProductId").getAsInt();
			if (SoapCatalog.constant(b, dtn, id)) {
				return SoapCatalog.result(false, "该商品已是常购商品");
			}
			b.table("constantProducts").add(pair("DTN", dtn, "ProductId", id));
			return SoapCatalog.result(true, "已添加为常购商品");
		}));
		b.soap("RemoveConstantProduct", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			remove(b, "constantProducts", dtn, "ProductId", product(b, call.p("productIds")).get("ProductId").getAsInt(), "该商品不是常购商品");
			return SoapCatalog.result(true, "已取消常购");
		}));
		b.soap("AddFavoriteShop", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			int id = shop(b, "ShopId", call.p("shopIds")).get("ShopId").getAsInt();
			if (row(b, "favoriteShops", dtn, "ShopId", id) != null) {
				return SoapCatalog.result(false, "已关注该店铺");
			}
			b.table("favoriteShops").add(pair("DTN", dtn, "ShopId", id));
			return SoapCatalog.result(true, "关注成功");
		}));
		b.soap("RemoveFavoriteShop", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			remove(b, "favoriteShops", dtn, "ShopId", shop(b, "ShopId", call.p("shopIds")).get("ShopId").getAsInt(), "未关注该店铺");
			return SoapCatalog.result(true, "已取消关注");
		}));
		b.soap("GetFavoriteShops", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			List<JsonObject> shops = new ArrayList<JsonObject>();
			for (JsonElement e : b.table("favoriteShops")) {
				if (e.getAsJsonObject().get("DTN").getAsString().equals(dtn)) {
					shops.add(b.find("shops", "ShopId", e.getAsJsonObject().get("ShopId").getAsString()));
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject s : SoapCatalog.page(shops, call.i("pageIndex"))) {
				JsonObject row = s.deepCopy();
				row.addProperty("ShopPic", Backend.picture(call.host, "shop" + s.get("ShopId").getAsString()));
				list.add(row);
			}
			JsonObject out = SoapCatalog.result(true, "");
			out.addProperty("PageCount", SoapCatalog.pages(shops.size()));
			out.addProperty("ShopCount", shops.size());
			out.add("ShopList", list);
			return out;
		}));
		b.soap("RemoveProductFromCar", SoapCatalog.json(call -> {
			b.table("cart").remove(cartLine(b, member(b, call), call.p("carId")));
			return SoapCatalog.result(true, "删除成功");
		}));
		b.soap("UpdateProductNumInCar", SoapCatalog.json(call -> {
			JsonObject line = cartLine(b, member(b, call), call.p("carId"));
			if (call.i("number") < 1) {
				return SoapCatalog.result(false, "商品数量不能少于1件");
			}
			line.addProperty("BuyNum", call.i("number"));
			JsonObject out = SoapCatalog.result(true, "修改成功");
			out.add("Num", line.get("BuyNum"));
			return out;
		}));
		b.soap("ConfirmEvaluate", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			int shop = shop(b, "ShopId", call.p("shopId")).get("ShopId").getAsInt();
			if (call.i("point") < 1 || call.i("point") > 5 || call.p("description").trim().isEmpty()) {
				return SoapCatalog.result(false, "请选择评分并填写评价内容");
			}
			for (JsonElement e : b.table("shopVotes")) {
				JsonObject v = e.getAsJsonObject();
				if (v.get("DTN").getAsString().equals(dtn) && v.get("OrderId").getAsInt() == call.i("orderId")) {
					return SoapCatalog.result(false, "该订单已评价");
				}
			}
			JsonObject vote = pair("DTN", dtn, "ShopId", shop);
			vote.addProperty("OrderId", call.i("orderId"));
			vote.addProperty("Point", call.i("point"));
			vote.addProperty("Content", call.p("description"));
			vote.addProperty("VoteDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			b.table("shopVotes").add(vote);
			return SoapCatalog.result(true, "评价成功");
		}));
		b.soap("CheckDMShopRelation", SoapCatalog.json(call -> {
			JsonObject bound = b.find("dmShops", "DTN", member(b, call));
			if (bound == null) {
				return SoapCatalog.result(false, "未绑定店铺");
			}
			JsonObject s = b.find("shops", "ShopId", bound.get("ShopId").getAsString());
			JsonObject out = SoapCatalog.result(true, "");
			out.add("ShopId", s.get("ShopId"));
			out.add("ShopNo", s.get("ShopNo"));
			out.add("ShopName", s.get("ShopName"));
			return out;
		}));
		b.soap("BindDMShop", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			JsonObject s = shop(b, "ShopNo", call.p("shopNo"));
			if (b.find("dmShops", "DTN", dtn) != null) {
				return SoapCatalog.result(false, "已绑定店铺");
			}
			b.table("dmShops").add(pair("DTN", dtn, "ShopId", s.get("ShopId").getAsInt()));
			return SoapCatalog.result(true, "绑定成功：" + s.get("ShopName").getAsString());
		}));
		b.soap("ModifyBindShopFromOne", SoapCatalog.json(call -> {
			String dtn = member(b, call);
			JsonObject s = shop(b, "ShopNo", call.p("shopNo"));
			if (product(b, call.p("productId")).get("ShopId").getAsInt() != s.get("ShopId").getAsInt()) {
				return SoapCatalog.result(false, "该商品不属于此店铺");
			}
			JsonObject bound = b.find("dmShops", "DTN", dtn);
			if (bound == null) {
				b.table("dmShops").add(pair("DTN", dtn, "ShopId", s.get("ShopId").getAsInt()));
			} else {
				bound.add("ShopId", s.get("ShopId"));
			}
			return SoapCatalog.result(true, "已改为绑定" + s.get("ShopName").getAsString());
		}));
		b.soap("GetYiSiProducts", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("yisiProducts")) {
				if (e.getAsJsonObject().get("Vid").getAsInt() == call.i("id")) {
					list.add(e);
				}
			}
			JsonObject out = SoapCatalog.result(list.size() > 0, list.size() > 0 ? "" : "售货机不存在");
			out.add("ProductList", list);
			return out;
		});
		b.soap("GetYiSiProductInfo", SoapCatalog.json(call -> {
			JsonObject out = lane(b, call.i("vid"), call.i("cid")).deepCopy();
			out.addProperty("Success", true);
			return out;
		}));
		b.soap("YiSiProductBuy", SoapCatalog.json(call -> {
			JsonObject user = b.member(call.p("dtn"), call.p("key"), call.p("uniqueStr"));
			JsonObject lane = lane(b, call.i("vid"), call.i("cid"));
			if (!lane.get("Rocar").getAsString().equals(call.p("rocar"))) {
				throw new Backend.Fail("货道不存在");
			}
			String refused = buy(user, lane);
			JsonObject out = SoapCatalog.result(refused == null, refused == null ? "购买成功" : refused);
			out.add("Balance", user.get("Balance"));
			return out;
		}));
		// The YiSi machine's code: its address plus nodecode and authstring = MD5(dtn + cid + rocar + edicode + salt).
		b.page("/yisi/consume.aspx", call -> {
			JsonObject user = b.find("users", "DTN", call.p("nodecode"));
			String refused = "签名错误";
			if (user != null && Backend.md5(call.p("nodecode") + call.p("cid") + call.p("rocar") + call.p("edicode")
					+ "YOUR_AUTH_SALT").equalsIgnoreCase(call.p("authstring"))) {
				refused = "货道不存在";
				for (JsonElement e : b.table("yisiProducts")) {
					JsonObject lane = e.getAsJsonObject();
					if (lane.get("Cid").getAsString().equals(call.p("cid")) && lane.get("Rocar").getAsString().equals(call.p("rocar"))
							&& lane.get("EdiCode").getAsString().equals(call.p("edicode"))) {
						refused = buy(user, lane);
					}
				}
			}
			JsonObject out = new JsonObject();
			out.addProperty("res", refused == null);
			out.addProperty("msg", refused == null ? "消费成功" : refused);
			return out;
		});
		b.page("/Service/getMobileOwnership.aspx", call -> {
			String mobile = call.p("mobile").trim();
			for (JsonElement e : b.table("mobileSegments")) {
				JsonObject s = e.getAsJsonObject();
				if (mobile.matches("1\\d{10}") && mobile.startsWith(s.get("Prefix").getAsString())) {
					JsonObject out = s.deepCopy();
					out.addProperty("Success", true);
					out.addProperty("Mobile", mobile);
					return out;
				}
			}
			return SoapCatalog.result(false, "无法识别的手机号码");
		});
		// AuthString = MD5 of the query as the app writes it (Remark not encoded, no AuthString) plus the salt.
		b.page("/Service/PhoneCharge.aspx", call -> {
			StringBuilder query = new StringBuilder();
			for (String name : new String[] {"NodeCode", "Remark", "PhoneNO", "RmbYuan", "OrderSource", "InterfaceUserCode", "Pwd"}) {
				query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(call.p(name));
			}
			JsonObject user = b.find("users", "DTN", call.p("NodeCode"));
			if (user == null || !Backend.md5(query + "YOUR_AUTH_SALT").equalsIgnoreCase(call.p("AuthString"))) {
				return SoapCatalog.result(false, "签名错误");
			}
			if (!user.get("PayPassword").getAsString().equals(call.p("Pwd"))) {
				return SoapCatalog.result(false, "支付密码错误");
			}
			double amount;
			try {
				amount = Double.parseDouble(call.p("RmbYuan"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (amount <= 0 || !call.p("PhoneNO").matches("1\\d{10}")) {
				return SoapCatalog.result(false, "手机号或金额有误");
			}
			if (user.get("Balance").getAsDouble() < amount) {
				return SoapCatalog.result(false, "余额不足");
			}
			user.addProperty("Balance", user.get("Balance").getAsDouble() - amount);
			JsonObject charge = new JsonObject();
			charge.add("DTN", user.get("DTN"));
			charge.addProperty("PhoneNO", call.p("PhoneNO"));
			charge.addProperty("Amount", amount);
			b.table("phoneCharges").add(charge);
			return SoapCatalog.result(true, "充值成功");
		});
	}

	private static void registerReports(final Backend b) {
		b.soap("AssetsReportCountInfoListFor5Day", call -> {
			List<JsonObject> all = incomes(b, call, call.p("nodeCode") + call.p("dateString"));
			JsonArray days = new JsonArray();
			Calendar day = Calendar.getInstance();
			try {
				day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(call.p("dateString")));
			} catch (java.text.ParseException e) {
				throw new Backend.Fail("日期格式错误");
			}
			for (int i = 0; i < 5; i++, day.add(Calendar.DAY_OF_MONTH, -1)) {
				String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
				JsonObject report = new JsonObject();
				Map<String, Double> byType = new LinkedHashMap<String, Double>();
				double sum = 0;
				for (JsonObject in : all) {
					if (in.get("Createtime").getAsString().startsWith(date)) {
						byType.merge(in.get("IncomeType").getAsString(), in.get("Proincome").getAsDouble(), Double::sum);
						sum += in.get("Proincome").getAsDouble();
					}
				}
				JsonArray types = new JsonArray();
				for (Map.Entry<String, Double> t : byType.entrySet()) {
					JsonObject row = new JsonObject();
					row.addProperty("IncomeType", t.getKey());
					row.addProperty("CountIncomeAmount", t.getValue());
					types.add(row);
				}
				report.addProperty("SelectDate", date);
				report.addProperty("CountAmountOfDay", sum);
				report.add("countIncomes", types);
				days.add(report);
			}
			return days;
		});
		b.soap("AssetsReportDetail", call -> {
			JsonArray list = new JsonArray();
			for (JsonObject in : incomes(b, call, call.p("nodeCode") + call.p("type") + call.p("dateString"))) {
				if (in.get("Type").getAsString().equals(call.p("type")) && in.get("Createtime").getAsString().startsWith(call.p("dateString"))) {
					list.add(in);
				}
			}
			return list;
		});
	}

	/** The user's incomes, once the report's md5String is checked. */
	private static List<JsonObject> incomes(Backend b, Backend.Call call, String signed) {
		if (b.find("users", "DTN", call.p("nodeCode")) == null
				|| !Backend.md5(signed + "YOUR_AUTH_STRING").equalsIgnoreCase(call.p("md5String"))) {
			throw new Backend.Fail("验证失败");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("assetIncomes")) {
			if (e.getAsJsonObject().get("DTN").getAsString().equals(call.p("nodeCode"))) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The DTN of the member whose key the call carries (dtn, key, uniqueStr); refused otherwise. */
	private static String member(Backend b, Backend.Call call) {
		return b.member(call.p("dtn"), call.p("key"), call.p("uniqueStr")).get("DTN").getAsString();
	}

	private static JsonObject product(Backend b, String id) {
		JsonObject p = b.find("products", "ProductId", id.trim());
		if (p == null) {
			throw new Backend.Fail("商品不存在");
		}
		return p;
	}

	private static JsonObject shop(Backend b, String field, String value) {
		JsonObject s = b.find("shops", field, value.trim());
		if (s == null) {
			throw new Backend.Fail("店铺不存在");
		}
		return s;
	}

	private static JsonObject cartLine(Backend b, String dtn, String carId) {
		JsonObject line = b.find("cart", "CarId", carId.trim());
		if (line == null || !line.get("DTN").getAsString().equals(dtn)) {
			throw new Backend.Fail("购物车中没有该商品");
		}
		return line;
	}

	private static JsonObject lane(Backend b, int vid, int cid) {
		for (JsonElement e : b.table("yisiProducts")) {
			JsonObject lane = e.getAsJsonObject();
			if (lane.get("Vid").getAsInt() == vid && lane.get("Cid").getAsInt() == cid) {
				return lane;
			}
		}
		throw new Backend.Fail("货道不存在");
	}

	/** Buys one item of the lane from the user's balance; the reason when refused, else null. */
	private static String buy(JsonObject user, JsonObject lane) {
		double price = lane.get("Price").getAsDouble();
		if (lane.get("Stock").getAsInt() < 1) {
			return "商品已售完";
		}
		if (user.get("Balance").getAsDouble() < price) {
			return "余额不足";
		}
		lane.addProperty("Stock", lane.get("Stock").getAsInt() - 1);
		user.addProperty("Balance", user.get("Balance").getAsDouble() - price);
		return null;
	}

	private static JsonObject row(Backend b, String table, String dtn, String field, int id) {
		for (JsonElement e : b.table(table)) {
			JsonObject r = e.getAsJsonObject();
			if (r.get("DTN").getAsString().equals(dtn) && r.get(field).getAsInt() == id) {
				return r;
			}
		}
		return null;
	}

	private static void remove(Backend b, String table, String dtn, String field, int id, String missing) {
		JsonObject r = row(b, table, dtn, field, id);
		if (r == null) {
			throw new Backend.Fail(missing);
		}
		b.table(table).remove(r);
	}

	private static JsonObject pair(String f1, String v1, String f2, int v2) {
		JsonObject r = new JsonObject();
		r.addProperty(f1, v1);
		r.addProperty(f2, v2);
		return r;
	}
}
