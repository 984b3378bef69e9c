/*
 * Stand-in for the three job sites FindJob searches (search.51job.com, sou.zhaopin.com,
 * hunter.bosshr.com).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class JobSites {

	JobSites(File data) {
	}

	/** Answers a request for one of the sites; false for any other host. */
	boolean handle(HttpExchange ex, String host, String path, Map<String, String> q) throws IOException {
		return false;
	}
}
