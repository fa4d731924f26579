/*
 * Builds the HTTP User-Agent string as name/version (Linux;Android release) ExoPlayerLib/1.5.2 for
 * the player's data source.
 */
package pl.garrator.player;

import android.os.Build;

/**
 * Provides headers for player.
 *
 */
public class Util {
    public static String getUserAgent(String applicationName, String applicationVersion) {
        return applicationName + '/' + applicationVersion +
                " (Linux;Android " + Build.VERSION.RELEASE + ") " + "ExoPlayerLib/" + "1.5.2";
    }
}
