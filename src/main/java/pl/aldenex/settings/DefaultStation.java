/*
 * Bracketed marker strings for the defaultStation setting; SettingsManager stores LAST when
 * nothing was saved.
 */
package pl.aldenex.settings;

public class DefaultStation
{
    public static final String LAST = "[last]";
    public static final String NONE = "[none]";
}
