/*
 * Connects the app-wide side-menu signals and the back button to the Main view while the presenter
 * is resumed. Each of the three named signals calls the matching view method, and a back press
 * closes an open side menu. Everything registered in onResume is removed in onPause.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.views.Main;

public class MainPresenter extends ViewPresenter<Main> {
	
@Inject @Named("openSideMenu") Signal<Void> openSideMenu;
@Inject @Named("closeSideMenu") Signal<Void> closeSideMenu;
@Inject @Named("toggleSideMenu") Signal<Void> toggleSideMenu;
@Inject BackButton backButton;

@Override
protected void onResume() {
	super.onResume();
	
	openSideMenu.add( new SignalListener<Void>(this) {
		@Override
		public void onSignal( Void event ) {
			getView().openSideMenu();
		}
	});
	
	closeSideMenu.add( new SignalListener<Void>(this) {
		@Override
		public void onSignal( Void event ) {
			getView().closeSideMenu();
		}
	});
	
	toggleSideMenu.add( new SignalListener<Void>(this) {
		@Override
		public void onSignal( Void event ) {
			getView().toggleSideMenu();
		}
	});
	
	
	// The listener is a single field instance, so the object passed here is the same one
	// unregistered in onPause.
	backButton.registerOnBackPressedListener( onBackPressed );
}

@Override
protected void onPause() {
	super.onPause();
	
	openSideMenu.removeAll(this);
	closeSideMenu.removeAll(this);
	toggleSideMenu.removeAll(this);
	
	backButton.unregisterOnBackPressedListener( onBackPressed );
}

// Closes an opened side menu instead of navigating back
private BackButton.OnPressedListener onBackPressed = new BackButton.OnPressedListener() {
	@Override
	public boolean onPressed() {
		if( getView().isSideMenuOpened() ) {
			getView().closeSideMenu();
			// Returns true only when the menu was open and has just been closed; otherwise it
			// returns false, so the press is not treated as handled here.
			return true;
		}
		
		return false;
	}
};

}
