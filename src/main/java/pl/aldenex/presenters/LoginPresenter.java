/*
 * Drives the login screen while resumed by listening to the view's login, password-recovery and
 * register signals. A login request becomes an UpdateUserInfo command, and the other two become
 * NavigateToURL commands built from string resources. Every listener is registered with this
 * presenter as owner, so onPause, clear and onDetachView can drop them by owner. The command's
 * outcome reaches the view after a delay through handler-posted tasks. onDetachView removes any
 * task still pending so none touches a detached view, then hides the soft keyboard.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.model.LoginData;
import pl.aldenex.model.Model;
import pl.aldenex.views.Login;

public class LoginPresenter extends PathNodeViewPresenter<Login, PathNode> {
	
@Inject Resources resources;
@Inject Model model;
@Inject Handler handler;
@Inject Provider<NavigateBack> navigateBackProvider;
@Inject Provider<UpdateUserInfo> updateUserInfoProvider;
@Inject Provider<NavigateToURL> navigateToURLProvider;
@Inject Context context;

/**
 * Holds the running login command, or null; clear and onDetachView use it to detach this
 * presenter's listeners.
 */
UpdateUserInfo _updateUserInfoCommand;
	
@Override
protected void onResume() {
	super.onResume();
	getView().onLoginRequest.add( new SignalListener< LoginData >( this ) {
		@Override
		public void onSignal( LoginData loginData ) {
			// A command is taken from the provider for each login request and given the signal's
			// credentials before listeners are attached and it is run.
			_updateUserInfoCommand = updateUserInfoProvider.get().init( loginData.login, loginData.password );
			_updateUserInfoCommand.getOnComplete().add( new SignalListener< Command<Void, UpdateUserInfo.FailReason> >( LoginPresenter.this ) {
				@Override
				public void onSignal( Command<Void, UpdateUserInfo.FailReason> event ) {
					// The welcome text is a resource with a [LOGIN] placeholder. For example, the
					// template "Hello, [LOGIN]!" with model.user.login equal to "user1" gives
					// "Hello, user1!". This line reads model.user, so the user must be set by the
					// time the command completes.
					String message = resources.getString( R.string.Login_welcome ).replace( "[LOGIN]", model.user.login );
					getView().showMessage( message, false );
					
					_goBackTask = new Runnable() {
						@Override
						public void run() {
							navigateBackProvider.get().run();
						}
					};
					// Going back waits one second so the welcome message stays visible. The task
					// is kept so clear and onDetachView can cancel it.
					handler.postDelayed( _goBackTask, 1000 );
				}
			});
			
			_updateUserInfoCommand.getOnFailed().add( new SignalListener< Command<Void, UpdateUserInfo.FailReason> >( LoginPresenter.this ) {
				@Override
				public void onSignal( final Command<Void, UpdateUserInfo.FailReason> command ) {
					_showErrorTask = new Runnable() {
						@Override
						public void run() {
							UpdateUserInfo.FailReason failReason = command.getFailReason();
							// Only WRONG_USER_OR_PASSWORD gets its own text; any other reason,
							// null included, is shown as a connection error.
							if( failReason == UpdateUserInfo.FailReason.WRONG_USER_OR_PASSWORD ) {
								getView().showError( resources.getString( R.string.Login_wrongLoginOrPassword ) );
							} else {
								getView().showError( resources.getString( R.string.Login_connectionError ) );
							}
							
							// After the error is shown, clear detaches this presenter from the
							// command, cancels the command and drops any pending go-back task, so
							// the next login request starts with no command held.
							clear();		
						}
					};
					handler.postDelayed( _showErrorTask, 2000 );
				}
			});
			
			_updateUserInfoCommand.run();
		}
	});
	
	getView().onPasswordRecoveryRequest.add( new SignalListener< Void >( this ) {
		@Override
		public void onSignal( Void arg ) {
			navigateToURLProvider.get().init( resources.getString( R.string.Login_passwordRecoveryURL ) ).run();
		}
	});
	
	getView().onRegisterRequest.add( new SignalListener< Void >( this ) {
		@Override
		public void onSignal( Void arg ) {
			navigateToURLProvider.get().init( resources.getString( R.string.Login_registerURL ) ).run();
		}
	});
}

@Override
protected void onPause() {
	super.onPause();
	// removeAll(this) drops the listeners registered with this as owner in onResume, so the next
	// onResume does not stack a second set.
	getView().onLoginRequest.removeAll( this );
	getView().onPasswordRecoveryRequest.removeAll( this );
	getView().onRegisterRequest.removeAll( this );
}

private Runnable _goBackTask;
private Runnable _showErrorTask;
private void clear() {
	if( _updateUserInfoCommand != null ) {
		_updateUserInfoCommand.removeAllListeners( this );
		_updateUserInfoCommand.cancel();
		_updateUserInfoCommand = null;
	}
	
	if( handler != null && _goBackTask != null ) {
		handler.removeCallbacks( _goBackTask );
		_goBackTask = null;
	}
}

@Override
protected void onDetachView( Login view ) {
	super.onDetachView( view );
	
	// A login that is still running finishes in the model, but no longer reaches this view.
	if( _updateUserInfoCommand != null ) {
		_updateUserInfoCommand.removeAllListeners( this );
		_updateUserInfoCommand = null;
	}
	if( _goBackTask != null ) {
		handler.removeCallbacks( _goBackTask );
		_goBackTask = null;
	}
	if( _showErrorTask != null ) {
		handler.removeCallbacks( _showErrorTask );
		_showErrorTask = null;
	}
	
	InputMethodManager inputManager = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE ); 
	inputManager.hideSoftInputFromWindow( view.getWindowToken(), 0 );
} 

}
