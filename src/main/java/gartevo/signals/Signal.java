/*
 * Keeps two listener lists, persistent and one-shot, and calls them on dispatch with an optional
 * message. Each list is created on its first add, and add and addOnce move a listener out of the
 * other list. On dispatch the one-shot listeners run first and each is removed before it is
 * called; the persistent ones run after them.
 */
package gartevo.signals;

import java.util.ArrayList;

public class Signal<MessageType> {
	private ArrayList<SignalListener<MessageType>> _listeners;
	private ArrayList<SignalListener<MessageType>> _onceListeners;

	public SignalListener<MessageType> add(SignalListener<MessageType> listener) {
		if (_listeners == null) _listeners = new ArrayList<SignalListener<MessageType>>();
		// Adding a listener that is already present does nothing; otherwise it also leaves the
		// one-shot list.
		if (_listeners.indexOf(listener) == -1) {
			_listeners.add(listener);
			if (_onceListeners != null) _onceListeners.remove(listener);
		}
		return listener;
	}

	public SignalListener<MessageType> addOnce(SignalListener<MessageType> listener) {
		if (_onceListeners == null) _onceListeners = new ArrayList<SignalListener<MessageType>>();
		if (_onceListeners.indexOf(listener) == -1) {
			_onceListeners.add(listener);
			if (_listeners != null) _listeners.remove(listener);
		}
		return listener;
	}
	
	public void remove(SignalListener<MessageType> listener) {
		if (_listeners != null) _listeners.remove(listener);
		if (_onceListeners != null) _onceListeners.remove(listener);
	}
	
	public void removeAll() {
		if (_listeners != null) _listeners.clear();
		if (_onceListeners != null) _onceListeners.clear();
	}
	
	@SuppressWarnings("unchecked")
	public void removeAll(Object host) {
		if (_listeners != null) {
			// Matches are gathered first and removed afterwards, because removing inside the
			// for-each would throw ConcurrentModificationException; hosts are compared by
			// identity.
			ArrayList<SignalListener<MessageType>> arr = new ArrayList<SignalListener<MessageType>>();
			for (SignalListener<MessageType> l : _listeners) {
				if (l.host == host) {
					arr.add(l);
				}
			}
			
			for (SignalListener<MessageType> l : arr) {
				_listeners.remove(l);
			}
		}
		
		if (_onceListeners != null) {
			ArrayList<SignalListener<MessageType>> arr = new ArrayList<SignalListener<MessageType>>();
			for (SignalListener<MessageType> l : _onceListeners) {
				if (l.host == host) {
					arr.add(l);
				}
			}
			
			for (SignalListener<MessageType> l : arr) {
				_onceListeners.remove(l);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void dispatch() {
		dispatch(null);
	}
	

	@SuppressWarnings("unchecked")
	public void dispatch(MessageType message) {
		if ( _onceListeners != null ) {
			// Iterates a clone so that callbacks may add or remove listeners; remove returning
			// true fires each one-shot listener at most once and skips any that an earlier
			// callback removed.
			ArrayList<SignalListener<MessageType>> listeners = (ArrayList<SignalListener<MessageType>>)_onceListeners.clone();
			
			for (SignalListener<MessageType> l : listeners) {
				if (_onceListeners.remove(l)) {
					l.onSignal(message);
				}
			}
		}
		
		if ( _listeners != null) {
			ArrayList<SignalListener<MessageType>> listeners = (ArrayList<SignalListener<MessageType>>)_listeners.clone();
			for (SignalListener<MessageType> l : listeners) {
				// Skips persistent listeners that an earlier callback removed during this
				// dispatch; listeners added during it wait for the next dispatch.
				if (_listeners.indexOf(l) != -1) {
					l.onSignal(message);
				}
			}
		}
	}
}
