/*
 * Compares the installed versionCode against the app versions listed in the model's AppSettings
 * and offers an update. Each settings change picks the newest version this device's SDK allows. If
 * that version is higher than the installed one, a yes/no dialog opens over the Main activity, and
 * the yes button runs the GoToGooglePlay command. When the AppUpdater_enabled resource is false,
 * no listener is registered and nothing is ever shown.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.os.Build;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.AppVersion;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataServiceRequest;

@Singleton
public class AppUpdater {
	
	private ApplicationLifecycle 				_applicationLifecycle;
	private Application 						_application;
	private Model 								_model;
	private Provider<GoToGooglePlay> 			_goToGooglePlayProvider;
	
	/**
	 * The starting value of -1 means no prompt can appear before a version list arrives: even a
	 * failed lookup leaves _currentVersion at 0, and 0 < -1 is false.
	 */
	private int 								_latestAvailableVersion = -1;
	private int 								_currentVersion;
	private int 								_sdkVersion;
	
	private boolean								_promptShowed = false;
	private long								_lastPromptTimestamp = 0;
	private int									_promptMinInterval = 0;
	
	private AlertDialog 						_prompt;
	private DataServiceRequest<ArrayList<AppVersion>> _getVersionsListRequest;

	@Inject
	public AppUpdater(ApplicationLifecycle applicationLifecycle, Application application, Model model, Provider<GoToGooglePlay> goToGooglePlayProvider) {
		_applicationLifecycle = applicationLifecycle;
		_application = application;
		_goToGooglePlayProvider = goToGooglePlayProvider;
		_model = model;
		
		// If the package lookup throws, _currentVersion stays 0, so any listed version of 1 or
		// more counts as newer.
		try {
		    PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
		    _currentVersion = pInfo.versionCode;
		} catch (Exception e) {
		    // nothing
		}
		
		// Returning here skips reading the SDK level and the interval and never registers the
		// listener, so the settings model is not watched.
		if(!application.getResources().getBoolean(R.bool.AppUpdater_enabled))
			return;
		
		_sdkVersion = Build.VERSION.SDK_INT;
		
		// This value is in milliseconds, because showUpdateDialog compares it with a difference of
		// System.currentTimeMillis values.
		_promptMinInterval = application.getResources().getInteger(R.integer.AppUpdater_showUpdateDialogMinInterval);
		
		model.appSettings.addListener(new IValueChangeListener<AppSettings>(){
			@Override
			public void onChange(AppSettings appSettings) {
				if(appSettings == null || appSettings.appVersions == null)
					return;
				
				updateLatestAvailableVersion(appSettings.appVersions);
				
				if(_currentVersion < _latestAvailableVersion)
					showUpdateDialog();
			}
		});
	}
	
	public int getLatestAvailableVersion() {
		return _latestAvailableVersion;
	}
	
	public int getCurrentVersion() {
		return _currentVersion;
	}
	
	/**
	 * Keeps the item with the highest minSDK that the device meets; because the test is <=, a
	 * later item wins a tie. Example, SDK 21 with {v5,min16},{v7,min21},{v9,min23}: v9 is skipped
	 * and v7 is chosen. If no item qualifies, the previous value stays.
	 */
	private void updateLatestAvailableVersion(ArrayList<AppVersion> versions) {
		int _minSDK = 0;
		
		for(AppVersion item : versions) {
			// nie bierzemy pod uwagę wersji, które wymagają wyższego SDK
			if(_sdkVersion < item.minSDK)
				continue;
			
			// najwyższe minSDK
			if(_minSDK <= item.minSDK) {
				_minSDK = item.minSDK;
				_latestAvailableVersion = item.version;
			}
		}
	}
	
	private void showUpdateDialog() {
		// _promptShowed is never cleared, so this instance shows at most one prompt.
		if(_promptShowed)
			return;
		
		// jeżeli dialog został wyświetlony niedawno, to nie pokazuj go znowu
		long diff = System.currentTimeMillis() - _lastPromptTimestamp;
		if(diff < _promptMinInterval)
			return;
		
		// Returning here sets neither the flag nor the timestamp, so a later settings change tries
		// again.
		Activity activity = _applicationLifecycle.getCurrentActivity();
		if(!(activity instanceof Main))
			return;
		
		_prompt = new AlertDialog.Builder(activity).create();
		
		String s = _application.getResources().getString(R.string.Update_prompt);
		_prompt.setMessage(s);
		
		_prompt.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				hideUpdateDialog();
			}
		});
		
		// The dialog is dismissed before the command runs, so it is gone before the store is
		// opened.
		_prompt.setButton(Dialog.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener() {    
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				hideUpdateDialog();
				
				_goToGooglePlayProvider.get().run();
			}
		});
		

		_prompt.setButton(Dialog.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener() {                 
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				hideUpdateDialog();
			}
		});
		
		_prompt.setIcon(null);
		_prompt.show();
		
		// The time and flag are recorded only after show() has succeeded.
		_lastPromptTimestamp = System.currentTimeMillis();
		_promptShowed = true;
	}
	
	private void hideUpdateDialog() {
		if(_prompt != null) {
			_prompt.dismiss();
			_prompt = null;
		}
	}
}
