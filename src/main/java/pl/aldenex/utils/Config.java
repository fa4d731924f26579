/*
 * Exposes configuration flags read through a single pl.seldarel.config.Config, created on first
 * use. excludeUnnecessaryExtensions returns the stored value only when it is a Boolean, otherwise
 * false.
 */
package pl.aldenex.utils;

public class Config {

	private static pl.seldarel.config.Config _config;
	
	public static boolean excludeUnnecessaryExtensions(){
		Object paramValue = getParamValue("excludeUnnecessaryExtensions");
		if(paramValue instanceof Boolean)
			return (boolean)paramValue;
		
		return false;
	}

	private static Object getParamValue(String key) {
		return getConfig().getParamValue(key);
	}
	
	private static pl.seldarel.config.Config getConfig(){
		if(_config == null)
			_config = new pl.seldarel.config.Config("pl.eska.config.Config");
		
		return _config;
	}
	
}
