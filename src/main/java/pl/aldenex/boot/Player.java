/*
 * Dagger module that gives a new android.media.Player on each request, choosing by gartevo's
 * Build.VERSION.SDK_INT.
 */
package pl.aldenex.boot;

import dagger.Provides;

import gartevo.droidLegs.extensions.Extension;
import gartevo.media.FlexPlayer;
import gartevo.os.Build;

import pl.garrator.player.AudioPlayer;

@dagger.Module(complete = false, injects = {pl.aldenex.player.Player.class, Player.class}, library = true)
public class Player implements Extension {

    @Override
    public void init() {

    }

    @Provides
    android.media.Player providePlayer() {
        // SDK_INT 16 gives AudioPlayer, and 15 gives FlexPlayer.
        if (Build.VERSION.SDK_INT >= 16) {
            return new AudioPlayer();
        } else {
            return new FlexPlayer();
        }
    }
}
