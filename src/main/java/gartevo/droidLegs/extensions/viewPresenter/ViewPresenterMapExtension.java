/*
 * Attaches presenter objects to Android views as they enter activity view hierarchies, choosing a
 * presenter class through registered view-class mappings, and drives each presenter's lifecycle
 * from activity callbacks. init registers an activity lifecycle callback with the Application and
 * a hierarchy listener with the ViewHierarchyObserver, so it must run after field injection. Each
 * presenter and its mapping are stored in view tags, which the recursive pause, resume and save
 * traversals read back. Saved state holders are kept per activity from creation until stop, and
 * are taken up again when a view with the same id and mapped class reappears. The class also acts
 * as a Dagger module providing itself as ViewPresenterMap.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.R;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

@dagger.Module(injects = gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension.class, complete = false, library = true)
public class ViewPresenterMapExtension implements gartevo.droidLegs.extensions.Extension, gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap {
    // #Private consts
    private static final String VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUDNLE_KEY = "ViewPresenterMap_presenterHoldersBundleKey";
    /**
     * The two keys store parallel lists written together: serializable holders carrying view id
     * and mapped class, and the parcelable presenter states in the same index order.
     */
    private static final String VIEW_PRESENTER_MAP_PRESENTER_STATES_BUDNLE_KEY = "ViewPresenterMap_presenterStatesBundleKey";

    // #Injected members
    @Inject
    gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver viewObserver;
    /**
     * Fallback injector for creating presenters when a view's context offers no "injectorservice".
     */
    @Inject
    @Named("root")
    dagger.ObjectGraph rootInjector;
    @Inject
    Application application;
    @Inject
    ViewPresenterLifecycleController presenterLifecycleController;

    // #Private members
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallback;
    private gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver.OnViewHierarchyChangeListener _viewHierarchyCachangeListener;
    /**
     * Checked only by onViewAdded and onViewRemoved; the lifecycle traversals still act on views
     * that already carry a presenter tag.
     */
    private boolean _isEnabled = true;
    /**
     * Order matters: onViewAdded searches from the end, so later map calls take precedence.
     */
    private ArrayList<ViewPresenterMapping> _mappings = new ArrayList<ViewPresenterMapping>();
    /**
     * A value may be null when the activity was created without saved holders.
     */
    private HashMap<Activity, ArrayList<ViewPresenterStateHolder>> _presenterStateHoldersByActivity = new HashMap<Activity, ArrayList<ViewPresenterStateHolder>>();
    /**
     * Holds activities between resume and pause; onViewAdded resumes a new presenter at once only
     * when its activity is in this list.
     */
    private List<Activity> _runningActivities = new ArrayList<Activity>();

    // #Public methods
    @Override
    public void init() {
        _activityLifecycleCallback = new Application.ActivityLifecycleCallbacks() {
            @SuppressWarnings("unchecked")
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ArrayList<ViewPresenterStateHolder> presenterHolders = null;

                // Example: holders [A, B] and states [sA, sB] give A.savedState = sA and
                // B.savedState = sB, matched by position, as onActivitySaveInstanceState stored
                // them.
                if (savedInstanceState!=null) {
                    presenterHolders = (ArrayList<ViewPresenterStateHolder>)savedInstanceState.getSerializable(VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUDNLE_KEY);
                    if (presenterHolders!=null && presenterHolders.size()>0) {
                        ArrayList<Parcelable> statesArray = savedInstanceState.getParcelableArrayList(VIEW_PRESENTER_MAP_PRESENTER_STATES_BUDNLE_KEY);
                        for (int i=0; i<presenterHolders.size(); ++i) {
                            presenterHolders.get(i).savedState = statesArray.get(i);
                        }
                    }
                }

                // The entry is stored even when null, replacing any older list for the same
                // activity.
                _presenterStateHoldersByActivity.put(activity, presenterHolders);
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
                _runningActivities.add(activity);
                if (activity.getWindow()!=null && activity.getWindow().getDecorView()!=null) {
                    // The recursive walk resumes every presenter already tagged in the decor
                    // view's hierarchy.
                    resumePresenters(activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                _runningActivities.remove(activity);
                if (activity.getWindow()!=null && activity.getWindow().getDecorView()!=null) {
                    // The configuration-change flag lets pausePresenters skip presenters whose
                    // mapping retains them, so they stay live while the activity is recreated.
                    pausePresenters(activity.getWindow().getDecorView(), activity.isChangingConfigurations());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                _presenterStateHoldersByActivity.put(activity, null);
                // Once the activity stops, leftover holders are dropped, so views added afterwards
                // cannot pick up stale state.
                _presenterStateHoldersByActivity.remove(activity);
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity.getWindow()!=null && activity.getWindow().getDecorView()!=null) {
                    ArrayList<ViewPresenterStateHolder> presenterStates = new ArrayList<ViewPresenterStateHolder>();
                    savePresenterStates(activity.getWindow().getDecorView(), presenterStates, activity.isChangingConfigurations());

                    // Keys are written only when some presenter produced state, so an activity
                    // with nothing to save restores with a null holder list.
                    if (presenterStates.size() > 0) {
                        ArrayList<Parcelable> statesArray = new ArrayList<Parcelable>();
                        for (int i=0; i<presenterStates.size();++i) {
                            statesArray.add(presenterStates.get(i).savedState);
                        }
                        outState.putParcelableArrayList(VIEW_PRESENTER_MAP_PRESENTER_STATES_BUDNLE_KEY, statesArray);
                        outState.putSerializable(VIEW_PRESENTER_MAP_PRESENTER_HOLDERS_BUDNLE_KEY, presenterStates);
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                _presenterStateHoldersByActivity.remove(activity);
            }
        };
        // From here on, every activity of the application feeds these callbacks.
        this.application.registerActivityLifecycleCallbacks(_activityLifecycleCallback);

        _viewHierarchyCachangeListener = new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
            @Override
            public void onViewAdded(Activity activity, ViewGroup parentView, View view) {
                ViewPresenterMapExtension.this.onViewAdded(activity, view);
            }
            @Override
            public void onViewRemoved(Activity activity, ViewGroup parentView, View view) {
                ViewPresenterMapExtension.this.onViewRemoved(activity, view);
            }
        };
        // Hierarchy changes reach the private onViewAdded and onViewRemoved, which attach and
        // detach presenters.
        viewObserver.addViewHierarchyChangeListener(this._viewHierarchyCachangeListener);
    }

    // #Private methods
    private void onViewAdded(Activity activity, View view) {
        if (!_isEnabled) {
            return;
        }
        // A view re-added while it still has a presenter tag keeps that presenter instead of
        // getting a second one.
        if (view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter)!=null) {
            // already has a presenter
            return;
        }

        ViewPresenterMapping mapping = null;
        // Last matching mapping wins (matching allows inheritance), so later mappings override earlier ones
        for (int i=_mappings.size()-1; i>=0; --i) {
            // Example: with mappings [View→P1, Button→P2], a Button matches both, and the backward
            // loop stops at P2.
            if (isViewImplementingClass(view, _mappings.get(i).viewClass)) {
                mapping = _mappings.get(i);
                break;
            }
        }
        if (mapping==null) {
            return;
        }
        // The mapping tag is read later by onViewRemoved, pausePresenters and savePresenterStates
        // for the retain flag and the mapped view class.
        view.setTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping, mapping);

        // check for saved presenter
        ViewPresenterStateHolder presenterState = null;
        ArrayList<ViewPresenterStateHolder> storedStateHolders = _presenterStateHoldersByActivity.get(activity);
        // Reuse of a live instance needs a view id, a retaining mapping and saved holders, because
        // holders are matched by id and mapped view class.
        if (view.getId()!=View.NO_ID && mapping.retainInstanceOnConfigurationChange && storedStateHolders !=null && storedStateHolders.size()>0) {
            // has a possible presenter
            for (ViewPresenterStateHolder item:storedStateHolders) {
                if (item.instance!=null &&
                        item.viewId==view.getId() &&
                        item.mappedViewClass.equals(mapping.viewClass)) {
                    presenterState = item;
                    break;
                }
            }

            if (presenterState!=null) {
                view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, presenterState.instance);
                // The retained instance gets its new view directly, skips construction and
                // onPostConstruct, and its holder is removed so it cannot be matched twice.
                presenterState.instance.setView(view);
                storedStateHolders.remove(presenterState);

                if (_runningActivities.indexOf(activity)!=-1) {
                    this.presenterLifecycleController.resume(presenterState.instance, R.id.DroidLegs_ViewPresenterMap_id);
                }

                return;
            }
        }

        ViewPresenter presenter = null;

        ObjectGraph injector = resolveInjectorForView(view);

        if (injector==null) {
            return;
        }

        try {
            // First tries the resolved injector; on any exception falls back to the no-argument
            // constructor, and if both fail, logs both exceptions and leaves presenter null.
            presenter = (ViewPresenter)injector.get(mapping.presenterClass);
        } catch (Exception e) {
            try {
                presenter = (ViewPresenter)mapping.presenterClass.newInstance();
            } catch (Exception ee) {
                Log.i("DroidLegs", "ViewPresenterMap exception #1: " + e);
                Log.i("DroidLegs", "ViewPresenterMap exception #2: " + ee);
            }
        }

        if (presenter==null) {
            // presenter could not be created
            return;
        }

        // onPostConstruct runs before the presenter is tagged on the view and handed its view.
        presenter.onPostConstruct();

        view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, presenter);
        this.presenterLifecycleController.setView(presenter, view);

        // restore presenter state
        if (view.getId()!=View.NO_ID && storedStateHolders !=null && storedStateHolders.size()>0) {
            // has a possible presenter
            for (ViewPresenterStateHolder item:storedStateHolders) {
                // This second scan looks for holders carrying parcelled state rather than a live
                // instance; presenterState is still null here, because a matched live instance
                // returns above.
                if (item.savedState!=null &&
                        item.viewId==view.getId() &&
                        item.mappedViewClass.equals(mapping.viewClass)) {
                    presenterState = item;
                    break;
                }
            }

            if (presenterState!=null) {
                // State is restored after the view is set and before any resume; the used holder
                // is removed so no other view can claim it.
                this.presenterLifecycleController.restoreInstanceState(presenter, presenterState.savedState);
                storedStateHolders.remove(presenterState);
            }
        }

        // If the activity is not running yet, the presenter is resumed later by resumePresenters
        // in onActivityResumed.
        if (_runningActivities.indexOf(activity)!=-1) {
            this.presenterLifecycleController.resume(presenter, R.id.DroidLegs_ViewPresenterMap_id);
        }
    }

    private void onViewRemoved(Activity activity, View view) {
        if (!_isEnabled) {
            return;
        }
        ViewPresenter presenter = (ViewPresenter)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);
        if (presenter==null) {
            // no matching presenter
            return;
        }

        // The tag and the presenter's view are cleared first, so a later re-add of this view
        // creates or reclaims a presenter.
        view.setTag(R.id.DroidLegs_ViewPresenterMap_presenter, null);
        this.presenterLifecycleController.setView(presenter, null);

        // Only a retaining mapping during a configuration change keeps the presenter alive; in
        // every other case it is paused and released.
        if (!activity.isChangingConfigurations() ||
                !((ViewPresenterMapping)view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping)).retainInstanceOnConfigurationChange) {
            this.presenterLifecycleController.pause(presenter);
            this.presenterLifecycleController.release(presenter);
        }
    }

    /**
     * Depth-first over the whole subtree, applying to each tagged presenter the same retain rule
     * as onViewRemoved.
     */
    private void pausePresenters(View view, boolean isChangingConfigurations) {
        ViewPresenter presenter = (ViewPresenter)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);

        if (presenter!=null) {
            if (!isChangingConfigurations ||
                    !((ViewPresenterMapping) view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping)).retainInstanceOnConfigurationChange) {
                this.presenterLifecycleController.pause(presenter, R.id.DroidLegs_ViewPresenterMap_id);
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewAsViewGroup = (ViewGroup)view;

            for (int i=0, lim=viewAsViewGroup.getChildCount(); i<lim; ++i ) {
                pausePresenters(viewAsViewGroup.getChildAt(i), isChangingConfigurations);
            }
        }
    }

    /**
     * Resumes the presenter on this view, then every presenter below it, depth-first.
     */
    private void resumePresenters(View view) {
        ViewPresenter presenter = (ViewPresenter)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);

        if (presenter!=null) {
            this.presenterLifecycleController.resume(presenter, R.id.DroidLegs_ViewPresenterMap_id);
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewAsViewGroup = (ViewGroup)view;

            for (int i=0, lim=viewAsViewGroup.getChildCount(); i<lim; ++i ) {
                resumePresenters(viewAsViewGroup.getChildAt(i));
            }
        }
    }

    private void savePresenterStates(View view, ArrayList<ViewPresenterStateHolder> presenterStates, boolean isChangingConfigurations) {
        // Views without an id are skipped, because restoring matches holders by view id.
        if (view.getId()!=View.NO_ID) {
            ViewPresenter presenter = (ViewPresenter)view.getTag(R.id.DroidLegs_ViewPresenterMap_presenter);

            if (presenter!=null) {
                ViewPresenterStateHolder state = null;
                ViewPresenterMapping mapping = (ViewPresenterMapping)view.getTag(R.id.DroidLegs_ViewPresenterMap_viewPresenterMapping);
                // A retained presenter is kept as a live instance with no parcel; otherwise its
                // parcelled state is kept, and a null state yields no holder at all.
                if (isChangingConfigurations && mapping.retainInstanceOnConfigurationChange) {
                    state = new ViewPresenterStateHolder();
                    state.instance = presenter;
                } else {
                    Parcelable savedState = this.presenterLifecycleController.saveInstanceState(presenter);
                    if (savedState!=null) {
                        state = new ViewPresenterStateHolder();
                        state.savedState = savedState;
                    }
                }

                if (state!=null) {
                    // The view id and the mapped view class are the keys onViewAdded uses to find
                    // this holder again.
                    state.viewId = view.getId();
                    state.mappedViewClass = mapping.viewClass;
                    presenterStates.add(state);
                }
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewAsViewGroup = (ViewGroup)view;

            for (int i=0, lim=viewAsViewGroup.getChildCount(); i<lim; ++i ) {
                // Children are visited even when the parent has no id, so nested views with ids
                // are still saved.
                savePresenterStates(viewAsViewGroup.getChildAt(i), presenterStates, isChangingConfigurations);
            }
        }
    }

    private ObjectGraph resolveInjectorForView(View view) {
        // A context that answers "injectorservice" with an ObjectGraph takes precedence over the
        // root graph.
        ObjectGraph injector = (ObjectGraph)view.getContext().getSystemService("injectorservice");
        if (injector!=null) {
            return injector;
        }

        return this.rootInjector;
    }

    private boolean isViewImplementingClass(View view, Class<?> classToImplement) {
        if (classToImplement.isInstance(view)) {
            return true;
        }

        Class<?>[] interfaces = view.getClass().getInterfaces();

        for (int i=0; i< interfaces.length;++i) {
            if (interfaces[i]==classToImplement) {
                return true;
            }
        }
        return false;
    }

    // #ViewPresenterMap
    @Override
    public void setEnabled(boolean enabled) {
        _isEnabled = enabled;
    }

    @Override
    public boolean getEnabled() {
        return _isEnabled;
    }

    @Override
    public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass) {
        // Mappings made without the flag are never retained across configuration changes.
        map(viewClass, presenterClass, false);
    }

    @Override
    public <ViewType> void map(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass, boolean isInstanceRetainedOnConfigurationChange) {
        ViewPresenterMapping mapping = new ViewPresenterMapping();
        mapping.viewClass = viewClass;
        mapping.presenterClass = presenterClass;
        mapping.retainInstanceOnConfigurationChange = isInstanceRetainedOnConfigurationChange;

        // Duplicates are allowed; the newest matching entry wins in onViewAdded.
        _mappings.add(mapping);
    }

    @Override
    public void unmap(Class<?> viewClass) {
        // A null presenter class removes every mapping for the view class.
        unmap(viewClass, null);
    }

    @Override
    public <ViewType> void unmap(Class<? extends ViewType> viewClass, Class<? extends ViewPresenter<ViewType>> presenterClass) {
        ListIterator<ViewPresenterMapping> iterator = _mappings.listIterator();

        while(iterator.hasNext()) {
            ViewPresenterMapping mapping = iterator.next();
            if (mapping.viewClass.equals(viewClass) &&
                    (presenterClass==null || mapping.presenterClass.equals(presenterClass))) {
                iterator.remove();
                // With a presenter class, only the first matching entry is removed; for example
                // [V→P, V→P] becomes [V→P].
                if (presenterClass!=null) {
                    break;
                }
            }
        }
    }

    @Override
    public <ViewType> ViewPresenter<ViewType> getViewPresenter(ViewType view) {
        if (view instanceof View) {
            // Returns null for non-View arguments and for views that have no presenter tag.
            return (ViewPresenter<ViewType>)((View)view).getTag(R.id.DroidLegs_ViewPresenterMap_presenter);
        }

        return null;
    }

    // #Private classes
    private static class ViewPresenterMapping {
        public Class<?> viewClass;
        /**
         * Created reflectively in onViewAdded when the injector cannot supply it, so it needs an
         * accessible no-argument constructor.
         */
        public Class<? extends ViewPresenter<?>> presenterClass;
        public boolean retainInstanceOnConfigurationChange;
    }

    // #Module
    @Provides
    @Singleton
    ViewPresenterLifecycleController provideViewPresenterLifecycleController() {
        // The @Singleton annotation on this method is what makes injected users share one
        // controller.
        return new ViewPresenterLifecycleController();
    }

    @Provides
    @Singleton
    ViewPresenterMap provideViewMediatorMap() {
        return this;
    }
}
