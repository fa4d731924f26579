/*
 * Goes back one node on the shared path as a command. Failure is dispatched for an empty path or
 * when no node precedes the last one. While a traversal is in progress, no callback is dispatched
 * at all.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

public class NavigateBackTablet extends NavigateBack {

	@Inject
	Provider<NavigateBackTablet> cloneProvider;

	@Inject
	Path<PathNode> path;

	@Override
	public void run() {
		super.run();

		if (path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			return;
		}

		// Checks run in order: first that the path has entries, then, after moving to the last
		// node and stepping back once, that a previous node exists.
		final Path<PathNode>.PathIterator pathIterator = path.pathIterator();
		if (!pathIterator.hasNext()) {
			dispatchOnFailed();
			return;
		}

		pathIterator.last();
		pathIterator.previous();

		if (!pathIterator.hasPrevious()) {
			dispatchOnFailed();
			return;
		}

		path.goBack();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
