/*
 * Parses a list of Version elements and keeps only Android entries whose version and minSDK are
 * both positive numbers. An entry that fails a check is skipped instead of failing the whole
 * parse. The result is null when there are no Version elements, when none of them qualify, or when
 * any exception occurs, so the base task reports failure in each case.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.AppVersion;

public class GetAppVersionsList extends DataServiceTask<ArrayList<AppVersion>> {

	public GetAppVersionsList(String pURL) {
		super(pURL);
	}

	@Override
	protected ArrayList<AppVersion> parseData(String pData) {
		
		
		try {
			ArrayList<AppVersion> result = null;
			XML rootXML = new XML(pData);

			List<XML> versionsXML = rootXML.getChildren("Version");

			// A list whose entries are all rejected also returns null, because result is created
			// only when the first entry is accepted.
			if(versionsXML.size() == 0)
				return null;
			
			for (XML versionXML : versionsXML) {
				XML system = versionXML.getChild("system");
				if(system != null && "Android".equals(system.getText())) {
					
					String systemText = system.getText();
					XML versionNumberTmp = versionXML.getChild("version");
					
					int versionNumber = 0;
					// isNumber is checked before getTextAsInt reads the value. Example: "12" is
					// kept, while "0", "-3", "abc" or a missing element skip the entry.
					if(versionNumberTmp != null && NumberUtils.isNumber(versionNumberTmp.getText()) && versionNumberTmp.getTextAsInt() > 0) 
						versionNumber = versionNumberTmp.getTextAsInt();
					else
						continue;
					
					
					XML minSDKTmp = versionXML.getChild("minSDK");
					int minSDK = 0;
					// minSDK uses the same rule as version, so an entry with a valid version but
					// no positive minSDK is dropped.
					if(minSDKTmp != null && NumberUtils.isNumber(minSDKTmp.getText()) && minSDKTmp.getTextAsInt() > 0)
						minSDK = minSDKTmp.getTextAsInt();
					else
						continue;
					
					
					AppVersion appVersion = new AppVersion();
					
					appVersion.version = versionNumber;
					appVersion.system = systemText;
					appVersion.minSDK = minSDK;
					
					if(result == null)
						result = new ArrayList<AppVersion>();
					
					result.add(appVersion);
					
				}
				
			}
			
			return result;
		} catch (Exception e) {
			return null;
		}
	}
}
