/*
 * Watches the view hierarchy, attaches a ViewTracker to each added view that matches a registered
 * view class, and relays every event those trackers dispatch to its own listeners. On an add, the
 * last matching mapping wins, and its tracker comes from the root ObjectGraph or is built by
 * reflection, then is stored in the view's tag and given the view. On a removal, the tag is read
 * back and cleared, and the tracker is detached from both the view and the relay.
 */
package pl.aldenex.utils.uiTracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.aldenex.R;

@Singleton
public class UITracker {

    /**
     * One registration: the view class to watch, the tracker class to create for it, and a flag
     * passed to isViewImplementingClass as the inverse of exact.
     */
    private static class ViewTrackerMapping {
        public Class<?> viewClass;
        public Class<? extends ViewTracker<?>> trackerClass;
        boolean handleViewSubclasses;
    }

    private ArrayList<ViewTrackerMapping> _mappings = new ArrayList<>();
    private ObjectGraph _injector;
    private List<OnUIInteractioListener> _listeners = new ArrayList<>();
    /**
     * A single relay listener is added to every tracker, and it passes each event to all of
     * _listeners in the order they were added.
     */
    private OnUIInteractioListener onUIInteraction = new OnUIInteractioListener() {
        @Override
        public void onUIInteraction(int type, Bundle params) {
            for(OnUIInteractioListener listener : _listeners)
                listener.onUIInteraction(type, params);
        }
    };

    @Inject
    public UITracker(ViewHierarchyObserver hierarchyObserver, @Named("root") ObjectGraph injector) {
        _injector = injector;
        // This listener is registered once and not removed anywhere here, so every add and remove
        // in the hierarchy reaches this object.
        hierarchyObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
            @Override
            public void onViewAdded(Activity activity, ViewGroup parent, View added) {
                UITracker.this.onViewAdded(activity, added);
            }

            @Override
            public void onViewRemoved(Activity activity, ViewGroup parent, View removed) {
                UITracker.this.onViewRemoved(activity, removed);
            }
        });
    }

    public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass, Class<? extends ViewTracker<ViewType>> trackerClass) {
        addViewTracker(viewClass, trackerClass, false);
    }

    public <ViewType> void addViewTracker(Class<? extends ViewType> viewClass, Class<? extends ViewTracker<ViewType>> trackerClass, boolean handleViewSubclasses) {
        ViewTrackerMapping mapping = new ViewTrackerMapping();
        mapping.viewClass = viewClass;
        mapping.trackerClass = trackerClass;
        mapping.handleViewSubclasses = handleViewSubclasses;
        // Duplicate registrations are allowed, and later ones take priority because onViewAdded
        // searches from the end.
        _mappings.add(mapping);
    }

    public void removeViewTracker(Class<? extends ViewTracker<?>> trackerClass) {
        ListIterator<ViewTrackerMapping> iter = _mappings.listIterator();
        while (iter.hasNext()) {
            // Removes every mapping with this tracker class whatever its view class, but trackers
            // already attached to views stay attached.
            if (iter.next().trackerClass.equals(trackerClass)) {
                iter.remove();
            }
        }
    }

    private void onViewAdded(Activity activity, View added) {
        ViewTrackerMapping mapping = null;
        // The scan runs from the last mapping down, so with [A for Button, B for View] an added
        // Button gets B.
        int index = _mappings.size() - 1;
        while (index >= 0) {
            if (isViewImplementingClass(added, _mappings.get(index).viewClass, !_mappings.get(index).handleViewSubclasses)) {
                mapping = _mappings.get(index);
                break;
            } else {
                index--;
            }
        }

        if (mapping == null)
            return;

        ViewTracker tracker = null;
        try {
            // The root graph is tried first, and any exception is swallowed and falls through to
            // the reflective path.
            tracker = _injector.get(mapping.trackerClass);
        } catch (Exception ignored) {
        }

        if (tracker == null) {
            try {
                // newInstance needs an accessible no-argument constructor; if it fails, the view
                // stays untracked.
                tracker = mapping.trackerClass.newInstance();
            } catch (Exception e) {
                return;
            }

            try {
                // If injection fails, the error is ignored and the tracker is used with its
                // injected fields unset.
                _injector.inject(tracker);
            } catch (Exception ignored) {
            }
        }

        if (tracker != null) {
            // The tag is the only way onViewRemoved finds the tracker again.
            added.setTag(R.id.UITracker_tag, tracker);
            // setView runs onAttachView before the relay is added, so any event dispatched during
            // attach is not forwarded.
            tracker.setView(added);
            tracker.addOnUIInteractionListener(onUIInteraction);
        }
    }

    private void onViewRemoved(Activity activity, View removed) {
        ViewTracker<?> tracker = (ViewTracker<?>)removed.getTag(R.id.UITracker_tag);

        if (tracker != null) {
            removed.setTag(R.id.UITracker_tag, null);
            // setView(null) calls onDetachView with the old view, and only then is the relay
            // dropped.
            tracker.setView(null);
            tracker.removeOnUIInteractionListener(onUIInteraction);
        }
    }

    private boolean isViewImplementingClass(View view, Class<?> klass, boolean exact) {
        if (klass.isInstance(view))
            return true;

        if (exact) {
            return false;
        }

        // When exact is false, the interfaces declared directly by the view's own class are also
        // compared by identity; superclass interfaces are not checked.
        Class<?>[] interfaces = view.getClass().getInterfaces();
        for (Class<?> iface : interfaces) {
            if (iface == klass) {
                return true;
            }
        }

        return false;
    }

    public void addOnUIInteractionListener(OnUIInteractioListener listener) {
        // Null and duplicate listeners are ignored, and indexOf matches duplicates with equals.
        if (listener != null && _listeners.indexOf(listener) == -1) {
            _listeners.add(listener);
        }
    }

    public void removeOnUIInteractionListener(OnUIInteractioListener listener) {
        if (listener != null) {
            _listeners.remove(listener);
        }
    }
}
