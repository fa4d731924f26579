/*
 * Checks PLSParser.parse on a two-entry playlist: fields attach to their entry by number whatever
 * their line order, and a length of -1 makes an entry a stream.
 */
package gartevo.pls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class PLSParserTest {
	@Test
	public void entriesFollowFileLinesAndNegativeLengthMarksAStream() {
		ArrayList<PLSEntry> list = PLSParser.parse("[playlist]\nTitle1=Live\nFile1=http://h/live.mp3\nLength1=-1\n"
				+ "File2=http://h/a.mp3\nTitle2=Song\nlength2=180\nNumberOfEntries=2\n");

		assertEquals(2, list.size());
		assertEquals("Live", list.get(0).title);
		assertEquals("http://h/live.mp3", list.get(0).url);
		assertTrue(list.get(0).isStream);
		assertEquals("Song", list.get(1).title);
		// Set by the lowercase key length2.
		assertEquals(180, list.get(1).length);
		assertFalse(list.get(1).isStream);
	}
}
