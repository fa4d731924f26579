/*
 * Turns navigation in the app into one stream of (ScreenType, Bundle) events for registered
 * listeners. Three sources feed the private track method. Completed path traversals report leaf
 * screens. ScreenPager views report their visible subscreen. Registered activities of the listed
 * classes report the screens that run as separate activities. Subscreen changes are coalesced
 * through the injected Handler, so only the last change before the posted task runs is reported.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Preloader;
import pl.aldenex.activities.Video;
import pl.aldenex.activities.Welcome;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenPager;
import pl.aldenex.views.ScreenType;

/**
 * One instance per injection graph, so each source above is hooked up only once.
 */
@Singleton
public class NavigationTracker {

    //	_______________________________________________________________________ INTERFACES
    public interface OnNavigationListener {

        //	_______________________________________________________________________ EVENTS
        void onNavigation(ScreenType screenType, Bundle args);
    }

    //	_______________________________________________________________________ ATTRIBUTES
    private List<OnNavigationListener> _listeners;
    private Path<PathNode>             _path;
    private ApplicationLifecycle       _appLifecycle;
    private ViewHierarchyObserver      _viewObserver;
    /**
     * The latest subscreen waiting to be reported, or null when nothing is pending. It is written
     * by view callbacks and cleared by trackSubscreenTask.
     */
    private ScreenType                 _subscreenToTrack;
    private Handler                    _handler;

    //	_______________________________________________________________________ CONSTRUCTION AND DECONSTRUCTION
    @Inject
    public NavigationTracker(Path<PathNode> path, ViewHierarchyObserver viewObserver, ApplicationLifecycle appLifecycle, Handler handler) {
        _listeners = new ArrayList<>();
        _path      = path;
        _appLifecycle = appLifecycle;
        _viewObserver = viewObserver;
        _handler   = handler;
        _path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {
            @Override
            public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal) {
            }

            @Override
            public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal) {
                try {
                    // valueOf throws for a node type with no matching ScreenType. The empty catch
                    // then drops the event, so such nodes are never reported.
                    ScreenType screenType = ScreenType.valueOf(_path.getLastNode().getType());
                    // Screens that have subscreens are not reported here, because their pager
                    // reports the visible subscreen instead.
                    if ( ScreenDescription.valueOf( screenType ).getSubscreensCount() == 0 ) {
                        track( screenType, _path.getLastNode().getArguments() );
                    }
                } catch (Exception e) {}
            }
        });

        // initialize subscreen tracking
        final Runnable trackSubscreenTask = new Runnable() {
            @Override
            public void run() {
                if (_subscreenToTrack != null) {
                    track(_subscreenToTrack, null);
                    _subscreenToTrack = null;
                }
            }
        };
        _viewObserver.addViewHierarchyChangeListener(new ViewHierarchyObserver.OnViewHierarchyChangeListener() {
            @Override
            public void onViewAdded(Activity activity, ViewGroup contentViewGroup, final View view) {
                if (view instanceof ScreenPager) {
                    ScreenPager pager = (ScreenPager) view;

                    // NavigationTracker.this is the owner key, so onViewRemoved can detach exactly
                    // these listeners with removeAllListeners.
                    pager.getCurrentScreenType().addListener(new IValueChangeListener<ScreenType>() {
                        @Override
                        public void onChange(ScreenType value) {
                            onSubscreenChanged((ScreenPager) view);
                        }
                    }, NavigationTracker.this);

                    // A pager that already shows a screen when added is reported at once, without
                    // waiting for a change.
                    if (pager.getCurrentScreenType().getValue() != null) {
                        onSubscreenChanged(pager);
                    }
                }
            }

            @Override
            public void onViewRemoved(Activity activity, ViewGroup contentViewGroup, View view) {
                if (view instanceof ScreenPager) {
                    ((ScreenPager) view).getCurrentScreenType().removeAllListeners(NavigationTracker.this);
                }
            }

            private void onSubscreenChanged(ScreenPager pager) {
                // Descends through nested pagers, so only the innermost visible screen is
                // reported.
                if (pager.getCurrentScreen() instanceof ScreenPager) {
                    onSubscreenChanged((ScreenPager) pager.getCurrentScreen());
                }

                else if (pager.getCurrentScreenType().getValue() != null) {
                    _subscreenToTrack = pager.getCurrentScreenType().getValue();
                    // Removing before posting coalesces changes. If A and then B arrive before the
                    // handler runs, only one task runs and it reports B.
                    _handler.removeCallbacks(trackSubscreenTask);
                    _handler.post(trackSubscreenTask);
                }
            }
        });

        // track screens that are shown as separate activities
        _appLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onActivityRegistered(Activity activity) {
                // Reported once, when the activity registers. The intent extras are passed as they
                // are and may be null.
                if (activity instanceof Preloader) {
                    track(ScreenType.PRELOADER, activity.getIntent().getExtras());
                }

                else if (activity instanceof Welcome) {
                    track(ScreenType.WELCOME, activity.getIntent().getExtras());
                }

                else if (activity instanceof ConnectionType) {
                    track(ScreenType.CONNECTION_TYPE, activity.getIntent().getExtras());
                }

                else if (activity instanceof Video) {
                    track(ScreenType.VIDEO, activity.getIntent().getExtras());
                }

                else if (activity instanceof pl.aldenex.activities.Error) {
                    track(ScreenType.ERROR, activity.getIntent().getExtras());
                }
            }

            @Override
            public void onActivityUnregistered(Activity activity) {
            }
        });
    }

    //	_______________________________________________________________________ METHODS
    private void track(ScreenType screenType, Bundle args) {
        // Listeners are called in the order they were added.
        for (OnNavigationListener listener : _listeners) {
            listener.onNavigation(screenType, args);
        }
    }

    public void addOnNavigationListener(OnNavigationListener listener) {
        // Rejects null and any listener already present according to equals, so each listener is
        // called once per event.
        if (listener != null && _listeners.indexOf(listener) == -1) {
            _listeners.add(listener);
        }
    }

    public void removeOnNavigationListener(OnNavigationListener listener) {
        if (listener != null) {
            _listeners.remove(listener);
        }
    }
}
