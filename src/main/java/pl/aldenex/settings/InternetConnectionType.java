/*
 * Integer codes for the internetConnectionType setting that SettingsManager keeps.
 */
package pl.aldenex.settings;

public class InternetConnectionType
{
    public static final int LOCAL_INTERNET_CONNECTION = 1;
    public static final int ANY_INTERNET_CONNECTION = 2;
}
