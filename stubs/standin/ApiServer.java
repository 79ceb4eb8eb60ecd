// Stand-in for the app's HTTP API server (api.server.example, which can't be had here): the JDK's HttpServer on
// 127.0.0.1, data in memory, only the endpoints that the app's code calls, each answer computed from the requests
// it has had, in the form that the app's parsers read. Endpoints are registered by the app's own URL constants
// (unnamed.ApiUrls), so the paths match what the app calls; the app is pointed here by -Dup.api.base.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.AesCipher;
import unnamed.MediaUtils;
import unnamed.SignUtils;

public class ApiServer {

	/** One endpoint: turns a request into the JSON answer. */
	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	public static final int OK = 100;

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private HttpServer http;
	private ExecutorService executor;
	private String baseUrl;

	final AesCipher cipher = new AesCipher(MediaUtils.getFixedKeyBytes());
	final Random random = new Random();

	// The data, in memory.
	final Map<String, Accounts.User> users = new LinkedHashMap<String, Accounts.User>();
	final Map<String, String[]> authCodes = new HashMap<String, String[]>(); // login name -> {code, millis sent}
	final Set<String> verified = new HashSet<String>(); // login names whose code was checked
	final List<JSONObject> spots = new ArrayList<JSONObject>(); // posted spot news, each with its "user_id"

