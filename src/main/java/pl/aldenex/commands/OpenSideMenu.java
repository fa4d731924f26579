package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * Dispatches the "openSideMenu" signal and completes at once. A clone is a freshly injected
 * instance.
 */
public class OpenSideMenu extends Command<Void, Void>
{
	@Inject @Named("openSideMenu") Signal<Void> openMenuSignal;

	@Inject Provider<OpenSideMenu> cloneProvider;

	@Override
	public void run()
	{
		super.run();

		openMenuSignal.dispatch();

		this.dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		return this.cloneProvider.get();
	}

}
