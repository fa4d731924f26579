package pl.aldenex.boot;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

/**
 * Side menu signals. The commands (OpenSideMenu, CloseSideMenu, ToggleSideMenu) dispatch the first
 * three and MainPresenter opens and closes the drawer on them; SideMenuPresenter dispatches the
 * clicked item on the other two. Each is a singleton, so senders and listeners share one Signal.
 */
@dagger.Module(library = true, complete = false)
public class SideMenu implements Extension {

    @Provides @Named("openSideMenu") @Singleton
    Signal<Void> provideOpenSideMenuSignal() {
        return new Signal<Void>();
    }

    @Provides @Named("closeSideMenu") @Singleton
    Signal<Void> provideCloseSideMenuSignal() {
        return new Signal<Void>();
    }

    @Provides @Named("toggleSideMenu") @Singleton
    Signal<Void> provideToggleSideMenuSignal() {
        return new Signal<Void>();
    }

    /**
     * Carries the clicked item's action: the ScreenType it opened, or the command it ran.
     */
    @Provides @Named("onSideMenuItemClicked") @Singleton
    Signal<Object> provideOnSideMenuItemClickedSignal() {
        return new Signal<Object>();
    }

    /**
     * Carries the clicked item's shortcut character, which ToolbarPresenter matches with its menu.
     */
    @Provides @Named("onSideMenuItemClicked2") @Singleton
    Signal<Object> provideOnSideMenuItemClicked2Signal() {
        return new Signal<Object>();
    }

    @Override
    public void init() {
    }
}