	/** Starts the server on 127.0.0.1 (port 0: any free port). */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
		// ApiUrls reads this once, when it is first loaded.
		if (System.getProperty("up.api.base") == null) {
			System.setProperty("up.api.base", s.baseUrl);
		}
		Accounts.register(s);
		MainStart.register(s);
		Chat.register(s);
		Profile.register(s);
		Watermarks.register(s);
		Publish.register(s);
		Feed.register(s);
		Editorial.register(s);
		Nearby.register(s);
		Find.register(s); // after Feed: it adds the event fields to Feed's posts
		s.http.createContext("/", new Dispatcher(s));
		s.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "standin-api");
				t.setDaemon(true);
				return t;
			}
		});
		s.http.setExecutor(s.executor);
		s.http.start();
		return s;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Adds an endpoint at the path of one of the app's URL constants. */
	public void on(String url, Handler handler) {
		handlers.put(pathOf(url), handler);
	}

	/** The endpoint at the path of one of the app's URL constants. */
	Handler handler(String url) {
		return handlers.get(pathOf(url));
	}

	static String pathOf(String url) {
		return URI.create(url).getRawPath().replaceAll("/+", "/");
	}

	/** Test hook: the last code "sent" by SMS or mail to this phone ("+86..." or without area code) or email. */
	public synchronized String lastAuthCode(String loginName) {
		String[] sent = authCodes.get(loginName);
		for (Map.Entry<String, String[]> e : authCodes.entrySet()) {
			if (sent == null && e.getKey().endsWith(loginName)) {
				sent = e.getValue();
			}
		}
		return sent == null ? null : sent[0];
	}

	/** Keeps an uploaded file and gives the URL it is served at. */
	synchronized String keepFile(String fileName, byte[] data) {
		String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.'))
				: ".jpg";
		String name = (files.size() + 1) + ext;
		files.put(name, data);
		return baseUrl + "/files/" + name;
	}

	static JSONObject answer(int code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	static JSONObject ok(Object data) throws Exception {
		JSONObject a = answer(OK, "");
		return data == null ? a : a.put("data", data);
	}

	/** One request's parameters (query, form-encoded or multipart body) and uploaded files. */
	public class Req {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public final Map<String, String> fileNames = new HashMap<String, String>();

		/** The parameter as sent ("" when absent). */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		/** The parameter decrypted with the app's cipher, or as sent when it is not encrypted. */
		public String dec(String name) {
			String v = p(name);
			String plain = v.length() == 0 ? null : cipher.decrypt(v);
			return plain == null ? v : plain;
		}

		/** Whether "sign" is the app's signature over these parameters' plain values, in order. */
		public boolean signed(String... names) {
			StringBuilder text = new StringBuilder();
			for (String n : names) {
				text.append(dec(n));
			}
			String md5 = SignUtils.md5(text.toString());
			return md5.substring(5, md5.length() - 5).equals(p("sign"));
		}

		public String file(String name) {
			return files.containsKey(name) ? keepFile(fileNames.get(name), files.get(name)) : null;
		}
	}

	static class Dispatcher implements HttpHandler {
		final ApiServer s;

		Dispatcher(ApiServer s) {
			this.s = s;
		}

		public void handle(HttpExchange ex) throws IOException {
			int status = 200;
			byte[] body;
			String type = "application/json; charset=utf-8";
			try {
				String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
				if (path.startsWith("/files/")) {
					String name = path.substring(7);
					synchronized (s) {
						// A size suffix (head_img_url + "_100x100.jpg") gets the original image.
						body = s.files.get(name);
						if (body == null) {
							body = s.files.get(name.replaceFirst("_\\d+x\\d+\\.\\w+$", ""));
						}
					}
					type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
					if (body == null) {
						status = 404;
						body = new byte[0];
					}
				} else {
					Handler h = s.handlers.get(path);
					if (h == null) {
						status = 404;
						body = ("no endpoint " + path).getBytes("UTF-8");
						System.err.println("standin: no endpoint " + path);
					} else {
						Req r = s.new Req();
						parse(ex, r);
						synchronized (s) {
							body = h.handle(r).toString().getBytes("UTF-8");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
				body = String.valueOf(e).getBytes("UTF-8");
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}

		static void parse(HttpExchange ex, Req r) throws IOException {
			form(ex.getRequestURI().getRawQuery(), r);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
			} else {
				form(new String(body, "UTF-8"), r);
			}
		}

		static void form(String text, Req r) throws IOException {
			if (text == null || text.length() == 0) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			}
		}

		/** Parts split at "--boundary"; each is headers, a blank line, the content and a CRLF. */
		static void multipart(byte[] body, String boundary, Req r) throws IOException {
			byte[] mark = ("--" + boundary).getBytes("ISO-8859-1");
			int at = indexOf(body, mark, 0);
			while (at >= 0) {
				int start = at + mark.length;
				int next = indexOf(body, mark, start);
				if (next < 0 || body[start] == '-') {
					break;
				}
				String part = new String(body, start, next - start, "ISO-8859-1");
				int headEnd = part.indexOf("\r\n\r\n");
				String head = part.substring(0, headEnd);
				int from = start + headEnd + 4, to = next - 2;
				String name = attr(head, "name");
				String fileName = attr(head, "filename");
				byte[] content = new byte[Math.max(0, to - from)];
				System.arraycopy(body, from, content, 0, content.length);
				if (fileName != null) {
					r.files.put(name, content);
					r.fileNames.put(name, fileName);
				} else {
					r.params.put(name, new String(content, "UTF-8"));
				}
				at = next;
			}
		}

		static String attr(String head, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		static int indexOf(byte[] data, byte[] mark, int from) {
			outer: for (int i = from; i <= data.length - mark.length; i++) {
				for (int j = 0; j < mark.length; j++) {
					if (data[i + j] != mark[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	/** Manual runs: java standin.ApiServer [port] (default 8089). */
	public static void main(String[] args) throws Exception {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("API stand-in at " + s.getBaseUrl() + " (run the app with -Dup.api.base=" + s.getBaseUrl()
				+ ")");
		Thread.currentThread().join();
	}

	static boolean isRegisterXmpp() {
		return Boolean.getBoolean("up.xmpp.register");
	}

	static String xmppHost() {
		return System.getProperty("up.xmpp.host", "localhost");
	}

	/** The prosody config (the copy that stubs/prosody/start.sh makes, unless -Dup.xmpp.config). */
	static String xmppConfig() {
		return new File(System.getProperty("up.xmpp.config", "/tmp/up-prosody/prosody.cfg.lua")).getAbsolutePath();
	}
}
