/*
 * Keeps static network state for the app and fetches the device's public IP address through
 * DataService. init must be called first; it stores the context and services, records which
 * network kinds exist, and ties a connectivity receiver to the application lifecycle. On start the
 * receiver is registered and an IP fetch begins. Each connectivity broadcast cancels any pending
 * fetch and starts a new one. On stop the IP is cleared and the receiver is unregistered. The
 * isConnectionAllowed methods combine connected networks with the internet connection type
 * setting, and a fetch starts only when they allow it.
 */
package pl.aldenex.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.LinkedList;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.settings.InternetConnectionType;
import pl.aldenex.settings.SettingsManager;

public class NetworkUtils {

    // ________________________________________________________ INCLUDES AND INITIALIZATION
    private static SettingsManager _settingsManager;
	private static DataService _dataService;
    private static Context     _context;

    /**
     * Null until a fetch completes, and set back to null on stop or on a change of network.
     */
    private static String      _currentIP;
    /**
     * Time of the last successful fetch. 0 disables the throttle in updateIP.
     */
    private static long        _lastUpdateTimestamp;
    /**
     * The fetch in progress. While it is non-null, updateIP starts no other fetch.
     */
    private static DataServiceRequest<String>
                               _getIPRequest;

	//NetworkChecking fields
	private static NetworkStateReceiver _networkStateReceiver;

	/**
	 * Type of the active network at the last update, or -1 after a reset.
	 */
	private static int     _lastNetworkType;

	/**
	 * These three flags are set once in init from whether the network kind exists, not whether it
	 * is connected, and the list methods read them.
	 */
	private static boolean _mobileDataAvailable;
	private static boolean _wifiAvailable;
    private static boolean _ethernetAvailable;
    /**
     * Records whether the receiver is registered, so onStop unregisters only once.
     */
    private static boolean registered;

	private static Signal<Void> onIpAddressUpdated   = new Signal<>();

