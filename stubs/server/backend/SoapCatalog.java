/*
 * Part of the backend stand-in (see Backend): the catalogue's SOAP methods on AppService2.asmx. Products by id,
 * by barcode, by category, by word, per shop; the category types a word is found in; the votes of a product;
 * a product's QR code (of its barcode, which the app's scan screen looks up); the start pictures, the login notice (GetConfig) and the track of an order. Lists come in pages of PAGE rows. Also the small helpers the other Soap* files share,
 * and it registers them (SoapAddress, SoapMember) too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class SoapCatalog {
	static final int PAGE = 10;

	private SoapCatalog() {
	}

	static void register(final Backend b) {
		SoapAddress.register(b);
		SoapMember.register(b);
		registerMore(b);
		b.soap("GetProductDetailsByProductIdV2", call -> {
			JsonObject p = b.find("products", "ProductId", call.p("productID").trim());
			return p == null ? result(false, "商品不存在") : detail(b, call.host, p, call.p("dtn"));
		});
		b.soap("DetailsBarcode", call -> {
			JsonObject p = b.find("products", "Barcode", call.p("barcode").trim());
			return p == null ? result(false, "没有找到该条码的商品") : detail(b, call.host, p, "");
		});
		b.soap("SearchType", call -> {
			int type = call.i("typeID");
			if (b.find("categories", "TypeId", String.valueOf(type)) == null) {
				return result(false, "分类不存在");
			}
			return products(b, call.host, p -> inType(b, p, type), "", call.i("pageIndex"));
		});
		b.soap("SearchWordByCondition", call -> {
			int type = call.i("typeId");
			String word = call.p("queryName").trim();
			return products(b, call.host, p -> has(p, word) && (type == 0 || inType(b, p, type)), call.p("orderItem"),
					call.i("pageIndex"));
		});
		b.soap("SearchProductTypes", call -> {
			String word = call.p("queryName").trim();
			JsonArray types = new JsonArray();
			for (JsonElement e : b.table("categories")) {
				JsonObject t = e.getAsJsonObject();
				int n = 0;
				for (JsonElement pe : b.table("products")) {
					JsonObject p = pe.getAsJsonObject();
					if (has(p, word) && p.get("TypeId").getAsInt() == t.get("TypeId").getAsInt()) {
						n++;
					}
				}
				if (n > 0) {
					JsonObject row = new JsonObject();
					row.add("TypeId", t.get("TypeId"));
					row.add("TypeName", t.get("TypeName"));
					row.addProperty("Quantity", n);
					types.add(row);
				}
			}
			JsonObject out = result(true, "");
			out.add("TypeModel", types);
			return out;
		});
		b.soap("GetShopProducts", call -> shopProducts(b, call, p -> true));
		b.soap("GetShopProductsByCategory", call -> shopProducts(b, call, p -> inType(b, p, call.i("categoryId"))));
		b.soap("GetShopProductsByWords", call -> shopProducts(b, call, p -> has(p, call.p("queryName").trim())));
		b.soap("GetVote", call -> {
			int id = call.i("productId");
			int type = call.i("type");
			if (b.find("products", "ProductId", String.valueOf(id)) == null) {
				return result(false, "商品不存在");
			}
			List<JsonObject> votes = new ArrayList<JsonObject>();
			for (JsonElement e : b.table("votes")) {
				JsonObject v = e.getAsJsonObject();
				if (v.get("ProductId").getAsInt() == id && (type == 0 || voteType(v.get("Point").getAsInt()) == type)) {
					votes.add(v);
				}
			}
			JsonArray models = new JsonArray();
			for (JsonObject v : page(votes, call.i("pageIndex"))) {
				JsonObject m = new JsonObject();
				JsonObject user = b.find("users", "DTN", v.get("DTN").getAsString());
				m.addProperty("User", user == null ? "" : user.get("Name").getAsString());
				m.add("Content", v.get("Content"));
				m.add("VoteDate", v.get("VoteDate"));
				m.add("Point", v.get("Point"));
				models.add(m);
			}
			JsonObject out = result(true, "");
			out.addProperty("VoteType", new String[] {"全部评价", "好评", "中评", "差评"}[Math.max(0, Math.min(3, type))]);
			out.addProperty("PageCount", pages(votes.size()));
			out.addProperty("VoteCount", votes.size());
			out.add("VoteModels", models);
			return out;
		});
		b.soap("GetStartPic", call -> {
			JsonArray pics = new JsonArray();
			for (JsonElement e : b.table("startPics")) {
				pics.add(Backend.picture(call.host, e.getAsString()));
			}
			JsonObject out = result(pics.size() > 0, pics.size() > 0 ? "" : "没有启动图片");
			out.add("PicList", pics);
			return out;
		});
	}

	private static void registerMore(final Backend b) {
		b.soap("GetProductErcCodeV2", call -> {
			JsonObject p = b.find("products", "ProductId", call.p("productid").trim());
			JsonObject out = SoapCatalog.result(p != null, p == null ? "商品不存在" : "");
			out.addProperty("ProductErcCode", p == null ? "" : Backend.picture(call.host, "qr/" + p.get("Barcode").getAsString()));
			return out;
		});
		// sign = MD5(clientID + storeid + "test")
		b.soap("GetConfig", call -> {
			if (!Backend.md5(call.p("clientID") + call.p("storeid") + "test").equalsIgnoreCase(call.p("sign"))) {
				throw new Backend.Fail("签名错误");
			}
			JsonObject out = b.data.getAsJsonObject("loginNotice").deepCopy();
			out.addProperty("Success", true);
			return out;
		});
		b.soap("OrderTrack", call -> {
			JsonObject order = b.find("orders", "OrderId", call.p("orderId").trim());
			if (order == null) {
				return result(false, "订单不存在");
			}
			JsonObject track = new JsonObject();
			track.add("TrackDate", order.get("Time"));
			int status = order.get("Status").getAsInt();
			track.addProperty("Track", status == 0 ? "订单已提交，等待付款" : status == 1 ? "订单已付款，等待发货" : status == 2 ? "订单已发货" : "订单已取消");
			JsonArray list = new JsonArray();
			list.add(track);
			JsonObject out = result(true, "");
			out.add("TrackList", list);
			return out;
		});
	}

	/** A vote's kind by its points (1-5), as the vote totals count them: 1 good (4-5), 2 middle (3), 3 bad (1-2). */
	static int voteType(int point) {
		return point >= 4 ? 1 : point == 3 ? 2 : 3;
	}

	/** The product as the product page reads it (PropertyProduct); the constant-product mark is the user's. */
	static JsonObject detail(Backend b, String host, JsonObject p, String dtn) {
		String domain = host.substring(host.indexOf('.') + 1);
		JsonObject shop = b.find("shops", "ShopId", p.get("ShopId").getAsString());
		JsonObject out = result(true, "");
		for (String f : new String[] {"ProductId", "ProductName", "PBD", "ShopId", "Point", "YdRate", "VipYdRate", "IsOnSale"}) {
			out.add(f, p.get(f));
		}
		out.addProperty("Price", String.format("%.2f", p.get("Price").getAsDouble()));
		out.addProperty("ProductUrl", "http://mall." + domain + "/mobile/product.aspx?id=" + p.get("ProductId").getAsString());
		out.addProperty("ShopName", shop == null ? "" : shop.get("ShopName").getAsString());
		out.addProperty("Sub_Title", p.get("SubTitle").getAsString());
		out.addProperty("SaleRemark", "");
		out.addProperty("IsShelves", true);
		out.addProperty("IsConstantProduct", constant(b, dtn, p.get("ProductId").getAsInt()));
		JsonArray pictures = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("Pictures")) {
			JsonObject pic = new JsonObject();
			pic.addProperty("Url", Backend.picture(host, e.getAsString()));
			pic.addProperty("BigUrl", Backend.picture(host, e.getAsString() + "_big"));
			pictures.add(pic);
		}
		out.addProperty("SmallPic", pictures.size() == 0 ? "" : pictures.get(0).getAsJsonObject().get("Url").getAsString());
		out.add("Picture", pictures);
		JsonArray properties = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("Properties")) {
			JsonObject prop = e.getAsJsonObject();
			JsonObject propertyOut = new JsonObject();
			propertyOut.add("PropertyID", prop.get("PropertyID"));
			propertyOut.add("PropertyName", prop.get("PropertyName"));
			propertyOut.add("PropertyValueColl", prop.get("Values"));
			properties.add(propertyOut);
		}
		out.add("PropertyList", properties);
		return out;
	}

	static boolean constant(Backend b, String dtn, int productId) {
		for (JsonElement e : b.table("constantProducts")) {
			JsonObject row = e.getAsJsonObject();
			if (row.get("DTN").getAsString().equals(dtn) && row.get("ProductId").getAsInt() == productId) {
				return true;
			}
		}
		return false;
	}

	/** One page of the products that pass, as the product lists read it (HomePageProduct). */
	static JsonObject products(Backend b, String host, Predicate<JsonObject> filter, String orderItem, int pageIndex) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : b.table("products")) {
			if (filter.test(e.getAsJsonObject())) {
				found.add(e.getAsJsonObject());
			}
		}
		if ("price".equalsIgnoreCase(orderItem)) {
			found.sort(Comparator.comparingDouble(p -> p.get("Price").getAsDouble()));
		} else if ("buycount".equalsIgnoreCase(orderItem)) {
			found.sort(Comparator.comparingInt(p -> -p.get("Sales").getAsInt()));
		}
		JsonArray list = new JsonArray();
		for (JsonObject p : page(found, pageIndex)) {
			JsonObject row = new JsonObject();
			row.add("ProductId", p.get("ProductId"));
			row.add("ProductName", p.get("ProductName"));
			row.addProperty("Price", String.format("%.2f", p.get("Price").getAsDouble()));
			row.addProperty("MinVipPrice", String.format("%.2f", p.get("VipPrice").getAsDouble()));
			row.addProperty("Picture", Backend.picture(host, p.getAsJsonArray("Pictures").get(0).getAsString()));
			row.add("Point", p.get("Point"));
			row.add("ShopId", p.get("ShopId"));
			list.add(row);
		}
		JsonObject out = result(true, "");
		out.addProperty("PageCount", pages(found.size()));
		out.addProperty("ProductCount", found.size());
		out.add("ProductList", list);
		return out;
	}

	private static Object shopProducts(Backend b, Backend.Call call, Predicate<JsonObject> filter) {
		int shop = call.i("shopId");
		if (b.find("shops", "ShopId", String.valueOf(shop)) == null) {
			return result(false, "店铺不存在");
		}
		return products(b, call.host, p -> p.get("ShopId").getAsInt() == shop && filter.test(p), call.p("orderItem"),
				call.i("pageIndex"));
	}

	/** The product is of this category or of a category below it. */
	static boolean inType(Backend b, JsonObject p, int type) {
		for (JsonObject t = b.find("categories", "TypeId", p.get("TypeId").getAsString()); t != null;
				t = b.find("categories", "TypeId", t.get("ParentId").getAsString())) {
			if (t.get("TypeId").getAsInt() == type) {
				return true;
			}
		}
		return false;
	}

	private static boolean has(JsonObject p, String word) {
		return p.get("ProductName").getAsString().contains(word) || p.get("SubTitle").getAsString().contains(word);
	}

	static <T> List<T> page(List<T> rows, int pageIndex) {
		int from = (Math.max(pageIndex, 1) - 1) * PAGE;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	static int pages(int count) {
		return (count + PAGE - 1) / PAGE;
	}

	static JsonObject result(boolean success, String message) {
		JsonObject out = new JsonObject();
		out.addProperty("Success", success);
		out.addProperty("Message", message);
		return out;
	}

	/** A handler whose refusals (Backend.Fail, e.g. a wrong member key) answer {Success:false, Message}. */
	static Backend.Handler json(Backend.Handler handler) {
		return call -> {
			try {
				return handler.answer(call);
			} catch (Backend.Fail fail) {
				return result(false, fail.getMessage());
			}
		};
	}
}
