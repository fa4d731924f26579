/*
 * Connects a view-based presenter to the path node its view was inflated for. On attach, it
 * fetches the node from the view's context under the "pathNodeService" name that
 * PathView.createContext registers. After attach, it registers an inner client whose id is the
 * prefix plus the node id. Node enter and leave events resume and pause the presenter through a
 * lifecycle controller. Saved state also flows through that controller. Release unregisters the
 * client and forgets the node.
 */
package gartevo.droidLegs.extensions.pathView;

import android.os.Parcelable;
import android.view.View;

import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.path.PathNode;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;

/**
 * A PathNode client, Android View-based implementation of ViewPresenter.
 *
 */
public class PathNodeViewPresenter<ViewType, PathNodeType extends PathNode> extends ViewPresenter<ViewType> {

	private PathNodeType _pathNode;
	/**
	 * Set when onAttachView finds a node, and consumed by onPostAttachView. Registration therefore
	 * happens once, after the client id is known.
	 */
	private boolean _doRegisterAsPathNodeClient;

	private String _pathNodeClientIdPrefix;
	protected static final String PATH_NODE_CLIENT_ID_PREFIX = "pathNodeViewPresenterId";

	private ViewPresenterLifecycleController _lifecycleController = new ViewPresenterLifecycleController();

	public PathNodeViewPresenter() {
		_doRegisterAsPathNodeClient = false;
	}

	@Override
	protected void onPostConstruct() {
		super.onPostConstruct();
		//Start with lowest determinant - "pause".
		_lifecycleController.pause(this, R.id.DroidLegs_PathNodeView_id);
	}

	protected void setPathNodeClientIdPrefix(String prefix) {
		// Null or empty falls back to the base prefix. "x" gives "pathNodeViewPresenterIdx".
		if (prefix == null || prefix.equals("")) {
			_pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX;
		} else {
			_pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX + prefix;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onAttachView(ViewType view) {
		super.onAttachView(view);
		// Guarantees a prefix even when setPathNodeClientIdPrefix was never called, so the id
		// built after attach never starts with "null".
		if (_pathNodeClientIdPrefix == null || _pathNodeClientIdPrefix.equals("")) {
			_pathNodeClientIdPrefix = PATH_NODE_CLIENT_ID_PREFIX;
		}
		// The lookup runs only while no node is held; onRelease clears it, so a later attach looks
		// the node up again.
		if (_pathNode == null) {
			_pathNode = (PathNodeType)((View)view).getContext().getSystemService("pathNodeService");
			if (_pathNode != null) {
				_doRegisterAsPathNodeClient = true;
			}
		}
	}

	@Override
	protected final void onPostAttachView() {
		super.onPostAttachView();
		ViewType view = getView();
		if (view instanceof View) {
			// A client id is given only when the view has an id and a node is known. Otherwise the
			// id stays null.
			if (((View)view).getId() != View.NO_ID && getPathNode() != null) {
				_pathNodeClient.setId(_pathNodeClientIdPrefix + getPathNode().getId());
			} else {
				_pathNodeClient.setId(null);
			}
			if (_doRegisterAsPathNodeClient) {
				_doRegisterAsPathNodeClient = false;
				_pathNode.registerClient(_pathNodeClient, true);
			}
		}
	}

	@Override
	protected void onRelease() {
		super.onRelease();
		// Clearing _pathNode also means a later attach repeats the lookup and sets the
		// registration flag again.
		if (_pathNode != null) {
			_pathNodeClient.setId(null);
			_pathNode.unregisterClient(_pathNodeClient);
			_pathNode = null;
		}
	}

	private PathNodeClient _pathNodeClient = new PathNodeClient();
	private class PathNodeClient implements PathNode.PathNodeClient {

		private String _id;

		public void setId(String id) {
			_id = id;
		}

		@Override
		public String getId() {
			return _id;
		}

		@Override
		public void onShow(Parcelable savedInstanceState) {
			// A null state means there is nothing to restore, so the controller is left untouched.
			if (savedInstanceState != null) {
				_lifecycleController.restoreInstanceState(PathNodeViewPresenter.this, savedInstanceState);
			}
		}

		@Override
		public void onHide() {
		}

		@Override
		public void onEnter() {
			_lifecycleController.resume(PathNodeViewPresenter.this, R.id.DroidLegs_PathNodeView_id);
		}

		@Override
		public void onLeave() {
			_lifecycleController.pause(PathNodeViewPresenter.this, R.id.DroidLegs_PathNodeView_id);
		}

		@Override
		public Parcelable onSaveInstanceState() {
			return _lifecycleController.saveInstanceState(PathNodeViewPresenter.this);
		}
	}

	public PathNodeType getPathNode() {
		return _pathNode;
	}

}
