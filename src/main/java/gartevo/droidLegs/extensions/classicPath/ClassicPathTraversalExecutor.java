/*
 * Runs forward, backward and replace traversals over a Path of PathNode, changing node state
 * through the path iterator with add, show, enter, leave, hide and remove. doExecute dispatches on
 * the traversal type, and each operation calls onStart before doing anything else. With no
 * OnNextPhaseListener, the path is changed synchronously and onComplete follows. With a listener,
 * the nodes to change are first collected into a TRAVERSING TraversalPhaseInfo and passed along
 * with a Runnable that applies them; that Runnable reports a CLEANING phase whose own Runnable
 * finishes hiding and removal and calls onComplete. Each node's Relationship, read against the
 * current Configuration, decides through exclusive whether lower entered nodes are left and
 * through hidesPrevious whether lower visible nodes are hidden.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

public class ClassicPathTraversalExecutor extends PathTraversalExecutor<PathNode> {
    
    /**
     * A Provider rather than a Configuration, so each get() below reads the configuration at the
     * moment a relationship is evaluated.
     */
    @Inject
    @Named("current")
    Provider<Configuration> currentConfigurationProvider;

    @Override
    protected void doExecute(PathTraversal<PathNode> traversal) {
        // 1 = forward, 2 = backward, 3 = replace
        if (traversal.getType() == PathTraversal.FORWARD) {
            forward(traversal);
        } else if (traversal.getType() == PathTraversal.BACKWARD) {
            // A BACKWARD traversal without a target pops only the top node; with a target it
            // unwinds down to that node.
            if (traversal.getToNode() == null) {
                backward(traversal);
            } else {
                backwardTo(traversal);
            }
        }
        // Checked separately from the chain above; a type matching none of the three constants
        // does nothing, not even onStart or onComplete.
        if (traversal.getType() == PathTraversal.REPLACE) {
            replace(traversal);
        }
    }

    /**
     * Pushes the traversal's target node on top of the path; the new node's own Relationship
     * decides what happens to the nodes below it.
     */
    protected void forward(final PathTraversal<PathNode> traversal) {
        // onStart receives getCurrentTraversal(), not the parameter.
        onStart(getCurrentTraversal());
        Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();

        PathNode toNode = traversal.getToNode();
        Configuration cfg = currentConfigurationProvider.get();
        PathNode.Relationship relationship = toNode.getRelationship(cfg);
        final boolean exclusive = relationship.exclusive;
        final boolean hidesPrevious = relationship.hidesPrevious;
        if (getOnNextPhaseListener() == null) {
            //non async implementation
            if (exclusive && iter.hasNext()) {
                iter.last();
                while (iter.hasPrevious()) {
                    PathNode node = iter.previous();
                    if (node.getEntered()) {
                        iter.leave();
                    } else {
                        break;
                    }
                }
            }
            iter.last();
            // After last(), add puts the node above the old top, and previous() returns the new
            // node so that show and enter act on it.
            iter.add(traversal.getToNode());
            iter.previous();
            iter.show();
            iter.enter();
            // The first previous() steps over the new node; visible nodes below it are then
            // hidden, with false because they stay on the path, until the first hidden one.
            if (hidesPrevious) {
                iter.last();
                iter.previous();
                while (iter.hasPrevious()) {
                    PathNode prevNode = iter.previous();
                    if (prevNode.getVisible()) {
                        iter.hide(false);
                    } else {
                        break;
                    }
                }
            }
            onComplete(traversal);
        } else {
            // With a listener, nothing changes yet: the nodes to leave and the new node to show
            // and enter are only recorded for the listener.
            TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
            if (exclusive && iter.hasNext()) {
                iter.last();
                while (iter.hasPrevious()) {
                    PathNode node = iter.previous();
                    if (node.getEntered()) {
                        phase.toLeave.add(iter.current());
                    } else {
                        break;
                    }
                }
            } 
            phase.toShow.add(traversal.getToNode());
           phase.toEnter.add(traversal.getToNode());
            getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                @Override
                public void run() {
                    // The callback walks the path again and applies the changes itself instead of
                    // reusing phase.toLeave, so it acts on the path as it is when the listener
                    // calls back.
                    Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                    if (exclusive && iter.hasNext()) {
                        iter.last();
                        while (iter.hasPrevious()) {
                            PathNode node = iter.previous();
                            if (node.getEntered()) {
                                iter.leave();
                            } else {
                                break;
                            }
                        }
                    }
                    iter.last();
                    iter.add(traversal.getToNode());
                    iter.previous();
                    iter.show();
                    iter.enter();

                    // The CLEANING phase lists the lower visible nodes that hidesPrevious will
                    // hide; a new phase object shadows the TRAVERSING one.
                    TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
                    if (hidesPrevious) {
                        iter.last();
                        iter.previous();
                        while (iter.hasPrevious()) {
                            PathNode prevNode = iter.previous();
                            if (prevNode.getVisible()) {
                                phase.toHide.add(iter.current());
                            } else {
                                break;
                            }
                        }
                    }
                    getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                        // The iterator is a field of this Runnable, so it is created when the
                        // Runnable is built, after the new node was added, and its walk skips that
                        // node the same way as the synchronous path.
                        Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                        @Override
                        public void run() {
                            if (hidesPrevious) {
                                iter.last();
                                iter.previous();
                                while (iter.hasPrevious()) {
                                    PathNode prevNode = iter.previous();
                                    if (prevNode.getVisible()) {
                                        iter.hide(false);
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // This is the only onComplete in the asynchronous forward path, so the
                            // listener must run both Runnables for the traversal to finish.
                            onComplete(traversal);
                        }
                    });
                    return;
                }
            });
        }
    }

    /**
     * Pops the top node: leaves it, re-shows and re-enters the nodes that become exposed beneath
     * it, then hides and removes it.
     */
    protected void backward(final PathTraversal<PathNode> traversal) {
        onStart(getCurrentTraversal());
        
        final Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
        OnNextPhaseListener<PathNode> nextPhase = getOnNextPhaseListener();
        if (nextPhase == null) {
            // An empty path completes at once without touching any node.
            if (!iter.hasNext()) {
                onComplete(traversal);
                return;
            }
            PathNode last = iter.last();
            if (last.getEntered()) {
                iter.leave();
            }
            // Steps over the old top so the loop below starts with the node beneath it.
            iter.previous();
            PathNode node = null;
            PathNode toVisible = null;
            boolean exclusive = false;
            // Walks down from the node beneath the top. toVisible keeps following the walk until a
            // node with exclusive is passed, so it ends on the highest exclusive node or on the
            // lowest node reached. The walk stops after the first node whose hidesPrevious is set,
            // or at the bottom. Example: popping D from A, B, C, D where C is exclusive and B
            // hides previous: toVisible is C, the walk stops at B, B and C are shown, and only C
            // is entered.
            while (iter.hasPrevious()) {
                node = iter.previous();

                if (!exclusive) {
                    toVisible = node;
                }
                Configuration cfg = currentConfigurationProvider.get();
                PathNode.Relationship relationship = node.getRelationship(cfg);
                if (exclusive || relationship.exclusive) {
                    exclusive = true;
                } else {
                    exclusive = false;
                }
                if (relationship.hidesPrevious) {
                    break;
                }
            }
            // Moves back onto the lowest node reached so show and enter act on it in the upward
            // walk; node stays null if nothing lies under the old top.
            if (node != null) {
                iter.next();
            }
            boolean entering = false;
            while (node != null) {
                if (!node.getVisible()) {
                    iter.show();
                }
                if (node == toVisible) {
                    entering = true;
                }
                if (entering && !node.getEntered()) {
                    iter.enter();
                }
                node = iter.next();
                // Stops as soon as the node just reached is the top one, so the node being popped
                // is never shown or entered.
                if (!iter.hasNext()) {
                    break;
                }
            }
            last = iter.last();
            if (last.getVisible()) {
                // true is passed for nodes about to be removed, whereas nodes that stay on the
                // path are hidden with false.
                iter.hide(true);
            }
        
            iter.remove();
            onComplete(traversal);
        } else {
            // Collects the same leave, show and enter sets as the synchronous branch without
            // changing the path; here first plays the role of toVisible.
            TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
            if (iter.hasNext()) {
                PathNode last = iter.last();
                if (last.getEntered()) {
                    phase.toLeave.add(last);
                }
                iter.previous();
            }
            PathNode node = null;
            PathNode first = null;
            boolean exclusive = false;
            while (iter.hasPrevious()) {
                node = iter.previous();
                if (!exclusive) {
                    first = node;
                }
                Configuration cfg = currentConfigurationProvider.get();
                PathNode.Relationship relationship = node.getRelationship(cfg);
                if (exclusive || relationship.exclusive) {
                    exclusive = true;
                } else {
                    exclusive = false;
                }
                if (relationship.hidesPrevious) {
                    break;
                }
            }
            if (node != null) {
                iter.next();
            }
            boolean entering = false;
            while (node != null) {
                if (!node.getVisible()) {
                    phase.toShow.add(node);
                }
                if (node == first) {
                    entering = true;
                }
                if (entering && !node.getEntered()) {
                    phase.toEnter.add(node);
                }
                node = iter.next();
                if (!iter.hasNext()) {
                    break;
                }
            }
            
            // The callback repeats the synchronous walk on a fresh iterator and applies the
            // changes directly.
            getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                @Override
                public void run() {
                    Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                    PathNode node = null;
                    PathNode toVisible = null;
                    boolean exclusive = false;
                    if (iter.hasNext()) {
                        PathNode last = iter.last();
                        if (last.getEntered()) {
                            iter.leave();
                        }
                        iter.previous();
                    }
                    while (iter.hasPrevious()) {
                        node = iter.previous();
                        if (!exclusive) {
                            toVisible = node;
                        }
                        Configuration cfg = currentConfigurationProvider.get();
                        PathNode.Relationship relationship = node.getRelationship(cfg);
                        if (exclusive || relationship.exclusive) {
                            exclusive = true;
                        } else {
                            exclusive = false;
                        }
                        if (relationship.hidesPrevious) {
                            break;
                        }
                    }
                    if (node != null) {
                        iter.next();
                    }
                    boolean entering = false;
                    while (node != null) {
                        if (!node.getVisible()) {
                            iter.show();
                        }
                        if (node == toVisible) {
                            entering = true;
                        }
                        if (entering && !node.getEntered()) {
                            iter.enter();
                        }
                        node = iter.next();
                        if (!iter.hasNext()) {
                            break;
                        }
                    }
                    
                    TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
                    // Any position with a neighbour means the path is not empty; only then is the
                    // top node offered for hiding.
                    if (iter.hasPrevious() || iter.hasNext()) {
                        PathNode last = iter.last();
                        if (last.getVisible()) {
                            phase.toHide.add(last);
                        }
                    }
                    getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                        @Override
                        public void run() {
                            // The last stage hides and removes the top node if the path still has
                            // one, then completes the traversal.
                            Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                            if (iter.hasNext()) {
                                iter.last();
                                iter.hide(true);
                                iter.remove();
                            }
                            onComplete(traversal);
                        }
                    });
                }
            });
        }
    }
    
    
    /**
     * Replace shares backwardTo, which branches on the traversal type to remove fromNode and put
     * toNode in its place.
     */
    protected void replace(final PathTraversal<PathNode> traversal) {
        backwardTo(traversal);
    }

    /**
     * Unwinds the path. For BACKWARD, it keeps toNode as the new top and removes everything above
     * it. For REPLACE, it inserts toNode directly below fromNode and removes fromNode and
     * everything above it. Either way the nodes beneath are then re-shown, re-entered, left or
     * hidden according to the relationships.
     */
    protected void backwardTo(final PathTraversal<PathNode> traversal) {
        onStart(getCurrentTraversal());

        final Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
        OnNextPhaseListener<PathNode> nextPhase = getOnNextPhaseListener();
        if (nextPhase == null) {
            PathNode node = null;
            iter.last();
            // Walks down from the top, leaving each entered node. BACKWARD stops on toNode without
            // leaving it, while REPLACE leaves fromNode and then stops. If the target is not on
            // the path, the walk ends at the bottom.
            while (iter.hasPrevious()) {
                node = iter.previous();
                if (traversal.getType() == PathTraversal.BACKWARD) {
                    if (node == traversal.getToNode()) {
                        break;
                    }
                }
                if (node.getEntered()) {
                    iter.leave();
                }
                if (traversal.getType() == PathTraversal.REPLACE) {
                    if (node == traversal.getFromNode()) {
                        break;
                    }
                }
            }

            // For REPLACE, the incoming node's relationship drives the steps below, since it will
            // take fromNode's place.
            if (traversal.getType() == PathTraversal.REPLACE) {
                node = traversal.getToNode();
            }
            Configuration cfg = currentConfigurationProvider.get();
            PathNode.Relationship relationship = node.getRelationship(cfg);
            boolean exclusive = relationship.exclusive;
            boolean hidesPrevious = relationship.hidesPrevious;

            // Continues downward below the stop point. While an exclusive node has been passed,
            // entered nodes are left; otherwise node follows the walk and becomes the lowest node
            // to enter. Both flags stay set once any node sets them. Example: BACKWARD to C on A,
            // B, C, D, E with only B exclusive: node ends on B, and A is left if entered.
            while (iter.hasPrevious()) {
                PathNode current = iter.previous();
                if (exclusive){
                    if (current.getEntered()) {
                        iter.leave();
                    }
                } else {
                    node = current;
                }
                if (hidesPrevious) {
                    if (current.getVisible()) {

                    } else {
                        // Under hidesPrevious, the first hidden node ends the walk; next() steps
                        // back above it so the upward walk starts at the lowest visible node.
                        iter.next();
                        break;
                    }
                }

                //update flags
                cfg = currentConfigurationProvider.get();
                PathNode.Relationship rel = current.getRelationship(cfg);
                if (exclusive || rel.exclusive) {
                    exclusive = true;
                } else {
                    exclusive = false;
                }
                if (hidesPrevious || rel.hidesPrevious) {
                    hidesPrevious = true;
                }
            }


            //display and  enter upper phases
            boolean entering = false;
            // Walks back up, showing hidden nodes and entering from node upward, and stops at
            // toNode so nodes above it are left for removal.
            while (iter.hasNext()) {
                PathNode node2 = iter.next();
                if (traversal.getType() == PathTraversal.REPLACE) {
                    if (node2 == traversal.getFromNode()) {
                        // Steps back so add inserts toNode just below fromNode, then previous()
                        // selects the new node for show and enter; fromNode is removed in the next
                        // pass.
                        iter.previous();
                        iter.add(traversal.getToNode());
                        iter.previous();
                        iter.show();
                        iter.enter();
                        break;
                    }
                }
                if (!node2.getVisible()) {
                    iter.show();
                }
                if (node2 == node) {
                    entering = true;
                }
                if (entering && !node2.getEntered()) {
                    iter.enter();
                }
                if (node2 == traversal.getToNode()) {
                    break;
                }
            }
            iter.last();

            //hide and detach upper phases
            while (iter.hasPrevious()) {
                PathNode prev = iter.previous();
                // Removal stops at toNode, which for REPLACE is the node just inserted, so
                // fromNode and everything above it goes. hidesPrevious is then reset from toNode
                // alone.
                if (prev == traversal.getToNode()) {
                    //update flag
                    Configuration cfg2 = currentConfigurationProvider.get();
                    PathNode.Relationship rel2 = prev.getRelationship(cfg2);
                    hidesPrevious = rel2.hidesPrevious;
                    break;
                }
                if (prev.getVisible()) {
                    iter.hide(true);
                }
                iter.remove();
            }

            //hide lower phases
            while (iter.hasPrevious()) {
                // Hides lower visible nodes with false while hidesPrevious holds, stopping at the
                // first hidden one. Until then, each node's own hidesPrevious is read, so hiding
                // starts beneath the first node that hides its predecessors.
                PathNode prev = iter.previous();
                if (hidesPrevious) {
                    if (!prev.getVisible()) {
                        break;
                    }
                    iter.hide(false);
                }
                //update flag
                if (!hidesPrevious) {
                    Configuration cfg3 = currentConfigurationProvider.get();
                    PathNode.Relationship rel3 = prev.getRelationship(cfg3);;
                    hidesPrevious = rel3.hidesPrevious;
                }
            }

            onComplete(traversal);
        } else {
            // Same walks as the synchronous branch, but leaves, shows and enters are only
            // recorded; for REPLACE, toNode is recorded as shown and entered instead of being
            // inserted.
            TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.TRAVERSING);
            PathNode node = null;
            iter.last();
            while (iter.hasPrevious()) {
                node = iter.previous();
                if (traversal.getType() == PathTraversal.BACKWARD) {
                    if (node == traversal.getToNode()) {
                        break;
                    }
                }
                if (node.getEntered()) {
                    phase.toLeave.add(node);
                }
                if (traversal.getType() == PathTraversal.REPLACE) {
                    if (node == traversal.getFromNode()) {
                        break;
                    }
                }
            }

            if (traversal.getType() == PathTraversal.REPLACE) {
                node = traversal.getToNode();
            }
            Configuration cfg = currentConfigurationProvider.get();
            PathNode.Relationship relationship = node.getRelationship(cfg);
            boolean exclusive = relationship.exclusive;
            boolean hidesPrevious = relationship.hidesPrevious;

            //prepare phase present
            while (iter.hasPrevious()) {
                PathNode current = iter.previous();
                if (exclusive){
                    if (current.getEntered()) {
                        phase.toLeave.add(current);
                    }
                } else {
                    node = current;
                }
                if (hidesPrevious) {
                    if (current.getVisible()) {

                    } else {
                        iter.next();
                        break;
                    }
                }

                //update flags
                cfg = currentConfigurationProvider.get();
                PathNode.Relationship rel = current.getRelationship(cfg);
                if (exclusive || rel.exclusive) {
                    exclusive = true;
                } else {
                    exclusive = false;
                }
                if (hidesPrevious || rel.hidesPrevious) {
                    hidesPrevious = true;
                }
            }

            //display and  enter upper phases
            boolean entering = false;
            while (iter.hasNext()) {
                PathNode node2 = iter.next();
                if (traversal.getType() == PathTraversal.REPLACE) {
                    if (node2 == traversal.getFromNode()) {
                        phase.toShow.add(traversal.getToNode());
                        phase.toEnter.add(traversal.getToNode());
                        break;
                    }
                }
                if (!node2.getVisible()) {
                    phase.toShow.add(node2);
                }
                if (node2 == node) {
                    entering = true;
                }
                if (entering && !node2.getEntered()) {
                    phase.toEnter.add(node2);
                }
                if (node2 == traversal.getToNode()) {
                    break;
                }
            }
            // The callback reruns the synchronous steps up to the insertion on a fresh iterator,
            // then builds the CLEANING phase from the nodes that would be hidden.
            getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                @Override
                public void run() {
                    Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                    boolean hidesPrevious = false;
                    
                    iter.last();
                    PathNode node = null;
                    while (iter.hasPrevious()) {
                        node = iter.previous();
                        if (traversal.getType() == PathTraversal.BACKWARD) {
                            if (node == traversal.getToNode()) {
                                break;
                            }
                        }
                        if (node.getEntered()) {
                            iter.leave();
                        }
                        if (traversal.getType() == PathTraversal.REPLACE) {
                            if (node == traversal.getFromNode()) {
                                break;
                            }
                        }
                    }

                    if (traversal.getType() == PathTraversal.REPLACE) {
                        node = traversal.getToNode();
                    }
                    Configuration cfg = currentConfigurationProvider.get();
                    PathNode.Relationship relationship = node.getRelationship(cfg);
                    boolean exclusive = relationship.exclusive;
                    hidesPrevious = relationship.hidesPrevious;
                    
                    
                    while (iter.hasPrevious()) {
                        PathNode current = iter.previous();
                        if (exclusive){
                            if (current.getEntered()) {
                                iter.leave();
                            }
                        } else {
                            node = current;
                        }
                        if (hidesPrevious) {
                            if (current.getVisible()) {

                            } else {
                                iter.next();
                                break;
                            }
                        }

                        //update flags
                        cfg = currentConfigurationProvider.get();
                        PathNode.Relationship rel = current.getRelationship(cfg);
                        if (exclusive || rel.exclusive) {
                            exclusive = true;
                        } else {
                            exclusive = false;
                        }
                        if (hidesPrevious || rel.hidesPrevious) {
                            hidesPrevious = true;
                        }
                    }


                    //display and  enter upper phases
                    boolean entering = false;
                    while (iter.hasNext()) {
                        PathNode node2 = iter.next();
                        if (traversal.getType() == PathTraversal.REPLACE) {
                            if (node2 == traversal.getFromNode()) {
                                iter.previous();
                                iter.add(traversal.getToNode());
                                iter.previous();
                                iter.show();
                                iter.enter();
                                break;
                            }
                        }
                        if (!node2.getVisible()) {
                            iter.show();
                        }
                        if (node2 == node) {
                            entering = true;
                        }
                        if (entering && !node2.getEntered()) {
                            iter.enter();
                        }
                        if (node2 == traversal.getToNode()) {
                            break;
                        }
                    }
                    
                    TraversalPhaseInfo<PathNode> phase = new TraversalPhaseInfo<PathNode>(TraversalPhaseInfo.CLEANING);
                    iter.last();

                    //hide and detach upper phases
                    while (iter.hasPrevious()) {
                        // Nodes above toNode are only listed for hiding here; they stay on the
                        // path until the final Runnable removes them.
                        PathNode prev = iter.previous();
                        if (prev == traversal.getToNode()) {
                            Configuration cfg2 = currentConfigurationProvider.get();
                            PathNode.Relationship rel2 = prev.getRelationship(cfg2);
                            hidesPrevious = rel2.hidesPrevious;
                            break;
                        }
                        if (prev.getVisible()) {
                            phase.toHide.add(prev);
                        }
                    }
                    
                    //hide lower phases
                    while (iter.hasPrevious()) {
                        // Lower nodes are listed with the same rule the synchronous branch uses to
                        // hide them.
                        PathNode prev = iter.previous();
                        if (hidesPrevious) {
                            if (!prev.getVisible()) {
                                break;
                            }
                            phase.toHide.add(prev);
                        }

                        //update flag
                        if (!hidesPrevious) {
                            Configuration cfg3 = currentConfigurationProvider.get();
                            PathNode.Relationship rel3 = prev.getRelationship(cfg3);
                            hidesPrevious = rel3.hidesPrevious;
                        }
                    }
                    
                    getOnNextPhaseListener().onNextPhase(traversal, phase, new Runnable() {
                        @Override
                        public void run() {
                            // The final stage starts again from the top, recomputing hidesPrevious
                            // from toNode, and then hides and removes the upper nodes and hides
                            // the lower ones.
                            Path<PathNode>.PathIterator iter = traversal.getPath().pathIterator();
                            //hide and detach upper phases
                            iter.last();
                            boolean hidesPrevious = false;
                            while (iter.hasPrevious()) {
                                PathNode prev = iter.previous();
                                if (prev == traversal.getToNode()) {
                                    Configuration cfg2 = currentConfigurationProvider.get();
                                    PathNode.Relationship rel2 = prev.getRelationship(cfg2);
                                    hidesPrevious = rel2.hidesPrevious;
                                    break;
                                }
                                if (prev.getVisible()) {
                                    iter.hide(true);
                                }
                                iter.remove();
                            }

                            //hide lower phases
                            while (iter.hasPrevious()) {
                                PathNode prev = iter.previous();
                                if (hidesPrevious) {
                                    if (!prev.getVisible()) {
                                        break;
                                    }
                                    iter.hide(false);
                                }

                                //update flag
                                if (!hidesPrevious) {
                                    Configuration cfg3 = currentConfigurationProvider.get();
                                    PathNode.Relationship rel3 = prev.getRelationship(cfg3);
                                    hidesPrevious = rel3.hidesPrevious;
                                }
                            }
                            // This is the only onComplete in the asynchronous backwardTo path,
                            // reached only once the listener has run both Runnables.
                            onComplete(traversal);
                        }
                    });
                    return;
                }
            });
        }
    }
}
