/*
 * Mirrors a Path's nodes as Android views. init registers a PathNodeClient per node and installs
 * listeners for path changes and traversal phases. Each client creates and adds a view when its
 * node is shown, saves the view hierarchy on save, and removes the view when the node is hidden.
 * Views are held weakly per node, and a view id is remembered per client so recreated views reuse
 * it. Subclasses build, add, remove and animate the views. Call init first; destroy undoes it.
 */
package gartevo.droidLegs.extensions.pathView;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathContext;
import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.utils.ViewIdGenerator;

@SuppressWarnings("unused")
public abstract class PathView<PathNodeType extends PathNode> {

	private Path<PathNodeType> _path;
	/**
	 * Holds the TRAVERSING phase until the CLEANING phase that follows it.
	 */
	protected PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> _lastTraversalPhaseInfo;

	protected boolean _isRecreatingViews;
	protected boolean _isInitializingClients;
	protected boolean _isEnabled;
    
	/**
	 * Weak references, so this map alone does not keep a removed view alive; getView prunes
	 * entries whose view is gone.
	 */
	protected HashMap<PathNodeType, WeakReference<View>> _views = new HashMap<PathNodeType, WeakReference<View>>();
	protected HashMap<PathNodeType, PathNodeClient> _clients = new HashMap<PathNodeType, PathNodeClient>();

	private PathTraversalExecutor.OnNextPhaseListener<PathNodeType> _onNextTraversalPhaseListener;
	private Path.OnChangeListener<PathNodeType> _onPathChangeListener;

	public void init(Path<PathNodeType> path) {
		// init may run once, and only with a non-null path.
		if (_path != null) {
			throw new RuntimeException("PathView is already initialized!");
		} else if (path == null) {
			throw new RuntimeException("Path cannot be null!");
		}
		_path = path;
		_onNextTraversalPhaseListener = new PathTraversalExecutor.OnNextPhaseListener<PathNodeType>() {
			@Override
			public void onNextPhase(PathTraversal<PathNodeType> currentTraversal, PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> traversalInfo, Runnable callback) {
				onTraversalPhase(currentTraversal, traversalInfo, callback);
			}
		};
		_path.getPathTraversalExecutor().setOnNextPhaseListener(_onNextTraversalPhaseListener);
		_onPathChangeListener = new Path.OnChangeListener<PathNodeType>() {
			@Override
			public void onPathNodeAdded(PathNodeType node) {
				PathView.this.onPathNodeAdded(node);
			}

			@Override
			public void onPathNodeRemoved(PathNodeType node) {
				PathView.this.onPathNodeRemoved(node);
			}
		};
		_path.addOnChangeListener(_onPathChangeListener);
		// The flag keeps onShow callbacks fired while the existing nodes' clients are registered
		// from creating views; createPathNodeViews builds them later.
		_isInitializingClients = true;
		for (int i = 0; i < path.size(); ++i) {
			onPathNodeAdded(path.getNodeAt(i));
		}
		_isInitializingClients = false;
	}

	public Path<PathNodeType> getPath() {
		return _path;
	}

	public void setEnabled(boolean isEnabled) {
		_isEnabled = isEnabled;
	}

	public boolean getPaused() {
		return _isEnabled;
	}

	public void createPathNodeViews() {
		// While set, views are added without the current traversal, and traversal phases resume at
		// once without animating.
		_isRecreatingViews = true;
		for (int i = 0; i < _path.size(); ++i) {
			PathNodeType node = _path.getNodeAt(i);
			if (node.getVisible()) {
				onPathNodeShow(node);
			}
		}
		_isRecreatingViews = false;
	}

	private void onPathNodeAdded(final PathNodeType node) {
		PathNodeClient client = new PathNodeClient(node) {
			@Override
			public void onShow(Parcelable savedInstanceState) {
				setSavedInstanceState(savedInstanceState);
				// Views are created only when neither flag is set; the saved state is stored first
				// in either case, so a later createPathNodeViews can use it.
				if (!_isInitializingClients && !_isEnabled) { //do not show views if they are not needed.
					onPathNodeShow(node);
				}
			}

			@Override
			public Parcelable onSaveInstanceState() {
				// The state is cleared first; onPathNodeSaveInstanceState then stores the fresh
				// bundle, or leaves it null when there is no view.
				setSavedInstanceState(null);
				return onPathNodeSaveInstanceState(node);
			}

			@Override
			public void onHide() {
				setSavedInstanceState(null);
				onPathNodeHide(node);
			}
		};
		_clients.put(node, client);
		node.registerClient(client);
	}

