/*
 * Part of the backend stand-in (see Backend): the pages behind cn.com.yg.modle.HttpRequsetManager, the app's
 * plain HTTP API (form posts answered with JSON). Login checks the password; the recommended products are the chosen
 * city's; a price is the chosen property value's where that value has its own; the cart, its count and its list
 * follow add-to-cart and removal; freight and the 优点 deduction are computed from the chosen products and the address; an
 * order confirmed keeps its total; paying checks the pay password (RSA, decrypted with the key whose public half
 * the app config hands out) and the balance; a red packet can be taken once a day; crowdfunding orders are made
 * and paid. A refusal answers {Success:false, Status, Message}; Status "1" means the balance is short.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;

final class HttpApi {
	private HttpApi() {
	}

	static final class Refuse extends RuntimeException {
		final String status;

		Refuse(String message) {
			this(message, "2");
		}

		Refuse(String message, String status) {
			super(message);
			this.status = status;
		}
	}

	private static final int PAGE_SIZE = 10;

	static void register(final Backend b) {
		// ---- account and start ----
		page(b, "/webservice/apploginService.aspx", c -> {
			JsonObject u = b.user(c.p("uid"));
			if (u == null || !u.get("Password").getAsString().equals(base64(c.p("pwd")))) {
				throw new Refuse("用户名或密码错误");
			}
			JsonObject o = ok("登录成功");
			for (String f : new String[] {"DTN", "Key", "NodeId", "Name"}) {
				o.add(f, u.get(f));
			}
			o.addProperty("IsVip", vip(u));
			o.addProperty("Balance", money(num(u, "Balance")));
			return o;
		});
		page(b, "/services/modifypwd.aspx", c -> changePassword(b, c, "Password"));
		page(b, "/services/modifypaypwd.aspx", c -> changePassword(b, c, "PayPassword"));
		page(b, "/AppService2.asmx", c -> {
			switch (c.p("op")) {
			case "GetConfig": {
				JsonObject config = b.data.getAsJsonObject("appConfig");
				if (!config.get("updatetime").getAsString().equals(c.p("updatetime"))) {
					return config;
				}
				JsonObject same = new JsonObject();
				same.add("updatetime", config.get("updatetime"));
				return same;
			}
			case "ProduceRaiseOrder": {
				JsonObject order = crowdFundingOrder(b, c, "hr", "");
				JsonObject o = ok("下单成功");
				o.addProperty("Status", "1");
				o.add("Orderid", order.get("Orderid"));
				o.add("OrderTime", order.get("OrderTime"));
				return o;
			}
			case "ProductOrder": {
				JsonObject order = crowdFundingOrder(b, c, c.p("paytype"), c.p("channel"));
				JsonObject o = ok("下单成功");
				o.add("Orderid", order.get("Orderid"));
				o.add("OrderTime", order.get("OrderTime"));
				if (!c.p("channel").isEmpty()) {
					JsonObject charge = new JsonObject();
					charge.addProperty("id", "ch_" + order.get("Orderid").getAsString());
					charge.addProperty("object", "charge");
					charge.addProperty("paid", false);
					charge.addProperty("channel", c.p("channel"));
					charge.addProperty("order_no", order.get("Orderid").getAsString());
					charge.addProperty("amount", Math.round(num(order, "Amount") * 100));
					charge.addProperty("currency", "cny");
					charge.addProperty("subject", "众筹");
					o.addProperty("Charge", charge.toString());
				}
				return o;
			}
			case "RaisePayOrder": {
				JsonObject u = member(b, c);
				JsonObject order = b.find("cfOrders", "Orderid", c.p("orderId"));
				if (order == null || !order.get("DTN").equals(u.get("DTN")) || order.get("Paid").getAsBoolean()) {
					throw new Refuse("订单不存在或已支付");
				}
				if (!u.get("PayPassword").getAsString().equals(base64(c.p("pwd")))) {
					throw new Refuse("消费密码错误");
				}
				pay(u, num(order, "Amount"), 0);
				order.addProperty("Paid", true);
				return ok("支付成功");
			}
			default:
				throw new Refuse("未知的操作");
			}
		});
		page(b, "/AppService.asmx/GetCityAll", c -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("cities")) {
				JsonObject city = e.getAsJsonObject();
				JsonObject parent = b.find("cities", "CityId", city.get("ParentId").getAsString());
				if (parent != null && parent.get("ParentId").getAsInt() == 0) {
					JsonObject o = new JsonObject();
					o.addProperty("CityId", city.get("CityId").getAsString());
					o.addProperty("CityName", city.get("CityName").getAsString().replaceFirst("市$", ""));
					list.add(o);
				}
			}
			JsonObject o = ok("");
			o.add("CityList", list);
			return o;
		});

		// ---- home and catalogue ----
		page(b, "/AppService.asmx/GetMobilePosterList", c -> {
			JsonObject o = ok("");
			o.add("PosterList", b.table("posters"));
			return o;
		});
		page(b, "/AppService.asmx/GetRecommendedProduct", c -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject p : onSale(b)) { // the chosen city's products; before a city is chosen, all
				if (c.p("cityId").isEmpty() || p.getAsJsonArray("Cities").contains(new com.google.gson.JsonPrimitive(c.i("cityId")))) {
					list.add(p);
				}
			}
			list.sort(Comparator.comparingDouble((JsonObject p) -> -num(p, "Sales")));
			return productPage(c, list, 1, list.size());
		});
		page(b, "/AppService.asmx/GetProductTypeAll", c -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("categories")) {
				JsonObject t = e.getAsJsonObject().deepCopy();
				t.addProperty("ChildType", "");
				t.addProperty("Picurl", Backend.picture(c.host, "type" + t.get("TypeId").getAsString()));
				list.add(t);
			}
			JsonObject o = ok("");
			o.add("TypeModel", list);
			return o;
		});
		page(b, "/AppService.asmx/GetProductAndSort", c -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject p : onSale(b)) {
				if (c.params.containsKey("sid") ? p.get("ShopId").getAsInt() == c.i("sid")
						: SoapCatalog.inType(b, p, c.i("typeId"))) {
					list.add(p);
				}
			}
			Comparator<JsonObject> order = Comparator.comparingDouble(
					(JsonObject p) -> num(p, "buycount".equals(c.p("orderItem")) ? "Sales" : "Price"));
			list.sort(c.i("orderType") == 1 ? order.reversed() : order);
			if (list.isEmpty()) {
				throw new Refuse("没有合适该分类下的产品");
			}
			return productPage(c, list, Math.max(1, c.i("pageIndex")), PAGE_SIZE);
		});
		page(b, "/AppService.asmx/GetRzStoreList", c -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("shops")) {
				JsonObject shop = e.getAsJsonObject();
				int sales = 0;
				String created = "";
				JsonObject type = null;
				for (JsonElement pe : b.table("products")) {
					JsonObject p = pe.getAsJsonObject();
					if (p.get("ShopId").equals(shop.get("ShopId"))) {
						sales += p.get("Sales").getAsInt();
						String time = p.get("CreateTime").getAsString();
						if (created.isEmpty() || time.compareTo(created) < 0) {
							created = time;
							type = b.find("categories", "TypeId", p.get("TypeId").getAsString());
							while (type.get("ParentId").getAsInt() != 0) {
								type = b.find("categories", "TypeId", type.get("ParentId").getAsString());
							}
						}
					}
				}
				JsonObject o = new JsonObject();
				o.add("Sid", shop.get("ShopId"));
				o.add("StoreName", shop.get("ShopName"));
				o.addProperty("Logo", Backend.picture(c.host, "shop" + shop.get("ShopId").getAsString()));
				o.addProperty("Url", "http://mall." + domain(c) + "/mobile/shop.aspx?sid=" + shop.get("ShopId").getAsString());
				o.addProperty("TypeId", type == null ? 0 : type.get("TypeId").getAsInt());
				o.addProperty("TypeName", type == null ? "" : type.get("TypeName").getAsString());
				o.addProperty("Popularity", String.valueOf(sales));
				o.addProperty("CreateTime", created);
				list.add(o);
			}
			JsonObject o = ok("");
			o.add("RzStoreList", list);
			return o;
		});

		// ---- product page ----
		page(b, "/AppService.asmx/GetProductDetails", c -> {
			JsonObject p = product(b, c.i("productId"));
			JsonObject u = userOrNull(b, c);
			JsonObject o = SoapCatalog.detail(b, c.host, p, u == null ? "" : u.get("DTN").getAsString());
			o.addProperty("SaleRemark", p.get("IsOnSale").getAsBoolean() ? "" : "该商品已下架");
			o.addProperty("Issmzt", pickable(b, p));
			o.add("RzSid", p.get("ShopId"));
			o.addProperty("RzStoreUrl", "http://mall." + domain(c) + "/mobile/shop.aspx?sid=" + p.get("ShopId").getAsString());
			return o;
		});
		page(b, "/AppService.asmx/GetProductVoteList", c -> {
			JsonArray list = new JsonArray();
			List<JsonObject> votes = votes(b, c.i("productId"));
			java.util.Collections.reverse(votes);
			for (JsonObject v : votes) {
				JsonObject o = new JsonObject();
				o.add("Point", v.get("Point"));
				o.add("Content", v.get("Content"));
				o.add("VoteDate", v.get("VoteDate"));
				o.add("User", b.find("users", "DTN", v.get("DTN").getAsString()).get("Name"));
				list.add(o);
			}
			if (list.size() == 0) {
				throw new Refuse("暂无评论");
			}
			JsonObject o = ok("");
			o.addProperty("PageCount", 1);
			o.addProperty("VoteCount", list.size());
			o.add("VoteModels", list);
			return o;
		});
		page(b, "/AppService.asmx/GetProductVoteTotal", c -> {
			int[] n = new int[3];
			List<JsonObject> votes = votes(b, product(b, c.i("productId")).get("ProductId").getAsInt());
			for (JsonObject v : votes) {
				int point = v.get("Point").getAsInt();
				n[point >= 4 ? 0 : point == 3 ? 1 : 2]++;
			}
			int total = votes.size();
			JsonObject o = ok("");
			o.addProperty("Total", total);
			String[] names = {"Good", "Generate", "Bad"};
			String[] rates = {"goodRate", "GenerateRate", "BadRate"};
			for (int i = 0; i < 3; i++) {
				o.addProperty(names[i], n[i]);
				o.addProperty(rates[i], (total == 0 ? 0 : Math.round(100.0 * n[i] / total)) + "%");
			}
			return o;
		});
		page(b, "/AppService.asmx/GetProductPrice", c -> {
			JsonObject product = product(b, c.i("productId"));
			JsonObject p = priced(product, choose(product, c.p("property"))[0]);
			JsonObject o = ok("");
			o.addProperty("IsVip", vip(userOrNull(b, c)));
			o.addProperty("Price", money(num(p, "Price")));
			o.addProperty("VipPrice", money(num(p, "VipPrice")));
			JsonObject tier = new JsonObject();
			tier.addProperty("VipId", "VIP会员");
			tier.addProperty("VipPrice", num(p, "VipPrice"));
			JsonArray tiers = new JsonArray();
			tiers.add(tier);
			o.add("VipModel", tiers);
			return o;
		});
		page(b, "/AppService.asmx/GetProductFreight", c -> {
			JsonObject p = product(b, c.i("productId"));
			JsonObject o = ok("");
			if (c.i("provinceId") <= 0) { // no address (0) or the address list's pickup entry (-1)
				o.addProperty("Success", pickable(b, p));
				o.addProperty("IsShowAddress", false);
				o.addProperty("Message", "");
				return o;
			}
			double goods = price(p, userOrNull(b, c), "") * Math.max(1, c.i("count"));
			Double freight = freight(b, c.i("provinceId"), goods);
			o.addProperty("Success", freight != null);
			o.addProperty("IsShowAddress", true);
			o.addProperty("Message", freight == null ? "该地区暂不支持配送" : freight == 0 ? "免运费"
					: "运费￥" + money(freight) + "，满" + b.data.getAsJsonObject("freight").get("FreeAbove").getAsString() + "元包邮");
			return o;
		});
		page(b, "/AppService.asmx/GetCartCount", c -> {
			JsonObject u = member(b, c);
			int count = 0;
			for (JsonObject line : cart(b, u)) {
				count += line.get("BuyNum").getAsInt();
			}
			JsonObject o = ok("");
			o.addProperty("Count", count);
			return o;
		});
		page(b, "/AppService.asmx/AddProductToCart", c -> {
			JsonObject u = member(b, c);
			JsonObject p = product(b, c.i("productId"));
			if (!p.get("IsOnSale").getAsBoolean()) {
				throw new Refuse("该商品已下架");
			}
			if (c.i("count") <= 0) {
				throw new Refuse("数量错误");
			}
			String[] chosen = choose(p, c.p("property"));
			for (JsonObject line : cart(b, u)) {
				if (line.get("ProductId").equals(p.get("ProductId")) && line.get("PropertyValueId").getAsString().equals(chosen[0])) {
					line.addProperty("BuyNum", line.get("BuyNum").getAsInt() + c.i("count"));
					return ok("已加入购物车");
				}
			}
			JsonObject line = new JsonObject();
			// a cart id is never given again once used (the seed's lastCarId counts its own), so a stale id can't remove a newer line
			int carId = Math.max(b.nextId("cart", "CarId"), b.data.has("lastCarId") ? b.data.get("lastCarId").getAsInt() + 1 : 0);
			b.data.addProperty("lastCarId", carId);
			line.addProperty("CarId", carId);
			line.add("DTN", u.get("DTN"));
			line.add("ProductId", p.get("ProductId"));
			line.addProperty("PropertyValueId", chosen[0]);
			line.addProperty("Properties", chosen[1]);
			line.addProperty("BuyNum", c.i("count"));
			line.addProperty("IsFromDM", false);
			b.table("cart").add(line);
			return ok("已加入购物车");
		});
		page(b, "/AppService.asmx/GetDefaultAddress", c -> {
			JsonObject u = member(b, c);
			for (JsonElement e : b.table("addresses")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("DTN").equals(u.get("DTN")) && a.get("Selected").getAsBoolean()) {
					return address(b, a);
				}
			}
			throw new Refuse("您还没有默认收货地址");
		});
		page(b, "/AppService.asmx/GetAddressList", c -> {
			JsonObject u = member(b, c);
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("addresses")) {
				if (e.getAsJsonObject().get("DTN").equals(u.get("DTN"))) {
					list.add(address(b, e.getAsJsonObject()));
				}
			}
			JsonObject o = ok("");
			o.add("AddressList", list);
			return o;
		});

		// ---- cart and order ----
		page(b, "/AppService.asmx/GetCartInfo", c -> {
			JsonObject u = member(b, c);
			JsonArray shops = new JsonArray();
			boolean pickup = true;
			for (JsonObject line : cart(b, u)) {
				JsonObject p = product(b, line.get("ProductId").getAsInt());
				pickup &= pickable(b, p);
				JsonObject shop = null;
				for (JsonElement s : shops) {
					if (s.getAsJsonObject().get("ShopId").equals(p.get("ShopId"))) {
						shop = s.getAsJsonObject();
					}
				}
				if (shop == null) {
					shop = new JsonObject();
					shop.add("ShopId", p.get("ShopId"));
					shop.add("ShopName", b.find("shops", "ShopId", p.get("ShopId").getAsString()).get("ShopName"));
					shop.add("ProductList", new JsonArray());
					shops.add(shop);
				}
				JsonObject item = new JsonObject();
				item.add("PropertyValuId", line.get("PropertyValueId"));
				item.add("ProductNo", p.get("ProductId"));
				item.add("ProductId", p.get("ProductId"));
				item.add("ProductName", p.get("ProductName"));
				item.add("CarId", line.get("CarId"));
				item.addProperty("Picture", Backend.picture(c.host, p.getAsJsonArray("Pictures").get(0).getAsString()));
				item.add("BuyNum", line.get("BuyNum"));
				item.add("Properties", line.get("Properties"));
				item.addProperty("price", price(p, u, line.get("PropertyValueId").getAsString()));
				item.add("IsFromDM", line.get("IsFromDM"));
				shop.getAsJsonArray("ProductList").add(item);
			}
			if (shops.size() == 0) {
				throw new Refuse("购物车是空的");
			}
			JsonObject o = ok("");
			o.addProperty("Issmzt", pickup);
			o.add("CarInfoItem", shops);
			return o;
		});
		page(b, "/AppService.asmx/RemoveProductFromCar", c -> {
			JsonObject u = member(b, c);
			for (JsonObject line : cart(b, u)) {
				if (line.get("CarId").getAsString().equals(c.p("carId"))) {
					b.table("cart").remove(line);
					return ok("删除成功");
				}
			}
			throw new Refuse("购物车中没有该商品");
		});
		page(b, "/AppService.asmx/GetStoreListByStatus", c -> {
			JsonArray common = new JsonArray();
			JsonArray perProduct = new JsonArray();
			List<Integer> ids = new ArrayList<Integer>();
			for (String id : c.p("productIds").split(",")) {
				if (!id.trim().isEmpty()) {
					ids.add(Integer.parseInt(id.trim()));
					JsonObject item = new JsonObject();
					item.addProperty("ProductId", ids.get(ids.size() - 1));
					item.add("Stores", new JsonArray());
					perProduct.add(item);
				}
			}
			for (JsonElement e : b.table("pickupStores")) {
				JsonObject store = e.getAsJsonObject().deepCopy();
				JsonArray carried = (JsonArray) store.remove("ProductIds");
				boolean all = !ids.isEmpty();
				for (int i = 0; i < ids.size(); i++) {
					boolean has = carried.contains(new com.google.gson.JsonPrimitive(ids.get(i)));
					if (has) {
						perProduct.get(i).getAsJsonObject().getAsJsonArray("Stores").add(store);
					}
					all &= has;
				}
				if (all) {
					common.add(store);
				}
			}
			JsonObject o = ok("");
			o.addProperty("Count", common.size());
			o.add("storemodel", common);
			o.add("storeproduct", perProduct);
			return o;
		});
		page(b, "/AppService.asmx/GetOrderFreight", c -> {
			JsonObject request = JsonParser.parseString(c.p("json")).getAsJsonObject();
			double goods = 0;
			for (JsonElement e : request.getAsJsonArray("OrderfreightList")) { // at the lines' prices: the property values aren't sent
				JsonObject line = e.getAsJsonObject();
				product(b, line.get("ProductId").getAsInt());
				goods += num(line, "Price") * line.get("Count").getAsInt();
			}
			Double freight = freight(b, request.get("provinceId").getAsInt(), goods);
			if (freight == null) {
				throw new Refuse("该地区暂不支持配送");
			}
			JsonObject o = ok("");
			o.addProperty("Freight", freight);
			return o;
		});
		page(b, "/Service/getproductyoudian.aspx", c -> {
			JsonObject u = member(b, c);
			List<JsonObject> lines = new ArrayList<JsonObject>();
			for (JsonElement e : JsonParser.parseString(c.p("infos")).getAsJsonArray()) {
				JsonObject info = e.getAsJsonObject();
				JsonObject line = new JsonObject();
				line.add("ProductId", info.get("productid"));
				line.add("Count", info.get("count"));
				line.addProperty("PropertyValueId", info.has("propertyid") ? info.get("propertyid").getAsString() : "");
				lines.add(line);
			}
			double amount = youdian(b, u, lines);
			JsonObject o = ok("");
			o.addProperty("Amount", Math.round(amount * 100));
			o.addProperty("Remark", "可用优点抵扣￥" + money(amount) + "（优点余额￥" + money(num(u, "Youdian")) + "）");
			return o;
		});
		page(b, "/AppService.asmx/ConfirmOrderFromCart", c -> {
			JsonObject u = member(b, c);
			List<JsonObject> lines = new ArrayList<JsonObject>();
			List<String> carIds = java.util.Arrays.asList(c.p("carIds").split(","));
			for (JsonObject line : cart(b, u)) {
				if (carIds.contains(line.get("CarId").getAsString())) {
					JsonObject l = new JsonObject();
					l.add("ProductId", line.get("ProductId"));
					l.add("PropertyValueId", line.get("PropertyValueId"));
					l.add("Properties", line.get("Properties"));
					l.addProperty("Count", line.get("BuyNum").getAsInt());
					lines.add(l);
				}
			}
			return order(b, c, u, lines);
		});
		page(b, "/AppService.asmx/ConfirmOrder", c -> {
			JsonObject u = member(b, c);
			JsonObject l = new JsonObject();
			String[] chosen = choose(product(b, c.i("productId")), c.p("property"));
			l.addProperty("ProductId", c.i("productId"));
			l.addProperty("PropertyValueId", chosen[0]);
			l.addProperty("Properties", chosen[1]);
			l.addProperty("Count", c.i("count"));
			List<JsonObject> lines = new ArrayList<JsonObject>();
			lines.add(l);
			return order(b, c, u, lines);
		});
		page(b, "/AppService.asmx/PayOrder", c -> {
			JsonObject u = member(b, c);
			JsonObject order = b.find("orders", "OrderId", c.p("orderId"));
			if (order == null || !order.get("DTN").equals(u.get("DTN")) || order.get("Status").getAsInt() != 0) {
				throw new Refuse("订单不存在或已支付");
			}
			if (!u.get("PayPassword").getAsString().equals(decrypt(b, c.p("payPwd")))) {
				throw new Refuse("支付密码错误");
			}
			pay(u, num(order, "Total"), num(order, "YdAmount"));
			order.addProperty("Status", 1);
			return ok("支付成功");
		});

		// ---- crowdfunding ----
		page(b, "/AppService.aspx", c -> {
			JsonObject o = ok("");
			JsonArray list = new JsonArray();
			switch (c.p("op")) {
			case "GetProduct": {
				if (!Backend.md5("GetProduct" + c.p("productid") + c.p("psid") + "YOUR_SIGN_SECRET").equalsIgnoreCase(c.p("sign"))) {
					throw new Refuse("签名错误");
				}
				JsonObject p = b.find("cfProducts", "ProductID", c.p("productid"));
				if (p == null) {
					throw new Refuse("商品不存在");
				}
				JsonObject item = p.deepCopy();
				item.addProperty("ProductID", p.get("ProductID").getAsInt());
				list.add(item);
				o.addProperty("Success", "true");
				o.addProperty("Count", "1");
				o.add("ProductInfo", list);
				return o;
			}
			case "GetAllProduct":
				for (JsonElement e : b.table("cfProducts")) {
					JsonObject p = e.getAsJsonObject();
					if (p.get("SID").getAsString().equals(c.p("subsid")) || !c.p("searchkey").isEmpty()
							&& p.get("ProductName").getAsString().contains(c.p("searchkey"))
							|| c.p("subsid").isEmpty() && c.p("searchkey").isEmpty()) {
						JsonObject item = p.deepCopy();
						item.addProperty("Amount", money(num(p, "Amount")));
						list.add(item);
					}
				}
				o.add("ProductInfo", list);
				return o;
			case "GetAllStore":
				for (JsonElement e : b.table("cfStores")) {
					JsonObject s = e.getAsJsonObject();
					if (s.get("Cityid").getAsString().equals(c.p("cityId")) || !c.p("searchkey").isEmpty()
							&& s.get("StoreName").getAsString().contains(c.p("searchkey"))
							|| c.p("cityId").isEmpty() && c.p("searchkey").isEmpty()) {
						JsonObject item = s.deepCopy();
						double total = 0;
						int products = 0;
						for (JsonElement pe : b.table("cfProducts")) {
							if (pe.getAsJsonObject().get("SID").equals(s.get("SID"))) {
								products++;
								for (JsonElement oe : b.table("cfOrders")) {
									JsonObject order = oe.getAsJsonObject();
									if (order.get("Paid").getAsBoolean() && order.get("ProductID").equals(pe.getAsJsonObject().get("ProductID"))) {
										total += num(order, "Amount");
									}
								}
							}
						}
						item.addProperty("TotalAmount", (int) total);
						item.addProperty("ProductCount", products);
						list.add(item);
					}
				}
				o.addProperty("Count", list.size());
				o.add("StoreInfo", list);
				return o;
			default:
				throw new Refuse("未知的操作");
			}
		});

		// ---- red packet ----
		page(b, "/AppService.asmx/GetHongBaoInfo", c -> {
			JsonObject u = member(b, c);
			JsonObject hb = hongBao(b, u);
			JsonObject today = take(b, u, 0);
			JsonObject yesterday = take(b, u, -1);
			JsonObject o = ok("");
			o.addProperty("Status", 0);
			o.addProperty("HisId", today == null ? "" : today.get("Id").getAsString());
			o.addProperty("HbLimit", "每日最多可领" + money(num(hb, "HbLimit")) + "元");
			o.add("Rate", hb.get("Rate"));
			Calendar midnight = Calendar.getInstance();
			midnight.add(Calendar.DATE, 1);
			midnight.set(Calendar.HOUR_OF_DAY, 0);
			midnight.set(Calendar.MINUTE, 0);
			midnight.set(Calendar.SECOND, 0);
			o.addProperty("ExpireTime", String.valueOf((midnight.getTimeInMillis() - System.currentTimeMillis()) / 1000));
			o.addProperty("TotalMoney", "累计领取" + money(num(hb, "TotalMoney")) + "元");
			o.addProperty("SurplusMoney", "剩余红包" + money(num(hb, "SurplusMoney")) + "元");
			o.addProperty("TodayMoney", today == null ? "今日可领" + money(available(hb)) + "元" : "");
			o.addProperty("TodayMoneyd", today == null ? "" : "今日已领" + money(num(today, "Amount")) + "元");
			o.addProperty("YesterdayMoney", "昨日领取" + money(yesterday == null ? 0 : num(yesterday, "Amount")) + "元");
			o.addProperty("Remarks", "每天可领取一次，红包存入账户余额");
			return o;
		});
		page(b, "/AppService.asmx/GetHongBao", c -> {
			JsonObject u = member(b, c);
			JsonObject hb = hongBao(b, u);
			if (take(b, u, 0) != null) {
				throw new Refuse("今天的红包已领取，明天再来");
			}
			double amount = available(hb);
			if (amount <= 0) {
				throw new Refuse("红包已领完");
			}
			JsonObject row = new JsonObject();
			row.addProperty("Id", b.nextId("hongbaoTakes", "Id"));
			row.add("DTN", u.get("DTN"));
			row.addProperty("Date", day(0));
			row.addProperty("Amount", amount);
			b.table("hongbaoTakes").add(row);
			hb.addProperty("SurplusMoney", round(num(hb, "SurplusMoney") - amount));
			hb.addProperty("TotalMoney", round(num(hb, "TotalMoney") + amount));
			u.addProperty("Balance", round(num(u, "Balance") + amount));
			JsonObject o = ok("领取成功");
			o.addProperty("Status", 0);
			o.addProperty("Amount", money(amount));
			return o;
		});
	}

	private static void page(Backend b, String path, Backend.Handler handler) {
		b.page(path, call -> {
			try {
				return handler.answer(call);
			} catch (Refuse refuse) {
				JsonObject o = ok(refuse.getMessage());
				o.addProperty("Success", false);
				o.addProperty("Status", refuse.status);
				return o;
			}
		});
	}

	private static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("Success", true);
		o.addProperty("Message", message);
		return o;
	}

	/** The caller's user from dtn, key = MD5(user key + uniqueStr) and uniqueStr. */
	private static JsonObject member(Backend b, Backend.Call c) {
		JsonObject u = b.find("users", "DTN", c.p("dtn"));
		if (u == null || !Backend.md5(u.get("Key").getAsString() + c.p("uniqueStr")).equalsIgnoreCase(c.p("key"))) {
			throw new Refuse("请先登录");
		}
		return u;
	}

	private static JsonObject userOrNull(Backend b, Backend.Call c) {
		try {
			return member(b, c);
		} catch (Refuse notLoggedIn) {
			return null;
		}
	}

	private static Object changePassword(Backend b, Backend.Call c, String field) {
		JsonObject u = member(b, c);
		if (!u.get("DTN").getAsString().equals(c.p("nodecode"))) {
			throw new Refuse("会员验证失败");
		}
		if (!u.get(field).getAsString().equals(base64(c.p("oldpwd")))) {
			throw new Refuse("原密码错误");
		}
		String password = base64(c.p("newpwd"));
		if (password.length() < 6) {
			throw new Refuse("新密码至少6位");
		}
		u.addProperty(field, password);
		return ok("修改成功");
	}

	private static boolean vip(JsonObject u) {
		return u != null && u.get("VipLevel").getAsInt() > 0;
	}

	private static JsonObject product(Backend b, int id) {
		JsonObject p = b.find("products", "ProductId", String.valueOf(id));
		if (p == null) {
			throw new Refuse("商品不存在");
		}
		return p;
	}

	/** The user's price of the product with these chosen value ids ("11-21"). */
	private static double price(JsonObject p, JsonObject u, String valueIds) {
		return num(priced(p, valueIds), vip(u) ? "VipPrice" : "Price");
	}

	/** What carries the price of the product with these chosen values: a chosen value with its own price, else the product. */
	private static JsonObject priced(JsonObject p, String valueIds) {
		JsonObject priced = p;
		for (JsonElement pe : p.getAsJsonArray("Properties")) {
			for (JsonElement ve : pe.getAsJsonObject().getAsJsonArray("Values")) {
				JsonObject v = ve.getAsJsonObject();
				if (v.has("Price") && java.util.Arrays.asList(valueIds.split("-")).contains(v.get("PropertyValueID").getAsString())) {
					priced = v;
				}
			}
		}
		return priced;
	}

	private static List<JsonObject> onSale(Backend b) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("products")) {
			if (e.getAsJsonObject().get("IsOnSale").getAsBoolean()) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static JsonObject productPage(Backend.Call c, List<JsonObject> list, int page, int size) {
		JsonArray items = new JsonArray();
		for (JsonObject p : list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size))) {
			JsonObject item = new JsonObject();
			item.add("ProductName", p.get("ProductName"));
			item.add("ProductId", p.get("ProductId"));
			item.addProperty("Price", money(num(p, "Price")));
			item.addProperty("MinVipPrice", money(num(p, "VipPrice")));
			item.addProperty("Picture", Backend.picture(c.host, p.getAsJsonArray("Pictures").get(0).getAsString()));
			item.add("Point", p.get("Point"));
			items.add(item);
		}
		JsonObject o = ok("");
		o.addProperty("PageCount", Math.max(1, (list.size() + size - 1) / Math.max(1, size)));
		o.addProperty("ProductCount", list.size());
		o.add("ProductList", items);
		return o;
	}

	private static List<JsonObject> votes(Backend b, int productId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("votes")) {
			if (e.getAsJsonObject().get("ProductId").getAsInt() == productId) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** A product can be fetched in person when a pickup store carries it. */
	private static boolean pickable(Backend b, JsonObject p) {
		for (JsonElement e : b.table("pickupStores")) {
			if (e.getAsJsonObject().getAsJsonArray("ProductIds").contains(p.get("ProductId"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The values chosen in {"PropertyList":[{PropertyValueID, PropertyID}]}, one for each property of the
	 * product: {value ids joined by "-", "name:value" texts joined by " "}.
	 */
	private static String[] choose(JsonObject p, String json) {
		JsonArray chosen = json.trim().isEmpty() ? new JsonArray()
				: JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("PropertyList");
		StringBuilder ids = new StringBuilder();
		StringBuilder text = new StringBuilder();
		for (JsonElement pe : p.getAsJsonArray("Properties")) {
			JsonObject property = pe.getAsJsonObject();
			JsonObject value = null;
			for (JsonElement ce : chosen) {
				if (ce.getAsJsonObject().get("PropertyID").getAsInt() == property.get("PropertyID").getAsInt()) {
					for (JsonElement ve : property.getAsJsonArray("Values")) {
						if (ve.getAsJsonObject().get("PropertyValueID").getAsInt() == ce.getAsJsonObject().get("PropertyValueID").getAsInt()) {
							value = ve.getAsJsonObject();
						}
					}
				}
			}
			if (value == null) {
				throw new Refuse("请选择" + property.get("PropertyName").getAsString());
			}
			ids.append(ids.length() == 0 ? "" : "-").append(value.get("PropertyValueID").getAsString());
			text.append(text.length() == 0 ? "" : " ").append(property.get("PropertyName").getAsString()).append(":")
					.append(value.get("PropertyValueName").getAsString());
		}
		return new String[] {ids.toString(), text.toString()};
	}

	private static List<JsonObject> cart(Backend b, JsonObject u) {
		List<JsonObject> lines = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("cart")) {
			if (e.getAsJsonObject().get("DTN").equals(u.get("DTN"))) {
				lines.add(e.getAsJsonObject());
			}
		}
		return lines;
	}

	private static JsonObject address(Backend b, JsonObject a) {
		JsonObject o = a.deepCopy();
		o.remove("DTN");
		o.addProperty("Success", true);
		o.add("Province", b.find("cities", "CityId", a.get("ProvinceId").getAsString()).get("CityName"));
		o.add("City", b.find("cities", "CityId", a.get("CityId").getAsString()).get("CityName"));
		o.add("Region", b.find("cities", "CityId", a.get("RegionId").getAsString()).get("CityName"));
		return o;
	}

	/** Freight to a province for goods worth this much, or null where nothing is delivered. */
	private static Double freight(Backend b, int provinceId, double goods) {
		JsonObject rule = b.data.getAsJsonObject("freight");
		if (!rule.getAsJsonArray("Provinces").contains(new com.google.gson.JsonPrimitive(provinceId))) {
			return null;
		}
		return goods >= num(rule, "FreeAbove") ? 0 : num(rule, "Base");
	}

	/** The 优点 the user may spend on these lines: each product's share (YdRate %, VIP rate for VIPs), at most the user's 优点. */
	private static double youdian(Backend b, JsonObject u, List<JsonObject> lines) {
		double allowed = 0;
		for (JsonObject line : lines) {
			JsonObject p = product(b, line.get("ProductId").getAsInt());
			allowed += price(p, u, line.get("PropertyValueId").getAsString()) * line.get("Count").getAsInt() * num(p, vip(u) ? "VipYdRate" : "YdRate") / 100;
		}
		return round(Math.min(allowed, num(u, "Youdian")));
	}

	/** Makes an unpaid order of the lines: goods at the user's prices, freight unless picked up, less the 优点. */
	private static JsonObject order(Backend b, Backend.Call c, JsonObject u, List<JsonObject> lines) {
		if (!u.get("DTN").getAsString().equals(c.p("nodecode"))) {
			throw new Refuse("会员验证失败");
		}
		if (lines.isEmpty()) {
			throw new Refuse("没有要结算的商品");
		}
		double goods = 0;
		JsonArray items = new JsonArray();
		for (JsonObject line : lines) {
			JsonObject p = product(b, line.get("ProductId").getAsInt());
			if (line.get("Count").getAsInt() <= 0) {
				throw new Refuse("数量错误");
			}
			line.addProperty("Price", price(p, u, line.get("PropertyValueId").getAsString()));
			goods += num(line, "Price") * line.get("Count").getAsInt();
			items.add(line);
		}
		double freight = 0;
		JsonObject a = b.find("addresses", "ConsigneeId", c.p("consigneeId"));
		boolean delivered = a != null && a.get("DTN").equals(u.get("DTN"));
		// a delivery order names the store that ships it too; without the member's address it is picked up there
		if (delivered || c.p("storename").isEmpty()) {
			if (!delivered) {
				throw new Refuse("请选择收货地址");
			}
			Double f = freight(b, a.get("ProvinceId").getAsInt(), goods);
			if (f == null) {
				throw new Refuse("该地区暂不支持配送");
			}
			freight = f;
		}
		double yd = Double.parseDouble(c.p("youdianAmount").isEmpty() ? "0" : c.p("youdianAmount"));
		if (yd < 0 || yd > youdian(b, u, lines) + 0.005) {
			throw new Refuse("优点抵扣超出可用额度");
		}
		JsonObject order = new JsonObject();
		order.addProperty("OrderId", b.nextId("orders", "OrderId"));
		order.add("DTN", u.get("DTN"));
		order.add("Lines", items);
		order.addProperty("Goods", round(goods));
		order.addProperty("Freight", freight);
		order.addProperty("YdAmount", yd);
		order.addProperty("Total", round(goods + freight - yd));
		order.addProperty("ConsigneeId", c.i("consigneeId"));
		order.addProperty("StoreName", c.p("storename"));
		order.addProperty("Invoice", c.i("invoice"));
		order.addProperty("InvoiceTitle", c.p("invoiceTitle"));
		order.addProperty("Status", 0);
		order.addProperty("Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		b.table("orders").add(order);
		JsonObject o = ok("下单成功");
		o.add("orderId", order.get("OrderId"));
		o.add("Total", order.get("Total"));
		return o;
	}

	/** Takes the amount from the balance (and the 优点 spent), or refuses with Status "1" when it is short. */
	private static void pay(JsonObject u, double amount, double youdian) {
		if (num(u, "Balance") + 0.005 < amount) {
			throw new Refuse("余额不足，请先充值", "1");
		}
		u.addProperty("Balance", round(num(u, "Balance") - amount));
		u.addProperty("Youdian", round(num(u, "Youdian") - youdian));
	}

	/** An unpaid crowdfunding order of the amount for product sid: a positive multiple of its unit, at least Num units. */
	private static JsonObject crowdFundingOrder(Backend b, Backend.Call c, String payType, String channel) {
		JsonObject u = member(b, c);
		JsonObject p = b.find("cfProducts", "ProductID", c.p("sid"));
		if (p == null) {
			throw new Refuse("商品不存在");
		}
		double amount;
		try {
			amount = Double.parseDouble(c.p("amount"));
		} catch (NumberFormatException e) {
			throw new Refuse("金额错误");
		}
		double units = amount / num(p, "Amount");
		if (Math.abs(units - Math.round(units)) > 1e-6 || units < num(p, "Num")) {
			throw new Refuse("金额错误");
		}
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		JsonObject order = new JsonObject();
		order.addProperty("Orderid", "MT" + time + b.nextId("cfOrders", "Id"));
		order.addProperty("Id", b.nextId("cfOrders", "Id"));
		order.add("DTN", u.get("DTN"));
		order.add("ProductID", p.get("ProductID"));
		order.addProperty("Amount", amount);
		order.addProperty("PayType", payType);
		order.addProperty("Channel", channel);
		order.addProperty("OrderTime", time);
		order.addProperty("Paid", false);
		b.table("cfOrders").add(order);
		return order;
	}

	private static JsonObject hongBao(Backend b, JsonObject u) {
		JsonObject hb = b.find("hongbao", "DTN", u.get("DTN").getAsString());
		if (hb == null) {
			throw new Refuse("暂无红包");
		}
		return hb;
	}

	/** Today's share of the red packet: Rate of what is left, at most HbLimit. */
	private static double available(JsonObject hb) {
		return round(Math.min(num(hb, "SurplusMoney") * num(hb, "Rate"), num(hb, "HbLimit")));
	}

	/** The user's red packet taken on the day (0 today, -1 yesterday), or null. */
	private static JsonObject take(Backend b, JsonObject u, int day) {
		for (JsonElement e : b.table("hongbaoTakes")) {
			JsonObject row = e.getAsJsonObject();
			if (row.get("DTN").equals(u.get("DTN")) && row.get("Date").getAsString().equals(day(day))) {
				return row;
			}
		}
		return null;
	}

	private static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	/** The pay password sent RSA-encrypted (UTF-16 text, Base64), decrypted with the stand-in's key; "" if it can't be. */
	private static String decrypt(Backend b, String cipherText) {
		try {
			JsonObject key = b.data.getAsJsonObject("payKey");
			RSAPrivateKeySpec spec = new RSAPrivateKeySpec(
					new BigInteger(1, Base64.getDecoder().decode(key.get("Modulus").getAsString())),
					new BigInteger(1, Base64.getDecoder().decode(key.get("D").getAsString())));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(spec));
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), "UTF-16");
		} catch (Exception e) {
			return "";
		}
	}

	static String base64(String text) {
		try {
			return new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private static String domain(Backend.Call c) {
		return c.host.substring(c.host.indexOf('.') + 1);
	}

	private static double num(JsonObject o, String field) {
		return o.get(field).getAsDouble();
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
