/*
 * Unchecked exception raised when a PathTraversal is rejected; it keeps the rejected traversal so
 * handlers can inspect its type and nodes.
 */
package gartevo.droidLegs.extensions.path;

public class PathTraversalException extends RuntimeException {

	private static final long serialVersionUID = -8696742214407801640L;
	private PathTraversal<?> _pathTraversal;

	/**
	 * Every constructor stores the traversal, so getPathTraversal returns whatever the thrower
	 * passed, including null.
	 */
	public PathTraversalException(PathTraversal<?> pathTraversal) {
		_pathTraversal = pathTraversal;
	}

	public PathTraversalException(PathTraversal<?> pathTraversal, String message) {
		super(message);
		_pathTraversal = pathTraversal;
	}

	public PathTraversalException(PathTraversal<?> pathTraversal, Throwable throwable) {
		super(throwable);
		_pathTraversal = pathTraversal;
	}

	public PathTraversalException(PathTraversal<?> pathTraversal, String message, Throwable throwable) {
		super(message, throwable);
		_pathTraversal = pathTraversal;
	}

	public PathTraversal<?> getPathTraversal() {
		return _pathTraversal;
	}

}
