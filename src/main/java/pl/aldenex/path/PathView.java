package pl.aldenex.path;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;

import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;

/**
 * Shows the app's path inside Main. Each visible node gets the screen inflated from the layout of
 * its ScreenDescription (the node's type names the ScreenType), in a Context that carries the path
 * and the node, where the presenters find their node and its arguments. The screen's view gets
 * the id the base class hands over, under which its state is saved and restored.
 * In each container the screens lie in path order, the last node on top. A traversal forward
 * fades the new screens in over the ones they hide; a traversal back (or a replacement) fades the
 * leaving screens out over the ones shown again beneath them. Which container a screen goes in is
 * up to the subclass.
 */
public abstract class PathView extends gartevo.droidLegs.extensions.pathView.PathView<PathNode> {

    private ViewGroup _container;
    private ViewGroup _overlayContainer;

    public void setContainer(ViewGroup container) {
        _container = container;
    }

    public void setOverlayContainer(ViewGroup overlayContainer) {
        _overlayContainer = overlayContainer;
    }

    protected ViewGroup getContainer() {
        return _container;
    }

    protected ViewGroup getOverlayContainer() {
        return _overlayContainer;
    }

    /**
     * The container that the node's screen goes in.
     */
    protected abstract ViewGroup getContainer(PathNode node);

    @Override
    protected View createPathNodeView(PathNode node, int viewId) {
        ScreenDescription screenDescription = ScreenDescription.valueOf(node.getType());
        ViewGroup container = getContainer(node);

        View view = LayoutInflater.from(createContext(container.getContext(), node))
                .inflate(screenDescription.layoutResourceId, container, false);
        view.setId(viewId);
        return view;
    }

    @Override
    protected void addPathNodeView(PathNode node, PathTraversal<PathNode> currentTraversal) {
        // Path order already tells where the screen belongs, whichever way the traversal goes.
        addPathNodeView(node);
    }

    @Override
    protected void addPathNodeView(PathNode node) {
        ViewGroup container = getContainer(node);
        container.addView(getView(node), getViewIndex(container, node));
    }

    /**
     * The index above the screens of the nodes before this one in the path, and so below the
     * screens of the nodes after it.
     */
    private int getViewIndex(ViewGroup container, PathNode node) {
        int index = 0;
        for (int i = 0; i < getPath().size() && getPath().getNodeAt(i) != node; ++i) {
            View view = getView(getPath().getNodeAt(i));
            if (view != null && view.getParent() == container) {
                index = Math.max(index, container.indexOfChild(view) + 1);
            }
        }
        return index;
    }

    @Override
    protected void removePathNodeView(PathNode node) {
        View view = getView(node);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Runs for the duration and with the interpolator of R.anim.short_fade_in. onDone runs once
     * the fade is over, or at once when there is no screen to fade.
     */
    @Override
    protected void animateTransition(ArrayList<PathNode> toShow, ArrayList<PathNode> toHide, final PathTraversal<PathNode> traversal, final Runnable onDone) {
        final boolean fadeIn = traversal.getType() == PathTraversal.FORWARD;

        final ArrayList<View> views = new ArrayList<View>();
        for (PathNode node : fadeIn ? toShow : toHide) {
            View view = getView(node);
            if (view != null) {
                views.add(view);
            }
        }
        if (views.size() == 0) {
            onDone.run();
            return;
        }

        Animation fade = AnimationUtils.loadAnimation(views.get(0).getContext(), R.anim.short_fade_in);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(fade.getDuration());
        animator.setInterpolator(fade.getInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                for (View view : views) {
                    view.setAlpha(fadeIn ? alpha : 1f - alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onDone.run();
            }
        });
        for (View view : views) {
            view.setAlpha(fadeIn ? 0f : 1f);
        }
        animator.start();
    }
}
