/*
 * Command that dispatches the injected toggleSideMenu signal and completes at once. Since it holds
 * no other state, clone just asks the provider for a new injected instance.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.Signal;

public class ToggleSideMenu
	extends Command<Void, Void>
{
	@Inject @Named("toggleSideMenu") Signal<Void> toggleMenuSignal;
		
	@Inject Provider<ToggleSideMenu> cloneProvider;
	   	    	
	@Override
	public void run()
	{
		super.run();

		toggleMenuSignal.dispatch();
		
		this.dispatchOnComplete();
	}
	
	@Override
	public Command<Void, Void> clone()
	{
		return this.cloneProvider.get();
	}

}
