/*
 * Connects the toolbar view's signals to navigation commands. On attach it listens for close,
 * back, up, show-menu and menu-item clicks and runs a command from the matching provider. On
 * tablets with the underline decoration it also forwards the shared onSideMenuItemClicked2 signal
 * to the toolbar. onDetachView removes every listener it registered, using this presenter as
 * owner.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateUp;
import pl.aldenex.commands.OpenSideMenu;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.widget.Toolbar;

public class ToolbarPresenter extends ViewPresenter<Toolbar>
{
	@Inject
	protected Provider<NavigateBack> navigateBackProvider;
	
	@Inject
	protected Provider<NavigateUp> navigateUpProvider;
	
	@Inject
	protected Provider<OpenSideMenu> openMenuProvider;
	
	@Inject
	protected Provider<NavigateTo> navigateTo;

	/**
	 * Unlike the view's own signals, this signal comes from the graph and can outlive the view, so
	 * its listener must be removed on detach.
	 */
	@Inject
	@Named("onSideMenuItemClicked2")
	Signal<Object> onSideMenuItemClicked2;
	
	protected void onAttachView(final Toolbar view) 
	{
		super.onAttachView(view);
		
	    // Close and go-back both run a NavigateBack command, so the two buttons behave the same
	    // way.
	    view.getOnCloseClicked().add(new SignalListener<Void>(this)
	    {
			public void onSignal(Void value) 
			{
				navigateBackProvider.get().run();
			}
		});
	    
	    view.getOnGoBackClicked().add(new SignalListener<Void>(this)
	    {
			public void onSignal(Void value) 
			{
				navigateBackProvider.get().run();
			}
		});
	    
	    view.getOnGoUpClicked().add(new SignalListener<Void>(this)
	    {
			public void onSignal(Void value) 
			{
				navigateUpProvider.get().run();
			}
		});
	    
	    view.getOnShowMenuClicked().add(new SignalListener<Void>(this)
	    {
			public void onSignal(Void value) 
			{
				openMenuProvider.get().run();
			}
		});
	    
	    view.getOnMenuItemClicked().add(new SignalListener<Integer>(this)
		{
			public void onSignal(Integer value) 
			{
				// The menu id picks the target screen. An id other than radio, vod or tv does
				// nothing.
				if(value == R.id.radio)
					navigateTo.get().init(ScreenType.RADIO_GROUPS_LIST).run();
				else if(value == R.id.vod)
					navigateTo.get().init(ScreenType.VOD).run();
				else if(value == R.id.tv)
					navigateTo.get().init(ScreenType.TV).run();
			}
		});
	    
	    // The listener on the shared signal is added only when the tablet underline decoration is
	    // enabled for the view's context.
	    if(Layout.isTabletMenuUnderlineDecorationEnabled(getView().getContext()))
    	{
	    	onSideMenuItemClicked2.add(new SignalListener<Object>(this)
	    	{
				@Override
				public void onSignal(Object value) 
				{
					// The payload is cast to Character, so any other value sent on this signal
					// throws ClassCastException.
					view.getToolbarTextViewByAlphabeticShortcut((Character)value);
				}
	    	});
    	}
	}
	
	protected void onDetachView(Toolbar toolbar)
	{
	    // Each removeAll(this) undoes one add made in onAttachView. Together they keep listeners
	    // from piling up when a toolbar is attached again.
	    toolbar.getOnCloseClicked().removeAll(this);
	    toolbar.getOnGoBackClicked().removeAll(this);
	    toolbar.getOnGoUpClicked().removeAll(this);
	    toolbar.getOnShowMenuClicked().removeAll(this);
	    toolbar.getOnMenuItemClicked().removeAll(this);
	    onSideMenuItemClicked2.removeAll(this);
	}
}
