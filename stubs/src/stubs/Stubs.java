/*
 * Starts the stand-ins for everything the app reaches over the network, on this machine:
 * HTTP on 127.0.0.1:80 (the app's own server, AppServer, and the job sites, JobSites, told apart
 * by the Host header), FTP on 127.0.0.1:21 (Apache FtpServer) for the head photos, and SMTP on
 * 127.0.0.1:25 (GreenMail) for the mailed résumés. The host names reach them through stubs/hosts.
 */
package stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * One shared instance, made by start() and kept in running, gives AppServer the web/photo folder
 * inside the temporary FTP home, so files uploaded over FTP show up in the app server. Every HTTP
 * request passes through dispatch, which answers 503 while down is set. Otherwise it parses the
 * query with form and offers the request to JobSites first, falling back to AppServer when that
 * returns false. A RuntimeException becomes a 500 carrying its text, and reply sends a length of
 * -1 for an empty body.
 */
public class Stubs {

	/** The FTP login and the SMTP login that PersonalInfo sends. */
	public static final String FTP_USER = "YOUR_FTP_USER", FTP_PASSWORD = "YOUR_FTP_PASSWORD";
	public static final String MAIL_USER = "notify@mail.example", MAIL_PASSWORD = "YOUR_MAIL_PASSWORD";

	static Stubs running;

	public final AppServer app;
	/** While set, every HTTP request is answered 503, as by a server that is down. */
	public volatile boolean down;
	public final JobSites sites;
	final HttpServer http;
	final FtpServer ftp;
	final GreenMail mail;

	Stubs(File data) throws Exception {
		File ftpRoot = Files.createTempDirectory("ftp").toFile();
		File photos = new File(ftpRoot, "web/photo");
		photos.mkdirs();
		app = new AppServer(data, photos);
		sites = new JobSites(data);

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", this::dispatch);
		http.start();

		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(FTP_USER);
		user.setPassword(FTP_PASSWORD);
		user.setHomeDirectory(ftpRoot.getPath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();

		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.setUser(MAIL_USER, MAIL_USER, MAIL_PASSWORD);
		mail.start();
	}

	/** Starts the stand-ins once; later calls return the running ones. */
	public static synchronized Stubs start() throws Exception {
		if (running == null) {
			running = new Stubs(new File(System.getProperty("stubs.data", "stubs/data")));
		}
		return running;
	}

	/** The mails the SMTP stand-in received, in order. */
	public MimeMessage[] mails() {
		return mail.getReceivedMessages();
	}

	void dispatch(HttpExchange ex) throws IOException {
		try {
			if (down) {
				reply(ex, 503, "down", "text/plain", StandardCharsets.UTF_8);
				return;
			}
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			String raw = ex.getRequestURI().getRawQuery();
			Map<String, String> q = form(raw == null ? "" : raw);
			String path = ex.getRequestURI().getPath();
			if (!sites.handle(ex, host, path, q)) {
				app.handle(ex, path, q);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, String.valueOf(e), "text/plain", StandardCharsets.UTF_8);
		}
	}

	/** Form or query fields, percent-decoded as UTF-8. */
	static Map<String, String> form(String body) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				m.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** Rows of a tab-separated data file whose first line names the fields; # starts a comment. */
	static List<Map<String, String>> table(File f) throws IOException {
		List<Map<String, String>> rows = new ArrayList<>();
		String[] names = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (names == null) {
				names = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}

	static void file(HttpExchange ex, File f) throws IOException {
		if (f.isFile()) {
			reply(ex, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
		} else {
			reply(ex, 404, "not found", "text/plain", StandardCharsets.UTF_8);
		}
	}

	static void reply(HttpExchange ex, int code, String body, String type, Charset cs) throws IOException {
		reply(ex, code, body.getBytes(cs), type);
	}

	static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
