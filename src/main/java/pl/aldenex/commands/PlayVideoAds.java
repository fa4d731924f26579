/*
 * Command that opens the RADIO_PLAYER_VIDEO_ADS screen for a radio station. It can pass along the
 * name of another screen type and that screen's arguments. The init overloads chain from most to
 * fewest parameters, each setting its own field and delegating. A shorter init does not clear
 * fields that a longer one set earlier.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.RadioStation;
import pl.aldenex.views.ScreenType;

public class PlayVideoAds extends Command<Void, Void> {

    @Inject
    Provider<PlayVideoAds> cloneProvider;

    @Inject
    Provider<NavigateTo> navigateToProvider;

    private RadioStation radioStation;

    private ScreenType screenType;

    private Bundle screenArguments;

    public PlayVideoAds init(@NonNull RadioStation radioStation, @Nullable ScreenType screenType, @Nullable Bundle screenArguments) {
        this.screenArguments = screenArguments;
        return init(radioStation, screenType);
    }

    public PlayVideoAds init(@NonNull RadioStation radioStation, @Nullable ScreenType screenType) {
        this.screenType = screenType;
        return init(radioStation);
    }

    public PlayVideoAds init(@NonNull RadioStation radioStation) {
        this.radioStation = radioStation;
        return this;
    }

    @Override
    public void run() {
        super.run();

        final Bundle b = new Bundle();
        b.putSerializable("radioStation", this.radioStation);

        if (screenType != null) {
            // The screen type travels as its enum name, so the receiver must turn the string back
            // into a ScreenType.
            b.putString("screenType", screenType.name());
        }

        if (screenArguments != null) {
            // The arguments are nested under "arguments" instead of being merged, so their keys
            // cannot clash with "radioStation" or "screenType".
            b.putBundle("arguments", screenArguments);
        }

        this.navigateToProvider.get().init(ScreenType.RADIO_PLAYER_VIDEO_ADS, b).run();
        // Completion is reported as soon as navigation has been requested, without waiting for the
        // screen.
        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // The clone carries the same station, screen and arguments.
        return this.cloneProvider.get().init(this.radioStation, this.screenType, this.screenArguments);
    }
}
