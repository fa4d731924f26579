/*
 * Holds one public vastUrl string for radio ad settings.
 */
package pl.aldenex.model.smartAdServer;

public class SASSettingsRadio
{
    public String vastUrl;
}
