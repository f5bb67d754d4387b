/*
 * Part of the backend stand-in (see Backend): what the screens of other versions of the app call and no other
 * area answers. The filter parameters of a category (hubble searchservice.asmx/GetSearchParam): the properties
 * of the products of that category (and of its child categories), each with the values the products have.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class OtherVersions {
	private OtherVersions() {
	}

	static void register(final Backend b) {
		b.page("/searchservice.asmx/GetSearchParam", call -> {
			int type = call.i("typeId");
			Map<String, JsonObject> params = new LinkedHashMap<String, JsonObject>();
			for (JsonElement pe : b.table("products")) {
				JsonObject p = pe.getAsJsonObject();
				if (!SoapCatalog.inType(b, p, type) || !p.has("Properties")) {
					continue;
				}
				for (JsonElement e : p.getAsJsonArray("Properties")) {
					JsonObject property = e.getAsJsonObject();
					String pid = property.get("PropertyID").getAsString();
					JsonObject param = params.get(pid);
					if (param == null) {
						param = new JsonObject();
						param.addProperty("Pid", pid);
						param.addProperty("paramname", property.get("PropertyName").getAsString());
						param.add("paramvalues", new JsonArray());
						params.put(pid, param);
					}
					for (JsonElement v : property.getAsJsonArray("Values")) {
						JsonObject value = new JsonObject();
						value.addProperty("Vid", v.getAsJsonObject().get("PropertyValueID").getAsString());
						value.addProperty("Value", v.getAsJsonObject().get("PropertyValueName").getAsString());
						if (!param.getAsJsonArray("paramvalues").contains(value)) {
							param.getAsJsonArray("paramvalues").add(value);
						}
					}
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("Success", !params.isEmpty());
			JsonArray list = new JsonArray();
			for (JsonObject param : params.values()) {
				list.add(param);
			}
			answer.add("Params", list);
			return answer;
		});
	}
}
