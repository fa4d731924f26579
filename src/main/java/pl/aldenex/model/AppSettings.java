/*
 * Plain settings holder with no behavior: a list of AppVersion entries, two strings, three boolean
 * flags and a long stations-list version number.
 */
package pl.aldenex.model;

import java.util.ArrayList;

public class AppSettings {
	
	public ArrayList<AppVersion> appVersions;
	
	public String format;
	public String checkmem;
	
	public boolean splashScreenAdEnabled;
	public boolean rateThisAppEnabled;
	public boolean sasAudioPriority;
	
	public long stationsListVersion;

}