	private void onPathNodeRemoved(PathNodeType node) {
		PathNodeClient pathNodeClient = _clients.get(node);
		// Removing a node without a client does nothing.
		if (pathNodeClient != null) {
			node.unregisterClient(pathNodeClient);
			_clients.remove(node);
		}
	}

	//TODO: need refactoring
	private void onPathNodeShow(final PathNodeType node) {
		PathNodeClient client = _clients.get(node);
		// View id precedence: the id in a saved Bundle, then the id this client recorded earlier,
		// then a freshly generated one.
		View view = createPathNodeView(node, client.getSavedInstanceState() != null && client.getSavedInstanceState() instanceof Bundle ? ((Bundle)client.getSavedInstanceState()).getInt(PATH_VIEW_VIEW_ID_BUDNLE_KEY) : client != null && client.getViewId() != View.NO_ID ? client.getViewId() : ViewIdGenerator.getId());
		client.setViewId(view.getId());
		_views.put(node, new WeakReference<View>(view));
		// A view shown during a running traversal is added with that traversal, so the subclass
		// can treat it as part of the transition.
		if (!_isRecreatingViews
		 && _path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			addPathNodeView(node, _path.getPathTraversalExecutor().getCurrentTraversal());
		} else {
			addPathNodeView(node);
		}
		// State is restored only when the node's registered view is still this one.
		if (client.getSavedInstanceState() != null && view.getId() != View.NO_ID && client.getSavedInstanceState() instanceof Bundle && view == getView(node)) {
			SparseArray<Parcelable> sparseArray = ((Bundle)client.getSavedInstanceState()).getSparseParcelableArray(PATH_VIEW_VIEW_STATE_BUDNLE_KEY);
			if (sparseArray != null) {
				view.restoreHierarchyState(sparseArray);
			}
		}
	}

    /**
     * Returns null when the node has no view or the view has no id, since hierarchy state is keyed
     * by view ids. The bundle carries the state and the id so onPathNodeShow can recreate the view
     * under the same id.
     */
    private Parcelable onPathNodeSaveInstanceState(PathNodeType node) { //TODO: review logic
		Bundle bundle = null;
		View view = getView(node);
		if (view != null && view.getId() != View.NO_ID) {
			SparseArray<Parcelable> viewState = new SparseArray<Parcelable>();
			view.saveHierarchyState(viewState);
			bundle = new Bundle();
			bundle.putSparseParcelableArray(PATH_VIEW_VIEW_STATE_BUDNLE_KEY, viewState);
			bundle.putInt(PATH_VIEW_VIEW_ID_BUDNLE_KEY, view.getId());
		}
		_clients.get(node).setSavedInstanceState(bundle);
		return bundle;
	}

	private void onPathNodeHide(PathNodeType node) {
		View view = getView(node);
		if (view != null) {
			// Exceptions from the subclass are ignored so the map is still cleaned up.
			try {
				removePathNodeView(node);
			} catch (Exception e) {
				//TODO: what can happen here?
			}
			if (view == getView(node)) { // Forget the view only if no other view was registered for this node meanwhile.
				_views.remove(node);
			}
		}
	}

    protected void onTraversalPhase(PathTraversal<PathNodeType> currentTraversal, PathTraversalExecutor.TraversalPhaseInfo<PathNodeType> currentPhase, final Runnable callback) { //WARNING: for now, it is known that this method relies on hiding previous views when showing new and vice versa.
		// While views are being recreated, each phase continues immediately.
		if (_isRecreatingViews) {
			callback.run();
			return;
		}
		if (currentPhase.type == PathTraversalExecutor.TraversalPhaseInfo.TRAVERSING) {
			_lastTraversalPhaseInfo = currentPhase; // Cache this phase, it will be needed on next phase.
			callback.run();
        } else if (currentPhase.type == PathTraversalExecutor.TraversalPhaseInfo.CLEANING) {
			// Pairs the cached TRAVERSING toShow with this phase's toHide. For toShow [B] and
			// toHide [A], this calls animateTransition([B], [A]) and resumes when the animation is
			// done. This branch needs an earlier TRAVERSING phase to have set
			// _lastTraversalPhaseInfo.
			if (_lastTraversalPhaseInfo.toShow.size() > 0 || currentPhase.toHide.size() > 0) {
				animateTransition(_lastTraversalPhaseInfo.toShow, currentPhase.toHide, currentTraversal, new Runnable() {
					public void run() {
						callback.run();
					}
				});
            } else { // There is nothing to show or hide
				callback.run();
			}
		}
	}

