/*
 * Builds the list of catch-up search parameters from QueryParam children. Each parameter gets an
 * id, an optional label, and options parsed by CatchupSearchParamOptionXMLParser from
 * options/Option nodes. An option whose default attribute reads true becomes the parameter's
 * defaultOption; if several do, the last one wins.
 */
package pl.aldenex.service.parsers;

import android.annotation.SuppressLint;

import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;

public class CatchupSearchParamsXMLParser {

	/**
	 * The comparison with "true" uses toLowerCase without a locale, which is what the lint
	 * suppression covers.
	 */
	@SuppressLint("DefaultLocale")
	public static List<CatchupSearchParam> parse(XML data) {

		// query params
		List<XML> paramsXml = data.getChildren("QueryParam");

		// safety check & init
		if (paramsXml == null) {
			return null;
		}
		List<CatchupSearchParam> params = new ArrayList<CatchupSearchParam>();

		for (XML paramXml : paramsXml) {

			// id
			XML idXML = paramXml.getChild("id");
			if (idXML == null) {
				// A QueryParam without an id ends the whole loop, so only the params before it are
				// returned.
				break;
			}

			CatchupSearchParam param = new CatchupSearchParam();
			param.id = idXML.getText();

			// label
			XML labelXML = paramXml.getChild("label");
			if (labelXML != null) {
				param.label = labelXML.getText();
			}

			XML catchupSearchParamOptionParent = paramXml.getChild("options");
			List<XML> optionsXmlList = catchupSearchParamOptionParent != null ? catchupSearchParamOptionParent.getChildren("Option") : null;
			if (optionsXmlList != null) {
				for (XML optionXml : optionsXmlList) {
					CatchupSearchParamOption item = CatchupSearchParamOptionXMLParser.parse(optionXml);
					param.items.add(item);

					// default?
					XMLAttribute defaultAttr = optionXml.getAttribute("default");
					// The text is lowercased before comparing, so TRUE or True also mark the
					// default.
					if (defaultAttr != null && defaultAttr.getText() != null && defaultAttr.getText().toLowerCase().equals("true")) {
						param.defaultOption = item;
					}
				}
			}
			// add the param to list
			params.add(param);
		}
		
		
		
		return params;
	}
}
