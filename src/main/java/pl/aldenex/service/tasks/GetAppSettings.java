/*
 * Parses the app settings XML. The versions element goes to AppVersionsParser, and each of two
 * boolean flags is true only when its element text is "true" in any letter case. A missing
 * versions element leaves appVersions at its default. Any exception returns null, which the base
 * task reports as a failure.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.AppSettings;
import pl.aldenex.service.parsers.AppVersionsParser;

public class GetAppSettings extends DataServiceTask<AppSettings> {
	
	public GetAppSettings(String pURL) {
		super(pURL);
	}
	
	@Override
	protected AppSettings parseData(String pData) {
		
		AppSettings result = new AppSettings();
		
		try {
			
			XML rootXML = new XML(pData);
			
			XML versionsXML = rootXML.getChild("versions");
			if (versionsXML != null) {
			    result.appVersions = AppVersionsParser.parse(versionsXML);
			}
			
			XML prioritySasXML = rootXML.getChild("sasAudioPriority");
			
			// Example: "TRUE" or "True" gives true, while "yes", "1" or a missing element gives
			// false.
			if(prioritySasXML != null && prioritySasXML.getText().toLowerCase().equals("true")) {
				result.sasAudioPriority = true;
			}
			else {
				result.sasAudioPriority = false;
			}

			XML rateAppXML = rootXML.getChild("rateThisAppEnabled");
			if(rateAppXML != null && rateAppXML.getText().toLowerCase().equals("true")) {
				result.rateThisAppEnabled = true;
			}
			else {
				result.rateThisAppEnabled = false;
			}
			
		} catch (Exception e) {
			Log.i("AldeNex", "GetAppSettings: parsing error! " + e);
			return null;
		}

		return result;
	}

}
