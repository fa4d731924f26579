/*
 * Runs path traversals so that one node at a time is shown and entered: going forward to a new
 * node, going back one step or back to a given node, and replacing nodes. Each operation calls
 * onStart, changes node lifecycle through a PathIterator and ends with onComplete. When an
 * OnNextPhaseListener is set, the work splits into a TRAVERSING phase (leave, show, enter) and a
 * CLEANING phase (hide, remove). Each phase is announced with a TraversalPhaseInfo and goes on
 * only when the listener runs the Runnable it receives. Without a listener the same steps run at
 * once.
 */
package gartevo.droidLegs.extensions.path;

public class ExclusivePathTraversalExecutor extends PathTraversalExecutor<PathNode> {
	@Override
	protected void doExecute(final PathTraversal<PathNode> traversal) {
		if (traversal.getType() == PathTraversal.FORWARD) {
			forward(traversal);
		}
		else if (traversal.getType() == PathTraversal.BACKWARD) {
			if (traversal.getToNode() == null) {
				backward(traversal);
			}
			else {
				backwardTo(traversal);
			}
		}
		else if (traversal.getType() == PathTraversal.REPLACE) {
			replace(traversal);
		}
	}

	protected void forward(final PathTraversal<PathNode> traversal) {
		onStart(traversal);

		Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

		OnNextPhaseListener<PathNode> callback = getOnNextPhaseListener();

		// case w/o callback receiver
		if (callback == null) {
			// leave previous node
			if (iterator.hasNext()) {
				// last() moves to the end so that the top node is current. The hasNext guard skips
				// leaving when the path is empty.
				iterator.last();
				iterator.leave();
			}

			// add and show new node
			iterator.add(traversal.getToNode());
			// add() leaves the cursor after the new node and clears current, so previous() is
			// needed to make the new node current before show and enter.
			iterator.previous();
			iterator.show();
			iterator.enter();
			// The second previous() reaches the node that was on top before. It is hidden with
			// discard false so that its clients' state is saved for when it is shown again.
			if (iterator.hasPrevious()) {
				iterator.previous();
				iterator.hide(false);
			}

			onComplete(traversal);
			return;
		}

		// case with proper callback handling
		TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
		if (iterator.hasNext()) {
			info.toLeave.add(iterator.last());
		}
		info.toShow.add(traversal.getToNode());
		info.toEnter.add(traversal.getToNode());

		callback.onNextPhase(traversal, info,
				new Runnable() {
					@Override
					public void run() {
						// make all changes
						Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
						iterator.last();
						if (iterator.hasPrevious()) {
							iterator.leave();
						}

						// add and show new node
						iterator.add(traversal.getToNode());
						iterator.previous();
						iterator.show();
						iterator.enter();

						// notify and make hiding
						TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
						if (iterator.hasPrevious()) {
							info.toHide.add(iterator.previous());
						}

						getOnNextPhaseListener().onNextPhase(traversal, info,
								new Runnable() {
									Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

									@Override
									public void run() {
										// After last(), the first previous() returns the new top
										// node again, so a second previous() is needed to reach
										// the node beneath it.
										iterator.last();
										iterator.previous();
										if (iterator.hasPrevious()) {
											iterator.previous();
											iterator.hide(false);
										}

										onComplete(traversal);
									}
								});
					}
				});
	}

	protected void backward(final PathTraversal<PathNode> traversal) {
		onStart(traversal);

		Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

		// An empty path has nothing to go back from, but onStart and onComplete are still called
		// as a pair.
		if (!iterator.hasNext()) {
			onComplete(traversal);
			return;
		}

		OnNextPhaseListener<PathNode> callback = getOnNextPhaseListener();

		// case w/o callback
		if (callback == null) {
			// leave current node
			iterator.last();
			iterator.leave();
			iterator.previous();
			// show prev node if any
			if (iterator.hasPrevious()) {
				iterator.previous();
				iterator.show();
				iterator.enter();
			}
			// remove current node
			iterator.last();
			iterator.hide(true);
			iterator.remove();

			onComplete(traversal);
			return;
		}

		// case with callbacks
		TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
		info.toLeave.add(iterator.last());
		iterator.previous();
		if (iterator.hasPrevious()) {
			info.toShow.add(iterator.previous());
			info.toEnter.add(iterator.current());
		}

		callback.onNextPhase(traversal, info,
				new Runnable() {
					@Override
					public void run() {
						// make actual change
						Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
						iterator.last();
						iterator.leave();
						iterator.previous();
						if (iterator.hasPrevious()) {
							iterator.previous();
							iterator.show();
							iterator.enter();
						}

						// notify and hide nodes
						TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
						info.toHide.add(iterator.last());

						getOnNextPhaseListener().onNextPhase(traversal, info,
								new Runnable() {
									Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

									@Override
									public void run() {
										iterator.last();
										iterator.hide(true);
										iterator.remove();

										onComplete(traversal);
									}
								});
					}
				});
	}

