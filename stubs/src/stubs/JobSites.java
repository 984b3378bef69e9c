/*
 * Stand-in for the three job sites FindJob searches: search.51job.com and hunter.bosshr.com
 * (GB2312) and sou.zhaopin.com (UTF-8). Each serves a search page and a detail page per job,
 * rendered from jobs.txt in the markup that FindJob and JobDetail cut apart. A 51job page leaves
 * out the industry line of a job whose industry is empty, as pages of small firms do.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobSites {

	static final int ROWS_PER_PAGE = 2;
	static final Charset GB2312 = Charset.forName("GB2312");

	final List<Map<String, String>> jobs;

	JobSites(File data) throws IOException {
		jobs = Stubs.table(new File(data, "jobs.txt"));
	}

	/** Answers a request for one of the sites; false for any other host. */
	boolean handle(HttpExchange ex, String host, String path, Map<String, String> q) throws IOException {
		String page;
		Charset cs = GB2312;
		if (host.startsWith("search.51job.com")) {
			page = path.startsWith("/job/") ? qianChengDetail(find("51job", path.substring(5, path.indexOf(','))))
					: qianChengSearch(q);
		} else if (host.startsWith("sou.zhaopin.com")) {
			cs = StandardCharsets.UTF_8;
			page = path.startsWith("/job/") ? zhiLianDetail(find("zhaopin", path.substring(5, path.indexOf('.'))))
					: zhiLianSearch(q);
		} else if (host.startsWith("hunter.bosshr.com")) {
			// the keyword arrives GB2312-encoded
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : String.valueOf(raw).split("&")) {
				if (pair.startsWith("wordkey=")) {
					q.put("wordkey", URLDecoder.decode(pair.substring(8), GB2312));
				}
			}
			page = "showjob".equals(q.get("action")) ? lieTouDetail(find("bosshr", q.get("jid"))) : lieTouSearch(q);
		} else {
			return false;
		}
		if (page == null) {
			Stubs.reply(ex, 404, "not found", "text/plain", StandardCharsets.UTF_8);
		} else {
			Stubs.reply(ex, 200, page, "text/html; charset=" + cs.name(), cs);
		}
		return true;
	}

	Map<String, String> find(String site, String id) {
		for (Map<String, String> j : jobs) {
			if (j.get("site").equals(site) && j.get("id").equals(id)) {
				return j;
			}
		}
		return null;
	}

	/** One page (from 1) of the site's jobs in the area whose position or description holds the keyword. */
	List<Map<String, String>> search(String site, String areaField, String area, String keyword, String page) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> j : jobs) {
			if (j.get("site").equals(site) && j.get(areaField).equals(area)
					&& (j.get("position").contains(keyword) || j.get("description").contains(keyword))) {
				found.add(j);
			}
		}
		int from = (Integer.parseInt(page) - 1) * ROWS_PER_PAGE;
		return from < 0 || from >= found.size() ? new ArrayList<>()
				: found.subList(from, Math.min(found.size(), from + ROWS_PER_PAGE));
	}

	String qianChengSearch(Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<html><body><table>\n");
		for (Map<String, String> j : search("51job", "area", q.get("jobarea"), q.get("keyword"), q.get("curr_page"))) {
			sb.append("<tr><td class=\"td1\"><a href=\"http://search.51job.com/job/").append(j.get("id"))
					.append(",c.html\">").append(j.get("position")).append("</a></td><td class=\"td2\">")
					.append(j.get("company")).append("</td><td class=\"td3\">").append(j.get("city"))
					.append("</td><td class=\"td4\">").append(j.get("date")).append("</td><td class=\"td5\">工作经验：")
					.append(j.get("experience")).append("&nbsp;</td></tr>\n");
		}
		return sb.append("</table></body></html>\n").toString();
	}

	String qianChengDetail(Map<String, String> j) {
		return j == null ? null
				: "<html><body><p>" + (j.get("industry").isEmpty() ? "" : "公司行业：" + j.get("industry") + "<br>")
						+ "公司性质：" + j.get("nature") + "<br>公司规模："
						+ j.get("scale") + "<br></p><table><tr><td>学&nbsp;&nbsp;&nbsp;&nbsp;历：" + j.get("education")
						+ "</td></tr><tr><td>职位描述:" + j.get("description") + "</td></tr></table>"
						+ "<p class=\"txt_font\">" + j.get("introduce") + "</p></body></html>\n";
	}

	String zhiLianSearch(Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<html><body>\n");
		for (Map<String, String> j : search("zhaopin", "city", q.get("jl"), q.get("kw"), q.get("p"))) {
			sb.append("<table class=\"search-result-tab\"><tr><td class=\"Jobname\"><a href=\"http://sou.zhaopin.com/job/")
					.append(j.get("id")).append(".htm\">").append(j.get("position"))
					.append("</a></td><td class=\"Companyname\">").append(j.get("company"))
					.append("</td><td class=\"Companyaddress\">").append(j.get("city"))
					.append("</td><td class=\"releasetime\">").append(j.get("date"))
					.append("</td><td><span>经验：").append(j.get("experience")).append("</span></td></tr></table>\n");
		}
		return sb.append("</body></html>\n").toString();
	}

	String zhiLianDetail(Map<String, String> j) {
		return j == null ? null
				: "<html><body><dl><dd>公司性质：" + j.get("nature") + "</dd><dd>公司规模：" + j.get("scale")
						+ "</dd><dd>公司行业：" + j.get("industry") + "</dd><dd>最低学历：" + j.get("education")
						+ "</dd></dl><!-- SWSStringCutStart -->" + j.get("description") + "<!-- SWSStringCutEnd -->"
						+ "<!-- 公司简介 --><p>" + j.get("introduce") + "</p></body></html>\n";
	}

	String lieTouSearch(Map<String, String> q) {
		StringBuilder sb = new StringBuilder("<html><body><table>\n");
		for (Map<String, String> j : search("bosshr", "area", q.get("gongzuodiqu"), q.get("wordkey"), q.get("page"))) {
			sb.append("<tr><th><td class=\"hightLg\"><a href=\"./?action=showjob&jid=").append(j.get("id"))
					.append("\">").append(j.get("number")).append("</a></td></th>");
			for (String cell : new String[] { j.get("position"), j.get("city"), j.get("salary") }) {
				sb.append("<th><td class=\"hightLg\">").append(cell).append("</td></th>");
			}
			sb.append("</tr>\n");
		}
		return sb.append("</table></body></html>\n").toString();
	}

	String lieTouDetail(Map<String, String> j) {
		return j == null ? null
				: "<html><body><table><tr><td>【发布时间】：" + j.get("date") + "<br>【公司背景】：" + j.get("nature")
						+ "<br>【职位说明】" + j.get("description") + "【任职资格】" + j.get("introduce")
						+ "</td></tr></table></body></html>\n";
	}
}
