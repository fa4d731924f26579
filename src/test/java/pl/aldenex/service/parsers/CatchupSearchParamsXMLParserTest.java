/*
 * Tests CatchupSearchParamsXMLParser.parse on XML trees built inline: params and their options are
 * read from children picked by element name, elements of other names are skipped, and an id-less
 * param stops the parse.
 */
package pl.aldenex.service.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.CatchupSearchParam;

public class CatchupSearchParamsXMLParserTest {
	@Test
	public void paramsOptionsLabelsAndDefaultComeFromTheNamedChildren() {
		// The tree mixes Other elements in at both levels and puts a QueryParam after one that has
		// no id.
		List<CatchupSearchParam> params = CatchupSearchParamsXMLParser.parse(new XML(
				"<QueryParams>\n"
				+ "  <QueryParam><id>genre</id><label>Genre</label><options>\n"
				+ "    <Option><value>1</value><label>News &amp; Sport</label></Option>\n"
				+ "    <Other><value>x</value></Other>\n"
				+ "    <Option default=\"TRUE\"><value>2</value></Option>\n"
				+ "  </options></QueryParam>\n"
				+ "  <Other><id>other</id></Other>\n"
				+ "  <QueryParam><label>no id ends the list</label><options/></QueryParam>\n"
				+ "  <QueryParam><id>late</id><options/></QueryParam>\n"
				+ "</QueryParams>"));

		// One param only: both Other elements are skipped, and the id-less QueryParam ends the
		// list, so late is never read.
		assertEquals(1, params.size());
		CatchupSearchParam genre = params.get(0);
		assertEquals("genre", genre.id);
		assertEquals("Genre", genre.label);
		assertEquals(2, genre.items.size());
		assertEquals("1", genre.items.get(0).value);
		// The &amp; entity comes back decoded.
		assertEquals("News & Sport", genre.items.get(0).label);
		assertEquals("2", genre.items.get(1).value);
		// An Option without a label element gives a null label.
		assertNull(genre.items.get(1).label);
		// default="TRUE" makes that very Option object the param's defaultOption.
		assertSame(genre.items.get(1), genre.defaultOption);
	}

	@Test
	public void aParamWithoutOptionsIsKeptWithNone() {
		List<CatchupSearchParam> params = CatchupSearchParamsXMLParser.parse(new XML(
				"<QueryParams><QueryParam><id>day</id><label>Dzień</label></QueryParam></QueryParams>"));

		assertEquals(1, params.size());
		// With no options element at all, the param is kept and its item list is empty, not null.
		assertEquals(0, params.get(0).items.size());
	}
}
