package pl.seldarel.config;

import java.util.HashMap;

/**
 * Config class.
 */

public class Config {

    /**
     * Static, so all instances share one class name and one loaded map.
     */
    private static String _configDataClassName;
    private static boolean _configUnavailable;
    private static HashMap<String, Object> _config;

    /*
    Config class constructor, require Config class name as input argument
     */
    public Config(String configDatClassName) {
        _configDataClassName = configDatClassName;
    }

    /*
    Load config class data (based on passed config class name)
     */
    private HashMap<String, Object> getBuildConfig() {
        // Loading is tried once; any failure, including a class that is not a HashMap, marks
        // config unavailable for good.
        if (_config == null && !_configUnavailable) {
            try {
                _config = (HashMap<String, Object>) Class.forName(_configDataClassName)
                        .newInstance();
            } catch (Exception e) {
                _configUnavailable = true;
            }
        }
        return _config;
    }

    /*
    Get config value, providing param key value
     */
    public Object getParamValue(String name) {
        // Null when config is unavailable or the key is absent.
        return getBuildConfig() != null ? getBuildConfig().get(name) : null;
    }
}
