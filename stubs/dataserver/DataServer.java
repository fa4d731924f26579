// Stand-in for the app's content server (not the app's code): a local HTTP server on this machine that
// answers every URL the app's string resources name, from stubs/dataserver/data.json and the request,
// and serves the short audio file (tone.mp3) and video file (clip.mp4) its stream URLs lead to; a live radio
// stream plays the audio file over and over, as long as the listener stays.
// Start it alone from the project root: java -cp <classes>:<gson> dataserver.DataServer [port]
package dataserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Routes each path to its answer. Unknown query params (such as cachePreventTimestamp) are ignored.
 * URLs in the answers use the host the request came to (its Host header).
 */
public class DataServer {

	public static final int DEFAULT_PORT = 8765;
	/** Relative to the working directory, the project root. */
	public static final Path DIRECTORY = Paths.get("stubs", "dataserver");

	private final HttpServer _server;
	private final ExecutorService _executor;
	private final Answers _answers;
	private final byte[] _audio;
	private final byte[] _video;
	private final List<Route> _routes = new ArrayList<>();
	private boolean _log;

	//region Start and stop

	public static DataServer start(int port) throws IOException {
		DataServer server = new DataServer(port);
		server._server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		DataServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		server._log = true;
		System.out.println("Data server on http://localhost:" + server.getPort());
	}

	private DataServer(int port) throws IOException {
		_answers = new Answers(Data.load(DIRECTORY.resolve("data.json")));
		_audio = Files.readAllBytes(DIRECTORY.resolve("tone.mp3"));
		_video = Files.readAllBytes(DIRECTORY.resolve("clip.mp4"));
		addRoutes();
		_server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		_executor = Executors.newCachedThreadPool();
		_server.setExecutor(_executor);
		_server.createContext("/", this::handle);
	}

	/**
	 * The port it listens on (the one chosen by the system when started with 0).
	 */
	public int getPort() {
		return _server.getAddress().getPort();
	}

	public void stop() {
		_server.stop(0);
		_executor.shutdownNow();
	}

	//endregion

	//region Routes

	private void addRoutes() {
		Answers a = _answers;
		// radio
		route("/radio/stations.xml", a::stationsList);
		route("/radio/special-stations.xml", a::specialStations);
		route("/radio/current-items.xml", a::currentItems);
		route("/radio/stations/{station}/playlist.xml", a::stationPlaylist);
		route("/radio/stations/{station}/schedule.xml", a::stationSchedule);
		route("/radio/songs/{song}.xml", a::songInfo);
		route("/radio/artists/{artist}.xml", a::artistInfo);
		route("/ip", a::publicAddress);
		route("/radio/token.json", a::radioToken);
		route("/radio/live/{station}/{stream}.pls", a::pls);
		route("/radio/live/{station}/{stream}.mp3", r -> Answer.live(media(r, a::radioStreamExists, true, _audio, "audio/mpeg")));
		route("/ads/audio.xml", a::audioAds);
		route("/ads/track", a::adTracking);
		route("/ads/media/{ad}.mp3", r -> media(r, a::audioAdExists, false, _audio, "audio/mpeg"));
		// TV
		route("/tv/epg.xml", a::fullEPG);
		route("/tv/epg/{station}.xml", a::stationEPG);
		route("/tv/catchup/params.xml", a::catchupParams);
		route("/tv/catchup/programs.xml", a::catchupPrograms);
		route("/tv/secure-link", a::secureLink);
		route("/tv/live/{station}/{stream}.mp4", r -> media(r, a::tvStreamExists, true, _video, "video/mp4"));
		// VOD
		route("/vod/rotator.xml", a::rotator);
		route("/vod/rotator-wide.xml", a::wideRotator);
		route("/vod/categories/{category}/promoted.xml", a::categoryPromoted);
		route("/vod/categories/{category}/groups.xml", a::categoryGroups);
		route("/vod/groups/{group}.xml", a::moviesPage);
		route("/vod/series/{series}/seasons/{season}.xml", a::seasonPage);
		route("/vod/movie-prototype.xml", a::moviePrototype);
		route("/vod/movies/{movie}.xml", a::movieInfo);
		route("/vod/media/{movie}/{stream}.mp4", r -> media(r, a::vodStreamExists, false, _video, "video/mp4"));
		// user
		route("/user/info.xml", a::userInfo);
		route("/user/favourites.xml", a::favourites);
		route("/user/favourites/add.xml", a::addFavourite);
		route("/user/favourites/remove.xml", a::removeFavourite);
		// app
		route("/app/settings.xml", a::appSettings);
		route("/promo/bars.xml", a::promoBars);
		// pages opened in a browser
		for (String page : _answers.pages()) route(page, a::page);
		route("/img/{image}.png", this::image);
	}

	private static class Route {
		Pattern pattern;
		List<String> names = new ArrayList<>();
		Function<Request, Answer> answer;
	}

	/**
	 * A path where each {name} stands for one path segment (without its extension).
	 */
	private void route(String path, Function<Request, Answer> answer) {
		Route route = new Route();
		StringBuilder regex = new StringBuilder();
		Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
		int last = 0;
		while (m.find()) {
			regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+?)");
			route.names.add(m.group(1));
			last = m.end();
		}
		regex.append(Pattern.quote(path.substring(last)));
		route.pattern = Pattern.compile(regex.toString());
		route.answer = answer;
		_routes.add(route);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Answer answer = Answer.notFound();
		try {
			String path = exchange.getRequestURI().getPath();
			for (Route route : _routes) {
				Matcher m = route.pattern.matcher(path);
				if (!m.matches()) continue;
				Request r = new Request(exchange, getPort());
				for (int i = 0; i < route.names.size(); i++) r._path.put(route.names.get(i), m.group(i + 1));
				answer = route.answer.apply(r);
				break;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = Answer.status(500);
		}
		if (_log) System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
		send(exchange, answer);
		exchange.close();
	}

