package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Inject;

import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.utils.ActivityResolver;

@Module(library = true, injects = ViewHierarchyObserverExtension.class, complete = false)
public class ViewHierarchyObserverExtension implements Extension, ViewHierarchyObserver {
    @Override
    public void init() {
        // Only activities created after init are tracked. The application field must already be
        // injected.
        application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
    }

    @Override public void addViewHierarchyChangeListener(OnViewHierarchyChangeListener listener) {
        // Null and duplicate listeners are ignored. Duplicates are found by equals, through
        // indexOf.
        if(listener!=null && _viewHierarchyChangeListeners.indexOf(listener)==-1)_viewHierarchyChangeListeners.add(listener);
    }

    @Override public void removeViewHierarchyChangeListener(OnViewHierarchyChangeListener listener) {
        if(listener!=null){
            int index = _viewHierarchyChangeListeners.indexOf(listener);
            if(index!=-1){
                _viewHierarchyChangeListeners.remove(index);
            }
        }
    }

    //----- Private -----
    private ArrayList<OnViewHierarchyChangeListener> _viewHierarchyChangeListeners = new ArrayList<OnViewHierarchyChangeListener>();
    @Inject Application application;
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only the decor view is hooked here. Its attach callback starts the walk down the
            // tree.
            if(activity.getWindow()!=null && activity.getWindow().getDecorView()!=null){
                addOnAttachListener(activity.getWindow().getDecorView());
            }
        }
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    };
    protected View.OnAttachStateChangeListener _onAttachChangeListener = new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {
            // The view is reported before its children are hooked, so listeners see a parent
            // before its children. The group is null when the parent is not a ViewGroup.
            dispatchOnViewAdded(ActivityResolver.getActivity(v.getContext()),v.getParent() instanceof ViewGroup?(ViewGroup)v.getParent():null,v);
            if(v instanceof ViewGroup){ //Incase the view added is already attached with children
                ViewGroup group = (ViewGroup)v;
                //First make sure all our children are attached
                for(int i = group.getChildCount()-1; i >= 0; i--){
                    View child = group.getChildAt(i);
                    addOnAttachListener(child);
                }
                // A ViewGroup holds only one OnHierarchyChangeListener, so this replaces any
                // listener set elsewhere.
                group.setOnHierarchyChangeListener(_onHierachyChangeListener);
            }
        }
        @Override public void onViewDetachedFromWindow(View v) {
            // Unhooking also clears the tag, so if the view is attached again it is hooked afresh.
            removeOnAttachListener(v);
            if(v instanceof ViewGroup){ //Incase the view we are removing is already attached with children
                ((ViewGroup)v).setOnHierarchyChangeListener(null);
            }
            dispatchOnViewRemoved(ActivityResolver.getActivity(v.getContext()),v.getParent() instanceof ViewGroup?(ViewGroup)v.getParent():null,v);
        }
    };
    protected ViewGroup.OnHierarchyChangeListener _onHierachyChangeListener = new ViewGroup.OnHierarchyChangeListener() {
        @Override public void onChildViewAdded(View parent, View child) {
            //Add attach listeners to child in case of being removed
            if(child.getWindowToken()!=null){ //If already attached, dispatch
                addOnAttachListener(child);
                        dispatchOnViewAdded(ActivityResolver.getActivity(child.getContext()), (ViewGroup)parent, child);
                //Check for view children of our added child
                        if(child instanceof ViewGroup){
                            ViewGroup group = (ViewGroup)child;
                            ArrayList<View> children = getViewGroupChildren(group);
                            ArrayList<View> processed = new ArrayList<View>();
                            // Repeats until a pass finds no new children, because listeners may
                            // add views while a pass runs. Each pass skips the views from all
                            // earlier passes. Example: [a,b] is processed, a's listener adds c, and
                            // the next pass is [a,b,c] minus [a,b], which is [c].
                            while(children.size()>0){ //Keep looking for children
                                //Call onChildAddeds for this child
                                for(View child2 : children){
                                    // Skips views that a listener removed during this pass.
                                    if(group.indexOfChild(child2)>=0){//is still our child
                                        // Recursing through the same callback handles nested
                                        // groups depth-first.
                                        onChildViewAdded(group,child2);
                                    }
                                }
                                processed.addAll(children);
                                //Check for more children
                                children = getViewGroupChildren(group);
                                //remove from children the views we already processed
                                children.removeAll(processed);
                            }
                            // Installed only after the walk. Views added during the walk are
                            // caught by the rescans above instead.
                            group.setOnHierarchyChangeListener(_onHierachyChangeListener); //Set listener again
                        }
            }else{//Not currently attached so just add attach listener further dispatch will handle the dispatching once window attached
                // Not attached yet. The attach callback will report the child and hook its
                // children once it has a window.
                addOnAttachListener(child);
            }
        }
        @Override public void onChildViewRemoved(View parent, View child){
            //Remove attach listeners from child in case of being added again
                if(child.getWindowToken()==null){ //If not currently attached, means attached listeners are running so stop them
                    removeOnAttachListener(child);
                    if(child instanceof ViewGroup){
                        ((ViewGroup)child).setOnHierarchyChangeListener(null);
                    }
                }
        }
    };
    private void dispatchOnViewAdded(Activity activity, ViewGroup group, View view){
        // Listeners must not add or remove listeners from inside a callback. The ArrayList
        // iterator would throw ConcurrentModificationException.
        for(OnViewHierarchyChangeListener listener : _viewHierarchyChangeListeners)listener.onViewAdded(activity,group,view);
    }
    private void dispatchOnViewRemoved(Activity activity, ViewGroup group, View view){
        for(OnViewHierarchyChangeListener listener : _viewHierarchyChangeListeners)listener.onViewRemoved(activity,group,view);
    }
    private void addOnAttachListener(View view){
        // The tag marks a hooked view. Adding the listener twice would report each attach twice.
        if(view.getTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded)==null){
            view.setTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded,true);
            view.addOnAttachStateChangeListener(_onAttachChangeListener);
        }
    }
    private void removeOnAttachListener(View view){
        view.removeOnAttachStateChangeListener(_onAttachChangeListener);
        // Clearing the tag lets a later addOnAttachListener hook the view again.
        view.setTag(R.id.DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded,null);
    }
    private ArrayList<View> getViewGroupChildren(ViewGroup group){
        // Returns a copy, so the group may change while the caller iterates.
        ArrayList<View> views = new ArrayList<View>();
        for(int i = 0; i < group.getChildCount(); i++){ views.add(group.getChildAt(i)); }
        return views;
    }
    //------- Dependency Injection ------
    @Provides ViewHierarchyObserver provideViewObserver(){return this;}
}
