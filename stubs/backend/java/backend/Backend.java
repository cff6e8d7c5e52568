/*
 * Stand-in for the city-card backend, which can't be had. A small working server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver with org.json) at the port that the app's csc.properties
 * names. Its state lives in memory and is seeded from backend/seed.json; each part of the app has
 * its module here, which registers the paths that part calls.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.Executors;

public class Backend {
	/** The running server, kept where a second class loader of the same JVM finds it too. */
	private static final String RUNNING = "csc.backend.running";
	private static Backend instance;

	public final Store store = new Store();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final List<Module> modules = new ArrayList<Module>();
	private final List<String> log = new ArrayList<String>();
	private HttpServer server;

	/** One part of the backend: registers its paths once and resets its own state. */
	public interface Module {
		void register(Backend backend);

		void reset(JSONObject seed);
	}

	public interface Endpoint {
		Reply handle(Request request) throws Exception;
	}

	private Backend() {
		modules.add(new StartModule());
		modules.add(new SmsModule());
		modules.add(new BankModule());
		modules.add(new FeedbackModule());
		modules.add(new CardModule());
		modules.add(new PayModule());
		modules.add(new PhoneFeeModule());
		modules.add(new WalletModule());
		modules.add(new LoginModule());
		modules.add(new ContentModule());
		modules.add(new NewsModule());
		for (Module module : modules) {
			module.register(this);
		}
		reset();
	}

	/** The module of this type. */
	public <T extends Module> T module(Class<T> type) {
		for (Module module : modules) {
			if (type.isInstance(module)) {
				return type.cast(module);
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	/** Starts the server once per JVM and returns it; a class loader's start takes the port over. */
	public static synchronized Backend start() throws Exception {
		if (instance == null) {
			instance = new Backend();
		}
		if (instance.server == null) {
			Object previous = System.getProperties().get(RUNNING);
			if (previous instanceof AutoCloseable) {
				((AutoCloseable) previous).close();
			}
			instance.listen();
		}
		return instance;
	}

	/** Stops listening, as a backend that is down; start() brings it back. */
	public synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** Back to the seed data: every test starts from it. */
	public synchronized void reset() {
		JSONObject seed = Store.seed();
		store.reset(seed);
		for (Module module : modules) {
			module.reset(seed);
		}
		log.clear();
	}

	private void listen() throws Exception {
		URI base = URI.create(setting("url"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
		server.createContext("/", this::exchange);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.getProperties().put(RUNNING, (AutoCloseable) () -> {
			if (server != null) {
				stop();
			}
		});
		log("listening on " + base);
	}

	/** A base URL of the app's csc.properties: url, par or suyuan. */
	public static String setting(String key) {
		return ResourceBundle.getBundle("csc").getString(key);
	}

	/** Registers a path under the app's `url` base, e.g. "users/login". */
	public void url(String path, Endpoint endpoint) {
		on("url", path, endpoint);
	}

	/** Registers a path under the app's `par` base (the partner-card calls). */
	public void par(String path, Endpoint endpoint) {
		on("par", path, endpoint);
	}

	/** Registers a path under the app's `suyuan` base (the trace-code checks). */
	public void suyuan(String path, Endpoint endpoint) {
		on("suyuan", path, endpoint);
	}

	private void on(String base, String path, Endpoint endpoint) {
		endpoints.put(URI.create(setting(base)).getPath() + path, endpoint);
	}

	/** The full URL of a path under a base, for links that the backend hands out. */
	public static String link(String base, String path) {
		return setting(base) + path;
	}

	public synchronized void log(String line) {
		log.add(line);
		System.out.println("[backend] " + line);
	}

	public synchronized List<String> log() {
		return new ArrayList<String>(log);
	}

	private void exchange(HttpExchange exchange) {
		try {
			Request request = read(exchange);
			Endpoint endpoint = endpoints.get(request.path);
			Reply reply;
			if (endpoint == null) {
				reply = Reply.status(404, "{}");
			} else {
				synchronized (this) {
					reply = endpoint.handle(request);
				}
			}
			write(exchange, reply);
			log(request.method + " " + request.path + " " + request.body + " -> " + reply.status + " " + reply.body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				write(exchange, Reply.status(500, "{}"));
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private static Request read(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
				exchange.getRequestHeaders(), new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}

	private static void write(HttpExchange exchange, Reply reply) throws Exception {
		byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		for (Map.Entry<String, String> header : reply.headers.entrySet()) {
			exchange.getResponseHeaders().add(header.getKey(), header.getValue());
		}
		exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