	//endregion

	//region Requests and answers

	/**
	 * What the answers read of a request.
	 */
	public static class Request {
		public final String base;
		public final String path;
		public final long now = System.currentTimeMillis();
		public final String remoteAddress;
		private final Map<String, String> _path = new HashMap<>();
		private final Map<String, String> _query;
		private final Map<String, String> _form;

		Request(HttpExchange exchange, int port) {
			String host = exchange.getRequestHeaders().getFirst("Host");
			base = "http://" + (host != null ? host : "localhost:" + port);
			path = exchange.getRequestURI().getPath();
			remoteAddress = exchange.getRemoteAddress().getAddress().getHostAddress();
			_query = decode(exchange.getRequestURI().getRawQuery());
			try {
				_form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		/** A {name} of the route's path. */
		public String path(String name) { return _path.get(name); }

		public String query(String name) { return _query.get(name); }

		/** A value of a form-encoded POST body. */
		public String form(String name) { return _form.get(name); }

		private static Map<String, String> decode(String text) {
			Map<String, String> map = new HashMap<>();
			if (text == null) return map;
			for (String pair : text.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
			return map;
		}
	}

	public static class Answer {
		public final int status;
		public final String type;
		public final byte[] body;
		/** Whether a Range header may ask for a part of the body. */
		final boolean ranged;
		/** A live stream: the body again and again, at the audio's bit rate, until the client goes. */
		final boolean live;

		Answer(int status, String type, byte[] body, boolean ranged) {
			this(status, type, body, ranged, false);
		}

		private Answer(int status, String type, byte[] body, boolean ranged, boolean live) {
			this.status = status;
			this.type = type;
			this.body = body;
			this.ranged = ranged;
			this.live = live;
		}

		/** The audio of a found stream as a live stream; a refusal stays as it is. */
		static Answer live(Answer audio) {
			return audio.status == 200 ? new Answer(200, audio.type, audio.body, false, true) : audio;
		}

		public static Answer xml(Xml xml) {
			return text(xml.toString(), "text/xml; charset=UTF-8");
		}

		public static Answer text(String text, String type) {
			return new Answer(200, type, text.getBytes(StandardCharsets.UTF_8), false);
		}

		public static Answer status(int status) {
			return new Answer(status, "text/plain; charset=UTF-8", new byte[0], false);
		}

		public static Answer notFound() {
			return status(404);
		}
	}

	/** The bit rate of tone.mp3, which paces a live stream. */
	private static final int LIVE_BITS_PER_SECOND = 64000;

	private static void send(HttpExchange exchange, Answer answer) throws IOException {
		byte[] body = answer.body;
		int status = answer.status;
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		if (answer.live && !"HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				while (true) {
					out.write(body);
					out.flush();
					Thread.sleep(body.length * 8000L / LIVE_BITS_PER_SECOND);
				}
			} catch (IOException | InterruptedException e) {
				// The listener hung up, or the server stops.
			}
			return;
		}
		if (answer.ranged) {
			exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
			Matcher m = answer.status == 200 && exchange.getRequestHeaders().getFirst("Range") != null
					? Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(exchange.getRequestHeaders().getFirst("Range")) : null;
			if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
				int length = body.length;
				int from = m.group(1).isEmpty() ? Math.max(length - Integer.parseInt(m.group(2)), 0) : Integer.parseInt(m.group(1));
				int to = m.group(1).isEmpty() || m.group(2).isEmpty() ? length - 1 : Math.min(Integer.parseInt(m.group(2)), length - 1);
				if (from > to) {
					exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
					exchange.sendResponseHeaders(416, -1);
					return;
				}
				exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
				body = Arrays.copyOfRange(body, from, to + 1);
				status = 206;
			}
		}
		if ("HEAD".equals(exchange.getRequestMethod()) || body.length == 0) {
			if ("HEAD".equals(exchange.getRequestMethod())) exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	//endregion

	//region Media and images

	/**
	 * The audio or video file, for a stream the data names; a signed stream needs a valid token.
	 */
	private Answer media(Request r, Predicate<Request> exists, boolean signed, byte[] file, String type) {
		if (!exists.test(r)) return Answer.notFound();
		if (signed && !_answers.validStreamToken(r)) return Answer.status(403);
		return new Answer(200, type, file, true);
	}

	/**
	 * A PNG of the size the width and height params ask for (else 256 square), coloured by its name.
	 */
	private Answer image(Request r) {
		String name = r.path("image");
		int width = size(r.query("width")), height = size(r.query("height"));
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.setColor(color.brighter());
		g.fillPolygon(new int[] { 0, width, width }, new int[] { height, 0, height }, 3);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Answer(200, "image/png", png.toByteArray(), false);
	}

	private static int size(String value) {
		return value != null && value.matches("\\d{1,4}") ? Math.max(1, Math.min(2048, Integer.parseInt(value))) : 256;
	}

	//endregion

}
