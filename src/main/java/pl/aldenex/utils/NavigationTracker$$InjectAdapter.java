/*
 * A dependency-injection binding that builds NavigationTracker for the Dagger 1 runtime. The
 * linker calls attach first to resolve the four dependency bindings by their string keys.
 * getDependencies then reports those bindings so that the graph can validate and link them. get
 * finally asks each binding for its instance and calls the injectable constructor.
 */
package pl.aldenex.utils;

import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A {@code Binding<NavigationTracker>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating NavigationTrackers using the {@link pl.aldenex.utils.NavigationTracker#NavigationTracker
 * NavigationTracker} injectable constructor.
 * <li>Injecting dependencies to the NavigationTracker.
 * </ul>
 */
public final class NavigationTracker$$InjectAdapter
    extends dagger.internal.Binding<pl.aldenex.utils.NavigationTracker>
    implements javax.inject.Provider<pl.aldenex.utils.NavigationTracker> {
    /**
     * Each field is null until attach runs, so get() works only after linking.
     */
    private Binding<ApplicationLifecycle> applicationLifecycle;
    private Binding<Handler> handler;
    private Binding<Path<PathNode>> path;
    private Binding<ViewHierarchyObserver> viewObserver;

    public NavigationTracker$$InjectAdapter() {
        // Passes the provider key, the members-injection key, true for singleton scope, and the
        // class the binding requires.
        super("pl.aldenex.utils.NavigationTracker", "members/pl.aldenex.utils.NavigationTracker", true,
                NavigationTracker.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key string must match the fully qualified generic type exactly, including the
        // PathNode parameter, or no binding is found.
        path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>",
                NavigationTracker.class, getClass().getClassLoader());
        viewObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver",
                NavigationTracker.class, getClass().getClassLoader());
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle",
                NavigationTracker.class, getClass().getClassLoader());
        handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NavigationTracker.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are needed to call the constructor, and none is used for member injection, so
        // the second set stays empty.
        getBindings.add(path);
        getBindings.add(viewObserver);
        getBindings.add(applicationLifecycle);
        getBindings.add(handler);
    }

    @Override
    public NavigationTracker get() {
        // The argument order follows the constructor's parameters: path, view observer, lifecycle,
        // handler.
        return new NavigationTracker(path.get(), viewObserver.get(), applicationLifecycle.get(), handler.get());
    }
}
