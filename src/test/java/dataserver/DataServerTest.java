package dataserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataServerTest {

	private DataServer _server;

	@Before
	public void start() throws IOException {
		_server = DataServer.start(0);
	}

	@After
	public void stop() {
		_server.stop();
	}

	@Test
	public void loginFavouritesAndPagingFollowTheDataAndTheRequest() throws IOException {
		String user = "login=jan&password=haslo123";

		assertEquals("<Response><status>0</status><code>-3</code></Response>", body("/user/info.xml?login=jan&password=wrong"));
		assertTrue(body("/user/info.xml?" + user).contains("<status>1</status><data><User><id>u1</id>"));

		assertFalse(body("/user/favourites.xml?" + user).contains("<id>s9</id>"));
		assertTrue(body("/user/favourites/add.xml?" + user + "&songId=s9").contains("<status>1</status>"));
		assertTrue(body("/user/favourites.xml?" + user).contains("<id>s9</id>"));
		assertTrue(body("/user/favourites/remove.xml?" + user + "&songId=s9").contains("<status>1</status>"));
		assertFalse(body("/user/favourites.xml?" + user).contains("<id>s9</id>"));

		// the group komedie holds m1, m3, m4, m5, m6, m7
		String page = body("/vod/groups/komedie.xml?offset=2&limit=2&cachePreventTimestamp=7");
		Matcher movies = Pattern.compile("<Movie><id>(\\w+)</id>").matcher(page);
		StringBuilder ids = new StringBuilder();
		while (movies.find()) ids.append(movies.group(1)).append(' ');
		assertEquals("m4 m5 ", ids.toString());
	}

	private String body(String path) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + _server.getPort() + path).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceFirst("^<\\?xml[^>]*\\?>", "");
		}
	}

}
