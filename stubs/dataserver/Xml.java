// Stand-in for the app's content server (not the app's code): writes the compact XML its answers are
// made of.
package dataserver;

/**
 * Appends elements to one string. No indentation: the app reads a leaf's text with any whitespace.
 */
public class Xml {

	private final StringBuilder _text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

	public Xml open(String name) {
		_text.append('<').append(name).append('>');
		return this;
	}

	/**
	 * Opens an element with attributes given as name, value pairs.
	 */
	public Xml open(String name, String... attributes) {
		_text.append('<').append(name);
		for (int i = 0; i < attributes.length; i += 2) {
			_text.append(' ').append(attributes[i]).append("=\"").append(escape(attributes[i + 1])).append('"');
		}
		_text.append('>');
		return this;
	}

	public Xml close(String name) {
		_text.append("</").append(name).append('>');
		return this;
	}

	/**
	 * A leaf with text; a null value writes nothing.
	 */
	public Xml leaf(String name, Object value) {
		if (value == null) return this;
		_text.append('<').append(name).append('>').append(escape(String.valueOf(value))).append("</").append(name).append('>');
		return this;
	}

	/**
	 * A leaf with text and attributes given as name, value pairs.
	 */
	public Xml leaf(String name, Object value, String... attributes) {
		open(name, attributes);
		_text.append(escape(String.valueOf(value)));
		return close(name);
	}

	@Override
	public String toString() {
		return _text.toString();
	}

	private static String escape(String text) {
		StringBuilder b = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': b.append("&amp;"); break;
				case '<': b.append("&lt;"); break;
				case '>': b.append("&gt;"); break;
				case '"': b.append("&quot;"); break;
				case '\n': b.append("&#10;"); break;
				default: b.append(c);
			}
		}
		return b.toString();
	}

}
