/*
 * Runs one path traversal at a time and queues the rest. execute checks the traversal against the
 * path's current contents, marks it current and hands it to the subclass's doExecute. The subclass
 * reports progress through onStart and onComplete. onComplete notifies listeners, clears the
 * current traversal and starts the oldest queued one. Phase-by-phase steps are passed to a single
 * OnNextPhaseListener, which PathView installs, together with a Runnable to resume.
 */
package gartevo.droidLegs.extensions.path;

import java.util.ArrayList;

/**
 * An internal implementation of a Path's traversal execution.
 *
 */
public abstract class PathTraversalExecutor<PathNodeType extends PathNode> {

	/**
	 * Non-null from the moment a traversal passes validation until onComplete runs. A subclass
	 * that never calls onComplete leaves every later traversal queued.
	 */
	private PathTraversal<PathNodeType> _currentTraversal;
	private OnNextPhaseListener<PathNodeType> _stepByStepListener;
	private ArrayList<OnPathTraversalListener<PathNodeType>> _onPathTraversalListeners = new ArrayList<OnPathTraversalListener<PathNodeType>>();
	/**
	 * First in, first out: items are appended by execute and taken from index 0.
	 */
	private ArrayList<PathTraversal<PathNodeType>> _pendingTraversals = new ArrayList<PathTraversal<PathNodeType>>();

	public PathTraversal<PathNodeType> getCurrentTraversal() {
		return _currentTraversal;
	}

	public void cancelPendingTraversals() {
		_pendingTraversals.clear();
	}

	public void execute(PathTraversal<PathNodeType> traversal) {
		// A busy executor queues the traversal without validating it; validation happens only when
		// it is dequeued.
		if (_currentTraversal != null) {
			_pendingTraversals.add(traversal);
			return;
		}
		// All checks throw before _currentTraversal is set, so a rejected traversal leaves the
		// executor idle and the exception reaches the caller.
		if (traversal.getType() == PathTraversal.BACKWARD) {
			if (traversal.getToNode() != null) {
				if (!traversal.getPath().hasNode(traversal.getToNode())) {
					throw new PathTraversalException(traversal, "Cannot traverse backward to node, whis is not in the backstack.");
				} else if (traversal.getToNode() == traversal.getPath().getNodeAt(traversal.getPath().size() - 1)) { // end of traversal when we are already in "to" node.
					if (_pendingTraversals != null && _pendingTraversals.size() > 0) {
						execute(_pendingTraversals.remove(0));
					}
					return;
				}
			} else if (traversal.getPath().size() < 1) {
				if (_pendingTraversals != null && _pendingTraversals.size() > 0) {
					execute(_pendingTraversals.remove(0));
				}
				return;
			}
		} else if (traversal.getType() == PathTraversal.FORWARD) {
			if (traversal.getToNode() == null) {
				throw new PathTraversalException(traversal, "Cannot traverse forward to null.");
			} else if (traversal.getPath().hasNode(traversal.getToNode())) {
				throw new PathTraversalException(traversal, "Cannot traverse forward to node, which is in the backstack.");
			}
		} else if (traversal.getType() == PathTraversal.REPLACE) {
			if (traversal.getFromNode() == null) {
				throw new PathTraversalException(traversal, "Cannot replace null node.");
			} else if (traversal.getToNode() == null) {
				throw new PathTraversalException(traversal, "Cannot replace node with null.");
			} else if (!traversal.getPath().hasNode(traversal.getFromNode())) {
				throw new PathTraversalException(traversal, "Cannot replace node which is not in the backstack.");
			} else if (traversal.getPath().hasNode(traversal.getToNode())) {
				throw new PathTraversalException(traversal, "Cannot replace node with another node from the backstack.");
			} else if (traversal.getToNode() == traversal.getFromNode()) {
				throw new PathTraversalException(traversal, "Cannot replace node with itself.");
			}
		}
		_currentTraversal = traversal;
		doExecute(traversal);
	}

	public void setOnNextPhaseListener(OnNextPhaseListener<PathNodeType> listener) {
		_stepByStepListener = listener;
	}

	public OnNextPhaseListener<PathNodeType> getOnNextPhaseListener() {
		return _stepByStepListener;
	}

	protected abstract void doExecute(PathTraversal<PathNodeType> traversal);

	protected void onStart(PathTraversal<PathNodeType> currentTraversal) {
		// Listeners are called on a copy, so one may add or remove listeners during the callback
		// without disturbing the iteration.
		for (OnPathTraversalListener<PathNodeType> listener : new ArrayList<OnPathTraversalListener<PathNodeType>>(_onPathTraversalListeners)) {
			listener.onPathTraversalStart(currentTraversal);
		}
	}

	protected void onComplete(PathTraversal<PathNodeType> currentTraversal) {
		for (OnPathTraversalListener<PathNodeType> listener : new ArrayList<OnPathTraversalListener<PathNodeType>>(_onPathTraversalListeners)) {
			listener.onPathTraversalComplete(currentTraversal);
		}
		// Cleared before dequeuing; otherwise the recursive execute would see a busy executor and
		// re-queue the next traversal instead of running it. The next item is removed before it is
		// validated, so if it throws, it is dropped and the exception propagates out of
		// onComplete.
		_currentTraversal = null;
		if (_pendingTraversals != null && _pendingTraversals.size() > 0) {
			execute(_pendingTraversals.remove(0));
		}
	}

	public interface OnPathTraversalListener<PathNodeType extends PathNode> {
		public void onPathTraversalStart(PathTraversal<PathNodeType> currentTraversal);
		public void onPathTraversalComplete(PathTraversal<PathNodeType> currentTraversal);
	}

	public void addOnPathTraversalListener(OnPathTraversalListener<PathNodeType> listener) {
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// event.
		if (listener != null && _onPathTraversalListeners.indexOf(listener) == -1) {
			_onPathTraversalListeners.add(listener);
		}
	}

	public void removeOnPathTraversalListener(OnPathTraversalListener<PathNodeType> listener) {
		if (listener != null) {
			_onPathTraversalListeners.remove(listener);
		}
	}

	public interface OnNextPhaseListener<PathNodeType extends PathNode> {
		/**
		 * The receiver must run callback to let the traversal continue. PathView runs it either
		 * immediately or once an animation ends.
		 */
		public void onNextPhase(PathTraversal<PathNodeType> currentTraversal, TraversalPhaseInfo<PathNodeType> traversalInfo, Runnable callback);
	}

	/**
	 * Node lists for one phase of a traversal. PathView keeps toShow from a TRAVERSING phase and
	 * pairs it with toHide from the following CLEANING phase.
	 */
	public static class TraversalPhaseInfo<PathNodeType extends PathNode> {

		public static final int TRAVERSING = 1;
		public static final int CLEANING = 2;

		public int type;
		public ArrayList<PathNodeType> toLeave = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toHide = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toShow = new ArrayList<PathNodeType>();
		public ArrayList<PathNodeType> toEnter = new ArrayList<PathNodeType>();

		public TraversalPhaseInfo(int type) {
			this.type = type;
		}

	}

}
