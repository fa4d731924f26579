/*
 * Acts both as an extension that reacts to navigation and as a Dagger module that provides
 * InputMethodManager. init registers a listener on the injected path; when a node is added or
 * removed, its type is mapped through ScreenType.valueOf and, for LOGIN only, a show or hide
 * keyboard command is taken from its provider, given the current activity's focused view and run.
 * The fields must be injected before init or the provider method is used.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.ShowKeyboard;
import pl.aldenex.views.ScreenType;

@Module(library = true, injects = KeyboardStateManager.class, complete = false)
public class KeyboardStateManager implements Extension {

    @Inject
    Context context;
    @Inject
    gartevo.droidLegs.extensions.path.Path<PathNode> path;
    @Inject
    @Named("current")
    Provider<Activity> currentActivity;
    @Inject
    Provider<ShowKeyboard> showKeyboard;
    @Inject
    Provider<HideKeyboard> hideKeyboard;

    @Override
    public void init() {
        // Show the keyboard when the login screen opens and hide it when it closes.
        path.addOnChangeListener(new gartevo.droidLegs.extensions.path.Path.OnChangeListener<PathNode>() {

            @Override
            public void onPathNodeAdded(PathNode pathNode) {
                if (ScreenType.valueOf(pathNode.getType()) == ScreenType.LOGIN) {
                    // The focused view is read when the node changes, so it is whichever view
                    // holds focus at that moment; getCurrentFocus returns null when nothing is
                    // focused.
                    showKeyboard.get().init(currentActivity.get().getCurrentFocus()).run();
                }
            }

            @Override
            public void onPathNodeRemoved(PathNode pathNode) {
                if (ScreenType.valueOf(pathNode.getType()) == ScreenType.LOGIN) {
                    hideKeyboard.get().init(currentActivity.get().getCurrentFocus()).run();
                }
            }
        });
    }

    @Provides
    public InputMethodManager provideInputMethodManager() {
        // getSystemService returns Object, hence the cast; context must already be injected into
        // this instance.
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
