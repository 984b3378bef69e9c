/*
 * Stand-in for the app's own server (www.salaryinfo.example and the other eight names the code
 * uses, all one server). It keeps what the app posts in memory and answers the app's queries from
 * it, in the flat "{...}{...}" form the app cuts apart.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

	static final int OFFERS_PER_PAGE = 30;
	static final int PEOPLE_PER_PAGE = 10;
	static final int HUNTERS_PER_PAGE = 30;
	static final int MESSAGES_PER_PAGE = 50;

	static final String[] PROTECT = { "protect_name", "protect_pic", "protect_contact",
			"protect_salary", "protect_companyname", "protect_introduce" };

	public final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
	public final List<Map<String, String>> offers = new ArrayList<>();
	public final Map<String, Map<String, String>> resumes = new LinkedHashMap<>();
	final Map<String, Map<String, String>> privacy = new LinkedHashMap<>();
	public final List<Map<String, String>> talks = new ArrayList<>();
	public final List<Map<String, String>> board = new ArrayList<>();
	final List<Map<String, String>> hunters;
	final File data;
	/** The head photos, where the FTP uploads land. */
	public final File photos;

	AppServer(File data, File photos) throws IOException {
		this.data = data;
		this.photos = photos;
		hunters = Stubs.table(new File(data, "hunters.txt"));
	}

	synchronized void handle(HttpExchange ex, String path, Map<String, String> q) throws IOException {
		if (ex.getRequestMethod().equals("POST")) {
			q.putAll(Stubs.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		String host = ex.getRequestHeaders().getFirst("Host");
		if (path.startsWith("/photo/")) {
			Stubs.file(ex, new File(photos, path.substring(7)));
		} else if (path.startsWith("/hunterphoto/")) {
			Stubs.file(ex, new File(data, "hunterphoto/" + path.substring(13)));
		} else if (host != null && host.startsWith("www.voice-host.example")) {
			Stubs.file(ex, new File(data, "voice/" + path.substring(path.lastIndexOf('/') + 1)));
		} else {
			Stubs.reply(ex, 200, answer(path.substring(path.lastIndexOf('/') + 1), q), "text/html; charset=utf-8",
					StandardCharsets.UTF_8);
		}
	}

	String answer(String page, Map<String, String> q) {
		switch (page) {
		case "qiyereg.php":
			if (accounts.containsKey(q.get("acnt"))) {
				return "taken";
			}
			accounts.put(q.get("acnt"), record("qiye_account", q.get("acnt"), "qiye_psw", q.get("psw"),
					"qiye_email", q.get("mail")));
			return "success";
		case "qiyelogon.php": {
			Map<String, String> a = accounts.get(q.get("acnt"));
			return a != null && a.get("qiye_psw").equals(q.get("psw")) ? json(a) : "wrong";
		}
		case "fabu.php":
			q.put("my_scale", "");
			offers.add(0, q);
			return "ok";
		case "getlist.php":
			return page(match(offers, q, "my_position", "my_companyname", "my_industry", "my_descript"),
					q.get("param"), OFFERS_PER_PAGE);
		case "atop.php":
			resumes.put(q.get("my_imei"), q);
			return "ok";
		case "privateset.php":
			privacy.put(q.get("my_imei"), q);
			return "ok";
		case "ptoa.php": {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> r : match(new ArrayList<>(resumes.values()), q, "my_position", "my_industry",
					"my_zhize", "my_companyname", "my_content")) {
				Map<String, String> shown = new LinkedHashMap<>(r);
				Map<String, String> flags = privacy.get(r.get("my_imei"));
				for (String p : PROTECT) {
					if (flags != null) {
						shown.put(p, flags.get(p));
					}
				}
				shown.replaceAll((k, v) -> v.replace("\r\n", "<br>").replace("\n", "<br>"));
				found.add(shown);
			}
			return page(found, q.get("param"), PEOPLE_PER_PAGE);
		}
		case "gethunter.php":
			return page(match(hunters, q, "my_industry", "my_company", "my_focus"), q.get("param"), HUNTERS_PER_PAGE);
		case "huntertalk.php":
			talks.add(q);
			return "ok";
		case "gettalkfeedback.php": {
			StringBuilder sb = new StringBuilder();
			for (Map<String, String> t : talks) {
				if (t.get("my_from").equals(q.get("param")) || t.get("my_to").equals(q.get("param"))) {
					Map<String, String> m = new LinkedHashMap<>(t);
					m.put("my_photo", "http://www.salaryinfo.example/hunterphoto/" + photoOf(t));
					sb.append(json(m));
				}
			}
			return sb.toString();
		}
		case "sendmsg.php":
			board.add(0, q);
			return "ok";
		case "getmsg.php":
			return page(board, q.get("param"), MESSAGES_PER_PAGE);
		default:
			return "";
		}
	}

	/** The hunter a message went to or came from, by code; its photo names the talk. */
	String photoOf(Map<String, String> talk) {
		for (Map<String, String> h : hunters) {
			if (h.get("my_code").equals(talk.get("my_to")) || h.get("my_code").equals(talk.get("my_from"))) {
				return h.get("my_photo");
			}
		}
		return "";
	}

	/** Records whose city is the one asked for and one of whose fields holds the keyword. */
	static List<Map<String, String>> match(List<Map<String, String>> all, Map<String, String> q, String... fields) {
		String keyword = q.getOrDefault("keyword", "");
		String city = q.getOrDefault("city", "");
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> r : all) {
			boolean hit = keyword.isEmpty();
			for (String f : fields) {
				hit |= r.getOrDefault(f, "").contains(keyword);
			}
			if (hit && (city.isEmpty() || city.equals(r.get("my_city")))) {
				found.add(r);
			}
		}
		return found;
	}

	/** One page (from 0) of the records, each with my_page, the number of pages. */
	static String page(List<Map<String, String>> all, String param, int size) {
		int pages = (all.size() + size - 1) / size;
		int from = Integer.parseInt(param == null || param.isEmpty() ? "0" : param) * size;
		StringBuilder sb = new StringBuilder();
		for (int i = from; i >= 0 && i < all.size() && i < from + size; i++) {
			Map<String, String> m = new LinkedHashMap<>(all.get(i));
			m.put("my_page", String.valueOf(pages));
			sb.append(json(m));
		}
		return sb.toString();
	}

	static Map<String, String> record(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** A flat JSON object; braces in values become parentheses, since the app cuts at the first '}'. */
	static String json(Map<String, String> m) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : m.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append('"').append(e.getKey()).append("\":\"");
			for (char c : String.valueOf(e.getValue()).replace('{', '(').replace('}', ')').toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
		return sb.append('}').toString();
	}
}
