/*
 * Models one step of a path: a string id, visible and entered flags, optional arguments and saved
 * client state. Clients register through weak references and are told of show, enter, leave and
 * hide. The package-private lifecycle methods are called from PathIterator and return early when
 * the flag already has the target value. On a hide without discard, each client with a non-empty
 * id has its state saved in a Bundle under that id and handed back on the next show. Parceling
 * keeps the id, flags, arguments and saved states but not the clients.
 */
package gartevo.droidLegs.extensions.path;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class PathNode implements Parcelable {

	public interface PathNodeClient {
		String getId();

		void onShow(Parcelable clientState);

		void onEnter();

		void onLeave();

		void onHide();

		Parcelable onSaveInstanceState();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getClass().getName());
		dest.writeString(_id);
		dest.writeInt(_isVisible ? 1 : 0);
		dest.writeInt(_isEntered ? 1 : 0);
		dest.writeBundle(_arguments);
		dest.writeBundle(_clientStates);
	}

	/**
	 * CREATOR calls this by reflection once the class name is read, so subclasses need a Parcel
	 * constructor too. Fields are read in the order writeToParcel wrote them.
	 */
	protected PathNode(Parcel source) {
		_id = source.readString();
		_isVisible = source.readInt() == 1;
		_isEntered = source.readInt() == 1;
		_arguments = source.readBundle(getClass().getClassLoader());
		_clientStates = source.readBundle(getClass().getClassLoader());
	}

	public static final Creator<PathNode> CREATOR = new Creator<PathNode>() {
		public PathNode createFromParcel(Parcel source) {
			try {
				return (PathNode) Class.forName(source.readString()).getDeclaredConstructor(Parcel.class).newInstance(source);
			} catch (Exception e) {
				return null;
			}
		}

		public PathNode[] newArray(int size) {
			return new PathNode[size];
		}
	};

	public PathNode() {
		_id = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
	}

	public PathNode(Bundle arguments) {
		this();
		_arguments = arguments;
	}

	private CopyOnWriteArrayList<WeakReference<PathNodeClient>> _clients;

	private String _id = null;

	private boolean _isVisible = false;

	private boolean _isEntered = false;

	private Bundle _arguments = null;

	private Bundle _clientStates;

	public String getId() {
		return _id;
	}

	public boolean getVisible() {
		return _isVisible;
	}

	public boolean getEntered() {
		return _isEntered;
	}

	public Bundle getArguments() {
		return _arguments;
	}

	void onShow() {
		if (_isVisible) {
			return;
		}
		// The flag is set before the client check, so a node with no clients still records that it
		// is visible. Clients registered later get onShow from registerClient.
		_isVisible = true;
		if (_clients == null || _clients.size() == 0) {
			return;
		}

		for (WeakReference<PathNodeClient> ref : _clients) {
			PathNodeClient client = ref.get();
			if (client != null) {
				if (_clientStates != null && client.getId() != null && !client.getId().equals("")) {
					client.onShow(_clientStates.getParcelable(client.getId()));
				}
				else {
					client.onShow(null);
				}
			}
		}
	}

	void onEnter() {
		if (_isEntered) {
			return;
		}
		_isEntered = true;
		if (_clients == null || _clients.size() == 0) {
			return;
		}

		for (WeakReference<PathNodeClient> ref : _clients) {
			PathNodeClient client = ref.get();
			if (client != null) {
				client.onEnter();
			}
		}
	}

	void onLeave() {
		if (!_isEntered) {
			return;
		}
		_isEntered = false;
		if (_clients == null || _clients.size() == 0) {
			return;
		}

		for (WeakReference<PathNodeClient> ref : _clients) {
			PathNodeClient client = ref.get();
			if (client != null) {
				client.onLeave();
			}
		}
	}

	void onHide(boolean discard) {
		if (!_isVisible) {
			return;
		}
		_isVisible = false;
		if (_clients == null || _clients.size() == 0) {
			return;
		}

		// Without discard, the old states are cleared and replaced with a fresh snapshot. With
		// discard, the Bundle is left as it was. A node with no clients returns earlier and keeps
		// its old states either way.
		if (!discard) {
			if (_clientStates == null) {
				_clientStates = new Bundle();
			}
			_clientStates.clear();
		}

		for (WeakReference<PathNodeClient> ref : _clients) {
			PathNodeClient client = ref.get();
			if (client != null) {
				if (!discard && client.getId() != null && !client.getId().equals("")) {
					// State is saved before the client's onHide, so it reflects the client as it
					// was while shown.
					_clientStates.putParcelable(client.getId(), client.onSaveInstanceState());
				}
				client.onHide();
			}
		}

		removeEmptyClientReferences();
	}

	public void registerClient(PathNodeClient client) {
		registerClient(client, false);
	}

	/**
	 * There is no duplicate check, so a client registered twice gets every callback twice.
	 * insertToHead puts the client first in notification order. A client joining a node that is
	 * already visible or entered is brought up to date at once.
	 */
	public void registerClient(PathNodeClient client, boolean insertToHead) {
		if (client == null) {
			return;
		}

		if (_clients == null) {
			_clients = new CopyOnWriteArrayList<WeakReference<PathNodeClient>>();
		}

		if (insertToHead) {
			_clients.add(0, new WeakReference<PathNodeClient>(client));
		}
		else {
			_clients.add(new WeakReference<PathNodeClient>(client));
		}

		if (_isVisible) {
			if (_clientStates != null && client.getId() != null && !client.getId().equals("")) {
				client.onShow(_clientStates.getParcelable(client.getId()));
			}
			else {
				client.onShow(null);
			}
		}

		if (_isEntered) {
			client.onEnter();
		}
	}

	public void unregisterClient(PathNodeClient client) {
		if (client == null || _clients == null || _clients.size() == 0) {
			return;
		}

		// Only the first matching reference is cleared. The empty entry is pruned by
		// removeEmptyClientReferences during a later onHide.
		for (WeakReference<PathNodeClient> ref : _clients) {
			PathNodeClient client1 = ref.get();
			if (client1 == client) {
				// ref.clear() makes explicit nullifying of referent.
				// We don't remove ref immediately from _clients cause CopyOnWriteArrayList does not
				// support removal of iterating elements.
				ref.clear();
				return;
			}
		}
	}

	private void removeEmptyClientReferences() {
		int i = 0;
		// The index moves on only when an entry is kept, because remove shifts the later entries
		// left. For [live, empty, empty, live] it removes at index 1 twice and ends with two
		// entries.
		while (i < _clients.size()) {
			WeakReference<PathNodeClient> ref = _clients.get(i);
			if (ref.get() == null) {
				_clients.remove(i);
			}
			else {
				i++;
			}
		}
	}
}
