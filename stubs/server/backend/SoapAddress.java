/*
 * Part of the backend stand-in (see Backend): the address SOAP methods on AppService2.asmx. The province, city
 * and region lists (GetCity, citySign p/c/r), and each user's delivery addresses: list, add, edit, remove and
 * choose the default. An address names a region of a city of a province from the "cities" table.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SoapAddress {
	private SoapAddress() {
	}

	static void register(final Backend b) {
		b.soap("GetCity", call -> {
			JsonArray list = new JsonArray();
			String parent = "p".equals(call.p("citySign")) ? "0" : call.p("cityId").trim();
			for (JsonElement e : b.table("cities")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("ParentId").getAsString().equals(parent)) {
					JsonObject row = new JsonObject();
					row.addProperty("CityId", c.get("CityId").getAsString());
					row.add("CityName", c.get("CityName"));
					list.add(row);
				}
			}
			JsonObject out = SoapCatalog.result(list.size() > 0, list.size() > 0 ? "" : "没有下级地区");
			out.add("CityList", list);
			return out;
		});
		b.soap("GetAddressList", SoapCatalog.json(call -> {
			String dtn = b.member(call.p("dtn"), call.p("key"), call.p("uniqueStr")).get("DTN").getAsString();
			JsonArray list = new JsonArray();
			for (JsonElement e : b.table("addresses")) {
				if (e.getAsJsonObject().get("DTN").getAsString().equals(dtn)) {
					list.add(json(b, e.getAsJsonObject()));
				}
			}
			JsonObject out = SoapCatalog.result(true, "");
			out.add("AddressList", list);
			return out;
		}));
		b.soap("AddNewAddressMultiType", SoapCatalog.json(call -> {
			JsonObject user = b.find("users", "DTN", call.p("nodecode"));
			if (user == null) {
				throw new Backend.Fail("用户不存在");
			}
			JsonObject row = new JsonObject();
			row.addProperty("ConsigneeId", b.nextId("addresses", "ConsigneeId"));
			row.add("DTN", user.get("DTN"));
			fill(b, row, call.p("newAddressInfo"));
			row.addProperty("IsSpecial", call.i("addressType") == 2);
			row.addProperty("Selected", false);
			row.addProperty("Latitude2", 0);
			row.addProperty("Longitude2", 0);
			b.table("addresses").add(row);
			if (call.i("status") == 1) {
				select(b, row);
			}
			JsonObject out = SoapCatalog.result(true, "添加成功");
			out.add("ConsigneeId", row.get("ConsigneeId"));
			return out;
		}));
		b.soap("UpdateConsignessAddress", SoapCatalog.json(call -> {
			JsonObject row = own(b, b.member(call.p("dtn"), call.p("key"), call.p("uniqueStr")), call.p("consigneeId"));
			fill(b, row, call.p("newAddressInfo"));
			JsonObject out = SoapCatalog.result(true, "修改成功");
			out.add("ConsigneeId", row.get("ConsigneeId"));
			return out;
		}));
		b.soap("RemoveConsignessAddress", SoapCatalog.json(call -> {
			JsonObject row = own(b, b.member(call.p("dtn"), call.p("key"), call.p("uniqueStr")), call.p("consigneeId"));
			b.table("addresses").remove(row);
			return SoapCatalog.result(true, "删除成功");
		}));
		b.soap("SetDefaultAddress", SoapCatalog.json(call -> {
			JsonObject user = b.find("users", "DTN", call.p("dtn"));
			if (user == null) {
				throw new Backend.Fail("用户不存在");
			}
			select(b, own(b, user, call.p("consigneeId")));
			return SoapCatalog.result(true, "设置成功");
		}));
	}

	/** An address as the app reads it (DeliveryAddressBean), with the names of its province, city and region. */
	static JsonObject json(Backend b, JsonObject row) {
		JsonObject out = row.deepCopy();
		out.remove("DTN");
		out.addProperty("Success", true);
		out.addProperty("Province", name(b, row.get("ProvinceId").getAsString()));
		out.addProperty("City", name(b, row.get("CityId").getAsString()));
		out.addProperty("Region", name(b, row.get("RegionId").getAsString()));
		return out;
	}

	private static String name(Backend b, String cityId) {
		JsonObject c = b.find("cities", "CityId", cityId);
		return c == null ? "" : c.get("CityName").getAsString();
	}

	/** The user's own address with this id; anyone else's or an unknown id is refused. */
	private static JsonObject own(Backend b, JsonObject user, String consigneeId) {
		JsonObject row = b.find("addresses", "ConsigneeId", consigneeId.trim());
		if (row == null || !row.get("DTN").getAsString().equals(user.get("DTN").getAsString())) {
			throw new Backend.Fail("地址不存在");
		}
		return row;
	}

	/** Copies the app's address JSON {Provinceid, Cityid, Regionid, Address, Postcode, Consigneename, Mobile} in. */
	private static void fill(Backend b, JsonObject row, String text) {
		JsonObject in;
		try {
			in = JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Backend.Fail("地址信息有误");
		}
		String province = str(in, "Provinceid");
		String city = str(in, "Cityid");
		String region = str(in, "Regionid");
		if (!parent(b, city, province) || !parent(b, region, city) || !parent(b, province, "0")) {
			throw new Backend.Fail("所选地区有误");
		}
		if (str(in, "Consigneename").trim().isEmpty() || str(in, "Address").trim().isEmpty()
				|| !str(in, "Mobile").matches("1\\d{10}")) {
			throw new Backend.Fail("收货人、手机号或详细地址有误");
		}
		row.addProperty("ConsigneeName", str(in, "Consigneename"));
		row.addProperty("Mobile", str(in, "Mobile"));
		row.addProperty("PostCode", str(in, "Postcode"));
		row.addProperty("ProvinceId", Integer.parseInt(province));
		row.addProperty("CityId", Integer.parseInt(city));
		row.addProperty("RegionId", Integer.parseInt(region));
		row.addProperty("Address", str(in, "Address"));
	}

	private static String str(JsonObject in, String field) {
		return in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsString() : "";
	}

	private static boolean parent(Backend b, String cityId, String parentId) {
		JsonObject c = b.find("cities", "CityId", cityId);
		return c != null && c.get("ParentId").getAsString().equals(parentId);
	}

	/** Makes this the user's one default address. */
	private static void select(Backend b, JsonObject row) {
		for (JsonElement e : b.table("addresses")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("DTN").getAsString().equals(row.get("DTN").getAsString())) {
				a.addProperty("Selected", a == row);
			}
		}
	}
}
