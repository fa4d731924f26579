/*
 * Keeps an ordered list of path nodes, with the last one as the top. Navigation requests (goTo,
 * goBack, goBackToNode, replaceWith) become PathTraversal objects and go to the executor that a
 * subclass supplies. Executors change the list and drive node lifecycle through PathIterator,
 * which wraps the list's ListIterator and remembers the node it last returned. It also reports
 * additions and removals to registered OnChangeListeners. The path parcels its nodes and is
 * rebuilt by reflection as its concrete subclass.
 */
package gartevo.droidLegs.extensions.path;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class Path<PathNodeType extends PathNode> implements Parcelable {

	public interface OnChangeListener<PathNodeType> {
		void onPathNodeAdded(PathNodeType node);

		void onPathNodeRemoved(PathNodeType node);
	}

	private List<PathNodeType> _nodes = new ArrayList<PathNodeType>();

	private ArrayList<OnChangeListener<PathNodeType>> _changeListeners;

	public Path() {
		super();
	}

	/**
	 * CREATOR calls this by reflection after reading the class name, so each subclass needs its
	 * own constructor taking a Parcel. Reading stops at the first node that comes back null,
	 * keeping only the nodes read before it.
	 */
	protected Path(Parcel source) {
		int length = source.readInt();
		_nodes = new ArrayList<PathNodeType>();
		PathNodeType node;
		for (int i = 0; i < length; ++i) {
			node = source.readParcelable(getClass().getClassLoader());
			if (node == null) {
				// if some node could not be read then it's an error and it make no sense to continue
				break;
			}
			else {
				_nodes.add(node);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The class name goes first so that CREATOR can pick the concrete subclass. The node count
		// follows so that the Parcel constructor knows how many nodes to read.
		dest.writeString(getClass().getName());
		dest.writeInt(_nodes.size());
		for (int i = 0; i < _nodes.size(); i++) {
			dest.writeParcelable(_nodes.get(i), 0);
		}

	}

	public static final Parcelable.Creator<Path<?>> CREATOR = new Parcelable.Creator<Path<?>>() {
		public Path<?> createFromParcel(Parcel source) {
			try {
				// Any failure, such as an unknown class or a missing Parcel constructor, makes
				// this return null instead of throwing.
				return (Path<?>) Class.forName(source.readString()).getDeclaredConstructor(Parcel.class).newInstance(source);
			} catch (Exception e) {
				return null;
			}
		}

		public Path<?>[] newArray(int size) {
			return new Path[size];
		}
	};

	public abstract PathTraversalExecutor<PathNodeType> getPathTraversalExecutor();

	public PathIterator pathIterator() {
		return new PathIterator(_nodes.listIterator());
	}

	/**
	 * indexOf finds the node by equals. The iterator's cursor sits just before the node and the
	 * node is already current, so show or enter work without a move. Returns null if the node is
	 * absent.
	 */
	public PathIterator pathIterator(PathNodeType node) {
		int index = _nodes.indexOf(node);
		if (index == -1) {
			return null;
		}
		else {
			return new PathIterator(_nodes.listIterator(index), node);
		}
	}

	public PathNodeType getNodeAt(int index) {
		return _nodes.get(index);
	}

	public int size() {
		return _nodes.size();
	}

	public boolean hasNode(PathNode node) {
		return _nodes.indexOf(node) != -1;
	}

	public void goBack() {
		PathTraversal<PathNodeType> traversal = new PathTraversal<PathNodeType>(this, PathTraversal.BACKWARD);
		getPathTraversalExecutor().execute(traversal);
	}

	public void goBackToNode(PathNodeType node) {
		PathTraversal<PathNodeType> traversal = new PathTraversal<PathNodeType>(this, PathTraversal.BACKWARD, node);
		getPathTraversalExecutor().execute(traversal);
	}

	public void goTo(PathNodeType node) {
		PathTraversal<PathNodeType> traversal = new PathTraversal<PathNodeType>(this, PathTraversal.FORWARD, node);
		getPathTraversalExecutor().execute(traversal);
	}

	public PathNodeType getLastNode() {
		if (_nodes.size() > 0) {
			return _nodes.get(_nodes.size() - 1);
		}
		return null;
	}

	public void replaceWith(PathNodeType newNode) {
		// The path must not be empty: on an empty one the index is -1 and ArrayList.get throws.
		replaceWith(_nodes.get(_nodes.size() - 1), newNode);
	}

	public void replaceWith(PathNodeType fromNode, PathNodeType newNode) {
		PathTraversal<PathNodeType> traversal = new PathTraversal<PathNodeType>(this, PathTraversal.REPLACE, newNode, fromNode);
		getPathTraversalExecutor().execute(traversal);
	}

	public void addOnChangeListener(OnChangeListener<PathNodeType> listener) {
		if (listener == null) {
			return;
		}
		if (_changeListeners == null) {
			_changeListeners = new ArrayList<OnChangeListener<PathNodeType>>();
			_changeListeners.add(listener);
		}
		else {
			// A listener already present, by equals, is not added a second time.
			if (_changeListeners.indexOf(listener) == -1) {
				_changeListeners.add(listener);
			}
		}
	}

	public void removeOnChangeListener(OnChangeListener<PathNodeType> listener) {
		if (listener == null || _changeListeners == null) {
			return;
		}
		_changeListeners.remove(listener);
	}

	private void dispatchOnPathNodeTypeAdded(PathNodeType node) {
		if (_changeListeners != null) {
			for (OnChangeListener<PathNodeType> listener : _changeListeners) {
				listener.onPathNodeAdded(node);
			}
		}
	}

	private void dispatchOnPathNodeTypeRemoved(PathNodeType node) {
		if (_changeListeners != null) {
			for (OnChangeListener<PathNodeType> listener : _changeListeners) {
				listener.onPathNodeRemoved(node);
			}
		}
	}

	/**
	 * Each move stores the returned node in _current, and show, enter, leave and hide act on that
	 * node, so they need it to be non-null. add clears it, and remove clears it after reporting
	 * it.
	 */
	public class PathIterator implements ListIterator<PathNodeType> {
		ListIterator<PathNodeType> _iterator;
		PathNodeType _current;

		protected PathIterator(ListIterator<PathNodeType> iterator, PathNodeType current) {
			_iterator = iterator;
			_current = current;
		}

		protected PathIterator(ListIterator<PathNodeType> iterator) {
			_iterator = iterator;
		}

		@Override
		public boolean hasPrevious() {
			return _iterator.hasPrevious();
		}

		@Override
		public int previousIndex() {
			return _iterator.previousIndex();
		}

		@Override
		public PathNodeType previous() {
			_current = _iterator.previous();
			return _current;
		}

		@Override
		public boolean hasNext() {
			return _iterator.hasNext();
		}

		@Override
		public int nextIndex() {
			return _iterator.nextIndex();
		}

		@Override
		public PathNodeType next() {
			_current = _iterator.next();
			return _current;
		}

		public PathNodeType first() {
			// Stepping forward once first makes sure the backward loop runs at least once when the
			// cursor is at the start. On an empty list current stays as it was.
			if (_iterator.hasNext()) {
				_iterator.next();
			}
			while (_iterator.hasPrevious()) {
				_current = _iterator.previous();
			}
			return _current;
		}

		public PathNodeType last() {
			// If the cursor is already at the end, current is left unchanged. On an empty path a
			// fresh iterator returns null.
			while (_iterator.hasNext()) {
				_current = _iterator.next();
			}
			return _current;
		}

		@Override
		public void add(PathNodeType node) {
			// ListIterator does not allow remove right after add, so current is cleared. The new
			// node goes in before the cursor.
			_current = null;
			_iterator.add(node);
			dispatchOnPathNodeTypeAdded(node);
		}

		@Override
		public void remove() {
			_iterator.remove();
			PathNodeType node = _current;
			_current = null;
			dispatchOnPathNodeTypeRemoved(node);
		}

		@Override
		public void set(PathNodeType node) {
			throw new RuntimeException("Callling method set(Path node) is not allowed!");
		}

		public void show() {
			if (!_current.getVisible()) {
				_current.onShow();
			}
		}

		public void enter() {
			if (!_current.getEntered()) {
				_current.onEnter();
			}
		}

		public void leave() {
			if (_current.getEntered()) {
				_current.onLeave();
			}
		}

		public void hide(boolean discard) {
			if (_current.getVisible()) {
				_current.onHide(discard);
			}
		}

		public PathNodeType current() {
			return _current;
		}
	}

}
