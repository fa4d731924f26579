/*
 * Dispatches the closeSideMenu signal and completes at once; clones come straight from the
 * injected provider and carry no state.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

public class CloseSideMenu extends Command<Void,Void>
{

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get();
    }

    @Named("closeSideMenu") @Inject
    Signal<Void> closeMenuSignal;

    @Inject
    Provider<CloseSideMenu> cloneProvider;

    @Override
    public void run() {
        super.run();
        closeMenuSignal.dispatch();
        dispatchOnComplete();
    }
}
