/*
 * Turns PLS playlist text into a list of entries, one per File line, by scanning line by line and
 * filling the entry being built from File, Title and Length keys. The three static matchers are
 * reset and reused on every line, so all calls to parse share them.
 */
package gartevo.pls;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PLSParser {
	static public ArrayList<PLSEntry> parse(String input) {
		ArrayList<PLSEntry> list = new ArrayList<PLSEntry>();
		PLSEntry currentEntry = null;
		
		Scanner sc = new Scanner(input);

		while (sc.hasNextLine()) {
			String line = sc.nextLine();
			
			String url = null;
			String name = null;
			String length = null;
			
			// Only the first matching key on a line is used; find() accepts the key anywhere in
			// the line, and group 3 is all the text after its '='.
			if (FILE_MATCHER.reset(line).find()) {
				url = FILE_MATCHER.group(3);
			} else if (TITLE_MATCHER.reset(line).find()) {
				name = TITLE_MATCHER.group(3);
			} else if (LENGTH_MATCHER.reset(line).find()) {
				length = LENGTH_MATCHER.group(3);
			}
			
			// A File or Title line opens a new entry only when the current entry already has that
			// field, so "Title1=A" then "File1=x" build one entry, while "File1=x" then "File2=y"
			// build two.
			if (url != null && (currentEntry == null || currentEntry.url != null)) currentEntry = new PLSEntry();
			if (name != null && (currentEntry == null || currentEntry.title != null)) currentEntry = new PLSEntry();
			
			if (url != null) {
				currentEntry.url = url;
				// An entry joins the list only once its url is set.
				list.add(currentEntry);
			}
			
			if (name != null) {
				currentEntry.title = name;
			}
			
			if (length != null) {
				// A negative length, as -1, marks a stream; a non-numeric value throws
				// NumberFormatException out of parse.
				currentEntry.length = Long.parseLong(length);
				if (currentEntry.length < 0) {
					currentEntry.isStream = true;
				} else {
					currentEntry.isStream = false;
				}
			}
		}
		
		sc.close();
		return list;
	}
	
	static public Matcher FILE_MATCHER = Pattern.compile("(File(\\d+)=(.+))", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	static public Matcher TITLE_MATCHER = Pattern.compile("(Title(\\d+)=(.+))", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");
	static public Matcher LENGTH_MATCHER = Pattern.compile("(Length(\\d+)=(.+))", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE).matcher("");	
}
