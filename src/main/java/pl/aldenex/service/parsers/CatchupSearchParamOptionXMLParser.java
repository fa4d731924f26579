/*
 * Turns an XML node into a search parameter option with a required value and an optional label; a
 * node without a value child yields null.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.CatchupSearchParamOption;

public class CatchupSearchParamOptionXMLParser {

	public static CatchupSearchParamOption parse(XML data) {

		XML valueXML = data.getChild("value");

		if (valueXML == null) {
			return null;
		}

		CatchupSearchParamOption option = new CatchupSearchParamOption();
		option.value = valueXML.getText();
		XML labelXML = data.getChild("label");
		if (labelXML != null) {
			option.label = labelXML.getText();
		}
		return option;
	}
}
