package gartevo.droidLegs.extensions.path;

/**
 * A data class, that represents traversal between nodes of a Path.
 *
 */
@SuppressWarnings("unused")
public class PathTraversal<PathNodeType extends PathNode> {

	public static final int FORWARD = 1; //Traversing forward around Path (like entering a new screen).
	public static final int BACKWARD = 2; //Traversing backward around Path (like in case of back navigation).
	public static final int REPLACE = 3; //Replacing one node by another node in a Path.

	private int _type;
	private Path<PathNodeType> _path;
	private PathNodeType _toNode;
	private PathNodeType _fromNode;

	/**
	 * Nodes that are not passed stay null. The executor decides which nulls each type allows.
	 */
	public PathTraversal(Path<PathNodeType> path, int type, PathNodeType toNode, PathNodeType fromNode) {
		this(path, type, toNode);
		_fromNode = fromNode;
	}

	public PathTraversal(Path<PathNodeType> path, int type, PathNodeType toNode) {
		this(path, type);
		_toNode = toNode;
	}

	public PathTraversal(Path<PathNodeType> path, int type) {
		_type = type;
		_path = path;
	}

	public int getType() {
		return _type;
	}

	public Path<PathNodeType> getPath() {
		return _path;
	}

	public PathNodeType getToNode() {
		return _toNode;
	}

	public PathNodeType getFromNode() {
		return _fromNode;
	}

}
