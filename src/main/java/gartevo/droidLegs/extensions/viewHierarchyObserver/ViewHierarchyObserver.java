package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports views as they are attached to or detached from the window of any activity.
 */
public interface ViewHierarchyObserver {

    void addViewHierarchyChangeListener(OnViewHierarchyChangeListener listener);

    void removeViewHierarchyChangeListener(OnViewHierarchyChangeListener listener);

    interface OnViewHierarchyChangeListener {
        /**
         * parent is null when the view's parent is not a ViewGroup.
         */
        void onViewAdded(Activity activity, ViewGroup parent, View view);

        void onViewRemoved(Activity activity, ViewGroup parent, View view);
    }
}
