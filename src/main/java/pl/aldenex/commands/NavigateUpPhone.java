package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

/**
 * Goes back to the first node of the shared path, the top of the screen hierarchy, dropping every
 * node above it. It reports failure when no node lies above the first one.
 */
public class NavigateUpPhone extends NavigateUp {

	@Inject Provider<NavigateUpPhone> cloneProvider;

	@Inject Path<PathNode> path;

	@Override
	public void run() {
		super.run();

		// While a traversal is running, the command returns without dispatching either completion
		// or failure, as NavigateBackPhone does.
		if (path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			return;
		}

		if (path.size() < 2) {
			dispatchOnFailed();
			return;
		}

		path.goBackToNode(path.pathIterator().first());
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
