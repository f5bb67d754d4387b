/*
 * Part of the backend stand-in (see Backend): what the program's start calls. The update check
 * (TerminalAppService.asmx/UpdateVersion) compares the client's version with the seed's "appVersion";
 * the daily check-in (AppService2.asmx/Signed4) checks its sign and keeps one check-in per user and day;
 * the external-address page (www.cmyip.com) tells the caller its address; "/" on help.app.example is the 帮助 page.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class Start {
	private Start() {
	}

	static void register(final Backend b) {
		b.page("/terminalapp/TerminalAppService.asmx/UpdateVersion", call -> {
			JsonObject app = b.data.getAsJsonObject("appVersion");
			String version = call.p("version");
			String result = "0";
			if (compare(version, app.get("Minimum").getAsString()) < 0) {
				result = "2";
			} else if (compare(version, app.get("Latest").getAsString()) < 0) {
				result = "1";
			}
			Map<String, String> answer = new LinkedHashMap<String, String>();
			answer.put("Result", result);
			answer.put("Remark", "0".equals(result) ? "" : app.get("Remark").getAsString());
			answer.put("UpdateUrl", "0".equals(result) ? "" : app.get("UpdateUrl").getAsString());
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
					+ Backend.GSON.toJson(answer) + "</string>";
		});
		b.page("/AppService2.asmx/Signed4", call -> {
			JsonObject user = b.find("users", "DTN", call.p("dtn"));
			if (user == null || !Backend.md5(call.p("dtn") + call.p("clientID") + call.p("version") + "YOUR_SIGN_KEY")
					.equalsIgnoreCase(call.p("sign"))) {
				throw new Backend.Fail("签名错误");
			}
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (JsonElement e : b.table("signins")) {
				JsonObject row = e.getAsJsonObject();
				if (row.get("DTN").getAsString().equals(call.p("dtn")) && row.get("Date").getAsString().equals(today)) {
					return "{\"Success\":false,\"Message\":\"今天已签到\"}";
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("DTN", call.p("dtn"));
			row.addProperty("Date", today);
			row.addProperty("Longitude", call.p("longitude"));
			row.addProperty("Latitude", call.p("latitude"));
			row.addProperty("Ip", call.p("ip"));
			row.addProperty("DeviceType", call.p("devicetype"));
			b.table("signins").add(row);
			return "{\"Success\":true,\"Message\":\"签到成功\"}";
		});
		// www.cmyip.com/ : every caller of this stand-in comes from 127.0.0.1; help.app.example/ is WebPages' 帮助 page
		b.page("/", call -> call.host.equals("help.app.example") ? WebPages.help(b)
				: "<html><body><h1>My IP Address is 127.0.0.1</h1></body></html>");
	}

	/** Compares dotted version numbers part by part: "1.2" < "1.10". */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0;
			int q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