    // ________________________________________________________ INNER CLASSES
    public static class NetworkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent ) {
			// Cancelling first drops a fetch made for the old network and resets the timestamp, so
			// the following updateIP is not throttled.
			cancelUpdateIP();
            updateIP();
        }


    }

    // ________________________________________________________ SETTERS AND GETTERS
    public static void init( Context context, SettingsManager settingsManager, DataService dataService, ApplicationLifecycle appLifecycle) {
        _context      = context;
		_settingsManager = settingsManager;
        _dataService = dataService;

		_wifiAvailable     = getWifiInfo() != null;
		_ethernetAvailable = getEthernetInfo() != null;
        _mobileDataAvailable = getMobileDataInfo() != null;

		_networkStateReceiver = new NetworkStateReceiver();
        // if we are during onCreate phase, onStart is not yet called, if we are past onStart we must invoke the logic manually
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // If the app has already started, the onStart callback below will not fire for this start,
        // so the receiver is registered here.
        if (appLifecycle.isStarted()) {
            _context.registerReceiver(_networkStateReceiver, intentFilter);
            registered = true;
        }

		// intentFilter is captured by the listener, so it must stay effectively final.
		appLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			@Override
			public void onStart() {
				updateIP();
                _context.registerReceiver(_networkStateReceiver, intentFilter);
                registered = true;
			}

			@Override
			public void onStop() {
				// The IP is cleared so that getIP fetches again after the next start.
				_currentIP = null;
				cancelUpdateIP();
                if(registered) {
                    _context.unregisterReceiver(_networkStateReceiver);
                    registered = false;
                }
            }

			@Override
			public void onActivityRegistered(Activity activity) {
			}

			@Override
			public void onActivityUnregistered(Activity activity) {
			}
		});
	}

	public static void updateIP() {
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =  connManager.getActiveNetworkInfo();
		// Losing the network, or switching to another type, discards the pending fetch and the
		// cached IP, which belong to the previous network.
		if (networkInfo == null || networkInfo.getType() != _lastNetworkType ) {
			cancelUpdateIP();
			_currentIP = null;
			_lastNetworkType = -1;
		}

		if ( networkInfo != null ) {
			_lastNetworkType = networkInfo.getType();
			if ( _getIPRequest == null ) {
				// For example, after a success at t=1000, a call at t=1150 (a gap of 150 ms) is
				// skipped, while a call at t=1200 starts a fetch.
				long minimalDelta = 200; // prevents from triggering IP updates too often
				if ( System.currentTimeMillis() - _lastUpdateTimestamp >= minimalDelta ) {
					if ( isConnectionAllowed() ) {
						_getIPRequest = _dataService.getIP( _context.getResources().getString(R.string.NetworkUtils_myIP) );
						_getIPRequest.getOnComplete().add(new SignalListener<DataServiceRequest<String>>() {
							@Override
							public void onSignal(DataServiceRequest<String> dataServiceRequest) {
								// Clearing the request lets the next updateIP start a new fetch.
								_getIPRequest = null;
								_lastUpdateTimestamp = System.currentTimeMillis();
								_currentIP = dataServiceRequest.getResult().getValue();

								getOnIpAddressUpdated().dispatch();
							}
						});
						_getIPRequest.getOnFailed().add( new SignalListener<DataServiceRequest<String>>() {
							@Override
							public void onSignal(DataServiceRequest<String> dataServiceRequest) {
								_getIPRequest = null;
								// The timestamp is reset to 0, so a retry after a failure is not
								// throttled.
								_lastUpdateTimestamp = 0;
							}
						});
					}
				}
			}
		}
	}

	private static void cancelUpdateIP() {
		_lastUpdateTimestamp = 0;

		if ( _getIPRequest != null ) {
            _dataService.cancelRequest( _getIPRequest );
			_getIPRequest = null;
		}
	}

	/**
	 * The fetch is asynchronous, so the first call usually returns null. Callers can listen to
	 * getOnIpAddressUpdated for the value.
	 */
	public static String getIP() {
        if ( _currentIP == null ) {
            updateIP();
        }

		return _currentIP;
	}
    /**
     * Wired connections come first, then Wi-Fi. Mobile data counts only when non-local connections
     * are allowed.
     */
    private static boolean isConnectionAllowedPreLollipop() {
        NetworkInfo networkInfo = getEthernetInfo();
		if ( networkInfo != null && networkInfo.isConnected()) {
			return true;
		}

        networkInfo = getWifiInfo();
		if ( networkInfo != null && networkInfo.isConnected() ) {
			return true;
		}

		if ( !isNonLocalInternetConnectionAllowed() ) {
            return false;
        }

        networkInfo = getMobileDataInfo();
		return networkInfo != null && networkInfo.isConnected();
    }

    @TargetApi(21)
    private static boolean isConnectionAllowedPostLollipop() {

        // Null when the system reports no networks, and then the method returns false.
        NetworkInfo[] networksInfo = getNetworksInfo();
        if (networksInfo != null) {
            // Returns true on any allowed connected network of a known type, so list order does
            // not matter.
            for(NetworkInfo networkInfo : networksInfo) {
                if(networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            if (isNonLocalInternetConnectionAllowed() && networkInfo.isConnected()) return true;
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            if (networkInfo.isConnected()) return true;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            if (networkInfo.isConnected()) return true;
                            break;
                    }
                }
            }
        }

		return false;
	}

    @SuppressLint("InlinedApi")
    public static boolean isConnectionAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) return isConnectionAllowedPostLollipop();

        else {
            return isConnectionAllowedPreLollipop();
        }
    }

	// ________________________________________________________ UTILS
    public static boolean isNonLocalInternetConnectionAllowed(){
		// True when the setting is ANY_INTERNET_CONNECTION. With no setting, it is true only if
		// init found neither Ethernet nor Wi-Fi, for example on a phone with mobile data only. Any
		// other setting returns false.
		return  (_settingsManager.internetConnectionType.getValue() != null &&
				_settingsManager.internetConnectionType.getValue() == InternetConnectionType.ANY_INTERNET_CONNECTION) ||
				_settingsManager.internetConnectionType.getValue() == null && listLocalInternetConnections().size() == 0;

	}

    protected static NetworkInfo getMobileDataInfo() {
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    }

    protected static NetworkInfo getWifiInfo() {
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    @SuppressLint("InlinedApi")
    protected static NetworkInfo getEthernetInfo() {
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
    }
    @TargetApi(21)
    @Nullable
    protected static NetworkInfo[] getNetworksInfo() {
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // Each Network is mapped to its NetworkInfo in the same order, and entries may be null,
        // which the caller skips.
        Network[] networks = connManager.getAllNetworks();
        NetworkInfo[] result = null;
        if(networks != null && networks.length > 0) {
            result = new NetworkInfo[networks.length];
            for(int i=0; i<networks.length; i++) {
                result[i] = connManager.getNetworkInfo(networks[i]);
            }
        }

        return result;
    }



    /**
     * Returns display names from string resources, Ethernet before Wi-Fi.
     */
    public static LinkedList<String> listLocalInternetConnections() {
        LinkedList<String> connections = new LinkedList<>();
        if (_ethernetAvailable)
            connections.add(_context.getResources().getString(R.string.NetworkUtils_ethernet));
        if (_wifiAvailable)
            connections.add(_context.getResources().getString(R.string.NetworkUtils_wifi));
        return connections;
    }

    public static LinkedList<String> listNonLocalInternetConnections() {
        LinkedList<String> connections = new LinkedList<>();
        if(_mobileDataAvailable)
            connections.add(_context.getResources().getString(R.string.NetworkUtils_mobileData));
        return connections;
    }

    public static LinkedList<String> listAllInternetConnections() {
        // The local list is reused, so local names come before mobile data.
        LinkedList<String> connections = listLocalInternetConnections();
        connections.addAll(listNonLocalInternetConnections());
        return connections;
    }

    // ________________________________________________________ SIGNALS
    public static Signal<Void> getOnIpAddressUpdated() {
        // The signal is created again if it was ever set to null, so callers never receive null.
        if (onIpAddressUpdated == null) {
            onIpAddressUpdated = new Signal<>();
        }
        return onIpAddressUpdated;
    }
}
