/*
 * Reads the vastUrl child into a radio ad settings object and returns null when there is no
 * vastUrl child.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.smartAdServer.SASSettingsRadio;

public class SASSettingsRadioXMLParser {

	public static SASSettingsRadio parse(XML xml) {
		SASSettingsRadio settings = null;
		XML vastUrl = xml.getChild("vastUrl");
		if (vastUrl != null && vastUrl.getText() != "") {
			settings = new SASSettingsRadio();
			settings.vastUrl = vastUrl.getText();
		}
		return settings;
	}
}
