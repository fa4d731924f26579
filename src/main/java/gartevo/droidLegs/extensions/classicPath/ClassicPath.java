package gartevo.droidLegs.extensions.classicPath;

import android.os.Parcel;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

/**
 * A Path whose traversals run on a ClassicPathTraversalExecutor, which applies each node's
 * Relationship.
 */
public class ClassicPath<PathNodeType extends PathNode> extends Path<PathNodeType> {

    @Inject ClassicPathTraversalExecutor _traversalExecutor;

    public ClassicPath() {
        super();
    }

    /**
     * Public, because Path.CREATOR calls it by reflection from another package. The executor is
     * not parcelled and stays null until the path is injected again.
     */
    public ClassicPath(Parcel source) {
        super(source);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PathTraversalExecutor<PathNodeType> getPathTraversalExecutor() {
        // The executor works on classicPath.PathNode, the bound of PathNodeType.
        return (PathTraversalExecutor<PathNodeType>) (PathTraversalExecutor<?>) _traversalExecutor;
    }
}
