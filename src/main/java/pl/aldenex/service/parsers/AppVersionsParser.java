/*
 * Reads the Version children of an XML node into AppVersion objects. Only entries whose system
 * text is exactly Android and whose version and minSDK are positive numbers are kept; any other
 * entry is skipped without error.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.AppVersion;

public class AppVersionsParser {

	public static ArrayList<AppVersion> parse(XML backup) {
		// getting main version node
		List<XML> versionsNodes = backup.getChildren("Version");
		int versionNodeCount = versionsNodes.size();

		ArrayList<AppVersion> versions = null;

		// No Version children gives null rather than an empty list; if every entry fails the
		// checks the result is also null, because the list is only created on the first match.
		if (versionNodeCount == 0) {
			return null;
		}

		// cycle version xml
		for (XML versionXml : versionsNodes) {

			// getting OS name
			XML systemXml = versionXml.getChild("system");
			if (systemXml == null) {
				continue;
			}

			if (!"Android".equals(systemXml.getText())) {
				continue;
			}
			String system = systemXml.getText();

			// getting app version xml
			XML appVersionXml = versionXml.getChild("version");
			// isNumber runs before getTextAsInt, so non-numeric text skips the entry; a zero or
			// negative value such as 0 or -3 also skips it.
			if (appVersionXml == null || !NumberUtils.isNumber(appVersionXml.getText()) || appVersionXml.getTextAsInt() <= 0) {
				continue;
			}
			int appVersion = appVersionXml.getTextAsInt();

			// getting min SDK xml
			XML minSDKXml = versionXml.getChild("minSDK");
			if (minSDKXml == null || !NumberUtils.isNumber(minSDKXml.getText()) || minSDKXml.getTextAsInt() <= 0) {
				continue;
			}
			int minSDK = minSDKXml.getTextAsInt();

			// create AppVersion object
			AppVersion currentAppVersion = new AppVersion();
			currentAppVersion.version = appVersion;
			currentAppVersion.system = system;
			currentAppVersion.minSDK = minSDK;
			if (versions == null) {
				versions = new ArrayList<AppVersion>();
			}
			// add app version to array
			versions.add(currentAppVersion);
		}

		return versions;
	}
}
