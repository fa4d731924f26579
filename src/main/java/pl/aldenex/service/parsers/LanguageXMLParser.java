/*
 * Builds a Language only when a name child and a non-empty id are both present, and returns null
 * otherwise; the name is stripped of HTML with Html.fromHtml.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Language;

public class LanguageXMLParser {

	public static Language parse(XML data) {
		Language language = null;
		XML nameXML = data.getChild("name");
		if (nameXML != null) {
			String name = Html.fromHtml(nameXML.getText()).toString();
			XML idXML = data.getChild("id");
			if ((idXML != null) && !idXML.getText().equals("")) {
				String id = idXML.getText();
				language = new Language();
				language.id = id;
				language.name = name;
			}
		}
		return language;
	}
}