	protected void backwardTo(final PathTraversal<PathNode> traversal) {
		onStart(traversal);

		Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

		OnNextPhaseListener<PathNode> callback = getOnNextPhaseListener();

		// case w/o callback
		if (callback == null) {
			// leave current
			iterator.last();
			// The first previous() after last() returns the top node again, so the loop starts
			// there and leaves every node above toNode. toNode must be in the path, compared by
			// reference. If toNode is already on top, no node is left.
			while (traversal.getToNode() != iterator.previous()) {
				iterator.leave();
			}

			// show & enter to node
			iterator.show();
			iterator.enter();

			// hide nodes
			iterator.last();
			while (traversal.getToNode() != iterator.previous()) {
				iterator.hide(true);
				iterator.remove();
			}

			onComplete(traversal);
			return;
		}

		// case with callback
		TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
		iterator.last();
		while (traversal.getToNode() != iterator.previous()) {
			info.toLeave.add(iterator.current());
		}
		info.toShow.add(iterator.current());
		info.toEnter.add(iterator.current());

		callback.onNextPhase(traversal, info,
				new Runnable() {
					@Override
					public void run() {
						Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

						// do actual changes
						iterator.last();
						while (traversal.getToNode() != iterator.previous()) {
							iterator.leave();
						}

						// show & enter to node
						iterator.show();
						iterator.enter();

						TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
						iterator.last();
						while (traversal.getToNode() != iterator.previous()) {
							info.toHide.add(iterator.current());
						}

						getOnNextPhaseListener().onNextPhase(traversal, info,
								new Runnable() {
									@Override
									public void run() {
										Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();
										// hide nodes
										iterator.last();
										while (traversal.getToNode() != iterator.previous()) {
											iterator.hide(true);
											iterator.remove();
										}

										onComplete(traversal);
									}
								});
					}
				});
	}

	protected void replace(final PathTraversal<PathNode> traversal) {
		onStart(traversal);

		Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

		OnNextPhaseListener<PathNode> callback = getOnNextPhaseListener();

		// case w/o callback
		if (callback == null) {
			// leave current
			iterator.last();
			while (traversal.getFromNode() != iterator.previous()) {
				iterator.leave();
			}
			iterator.leave();

			// replace current with to node
			iterator.add(traversal.getToNode());
			iterator.previous();

			// show and enter to node
			iterator.show();
			iterator.enter();

			// hide nodes
			iterator.last();
			// Example: path [A, B, C], fromNode B, toNode D. C and B are left, and D is inserted
			// before B, giving [A, D, B, C]. This loop then hides and removes C and B, leaving [A,
			// D].
			while (traversal.getToNode() != iterator.previous()) {
				iterator.hide(true);
				iterator.remove();
			}

			onComplete(traversal);
			return;
		}

		// case with callback
		TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
		iterator.last();
		while (traversal.getFromNode() != iterator.previous()) {
			info.toLeave.add(iterator.current());
		}
		info.toLeave.add(iterator.current());
		info.toShow.add(traversal.getToNode());
		info.toEnter.add(traversal.getToNode());

		callback.onNextPhase(traversal, info,
				new Runnable() {
					@Override
					public void run() {
						Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

						// do actual changes
						iterator.last();
						while (traversal.getFromNode() != iterator.previous()) {
							iterator.leave();
						}
						iterator.leave();

						// replace current with to node
						iterator.add(traversal.getToNode());
						iterator.previous();

						// show and enter to node
						iterator.show();
						iterator.enter();

						TraversalPhaseInfo info = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
						iterator.last();
						while (traversal.getToNode() != iterator.previous()) {
							info.toHide.add(iterator.current());
						}

						getOnNextPhaseListener().onNextPhase(traversal, info,
								new Runnable() {
									@Override
									public void run() {
										Path<PathNode>.PathIterator iterator = traversal.getPath().pathIterator();

										// hide nodes
										iterator.last();
										while (traversal.getToNode() != iterator.previous()) {
											iterator.hide(true);
											iterator.remove();
										}

										onComplete(traversal);
									}
								});
					}
				});
	}
}
