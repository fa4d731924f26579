/*
 * Data holder that pairs a system string with an integer version and a minimum SDK level.
 */
package pl.aldenex.model;

public class AppVersion {

	public String system;
	public int version;
	public int minSDK;
	
}