	protected abstract View createPathNodeView(PathNodeType node, int viewId); //TODO: Do not use viewId here?

	protected abstract void addPathNodeView(PathNodeType node, PathTraversal<PathNodeType> currentTraversal);

	protected abstract void addPathNodeView(PathNodeType node);

	protected abstract void removePathNodeView(PathNodeType node);

	protected abstract void animateTransition(ArrayList<PathNodeType> toShow, ArrayList<PathNodeType> toHide, final PathTraversal<PathNodeType> traversal, Runnable onDone);

    /**
     * Returns the live view for a node, or null. An entry whose view has been collected is removed
     * as a side effect.
     */
    protected View getView(PathNodeType node) {
		WeakReference<View> weakRef = _views.get(node);
		if (weakRef != null) {
			if(weakRef.get() != null) {
				return weakRef.get();
			} else {
				_views.remove(node);
			}
		}
		return null;
	}

	/**
	 * Wraps the context so code inflated with it can find the path under "pathService" and the
	 * node under "pathNodeService"; PathNodeViewPresenter reads the latter.
	 */
	protected Context createContext(Context context, PathNode node) {
		PathContext pathContext = new PathContext(context);
		pathContext.registerService("pathService", _path);
		pathContext.registerService("pathNodeService", node);
		return pathContext;
    }

	//TODO: check if all necessary things are released in this class.
	public void destroy() {
		// Runs once: it unregisters the listeners and every client, removes the views that are
		// still alive, and nulls the maps and path, so a second call does nothing.
		if (_path != null) {
			_path.removeOnChangeListener(_onPathChangeListener);
			_path.getPathTraversalExecutor().setOnNextPhaseListener(null);
			for (Map.Entry<PathNodeType, PathNodeClient> entry: _clients.entrySet()) { //TODO: write tests for this?
				entry.getKey().unregisterClient(entry.getValue());
			}
			_clients = null;
			for (Map.Entry<PathNodeType, WeakReference<View>> entry: _views.entrySet()) {
				if (entry.getValue() != null && entry.getValue().get() != null) {
					try {
						removePathNodeView(entry.getKey());
					} catch (Exception e) {
						//TODO: what can happen with that?
					}
				}
			}
			_views = null;
			_path = null;
		}
	}

	protected static final String PATH_VIEW_VIEW_ID_BUDNLE_KEY = "PathView_viewIdBundleKey";
	protected static final String PATH_VIEW_VIEW_STATE_BUDNLE_KEY = "PathView_viewStateBundleKey";

	/**
	 * Per-node client that remembers the node's view id and last saved state across hide and show.
	 */
	private abstract class PathNodeClient implements PathNode.PathNodeClient {

		private PathNodeType _node;
		final private String PATH_NODE_CLIENT_ID_PREFIX = "pathNodeClientId";
		/**
		 * Starts as View.NO_ID, meaning that onPathNodeShow generates an id for the first view.
		 */
		private int _viewId = View.NO_ID;

		public PathNodeClient(PathNodeType node) {
			this._node = node;
		}

		protected PathNodeType getPathNode() {
			return _node;
		}

		public void setViewId(int viewId) {
			_viewId = viewId;
		}

		public int getViewId() {
			return _viewId;
		}

		@Override
		public String getId() {
			// Prefixed with "pathNodeClientId" so this client's id differs from the presenter
			// client ids registered on the same node.
			return PATH_NODE_CLIENT_ID_PREFIX + _node.getId();
		}

		private Parcelable _savedInstanceState;
		protected void setSavedInstanceState(Parcelable savedInstanceState) {
			_savedInstanceState = savedInstanceState;
		}
		protected Parcelable getSavedInstanceState() {
			return _savedInstanceState;
		}

		@Override
		public abstract void onShow(Parcelable savedInstanceState);

		@Override
		public abstract void onHide();

		@Override
		public void onEnter() {
			//Do nothing.
		}
		@Override
		public void onLeave() {
			//Do nothing.
		}

		@Override
		public abstract Parcelable onSaveInstanceState();
	}

}
