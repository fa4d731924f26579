/*
 * Dagger 1 module adapter for KeyboardStateManager used as a module: it registers the class for
 * members injection and contributes one provides binding for InputMethodManager. getBindings wraps
 * the given module instance in a ProvidesBinding whose get calls back into
 * provideInputMethodManager, so every lookup goes through that instance.
 */
package pl.aldenex.boot;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KeyboardStateManager$$ModuleAdapter extends ModuleAdapter<KeyboardStateManager> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.KeyboardStateManager", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public KeyboardStateManager$$ModuleAdapter() {
    // The flags are false for overrides, false for complete and true for library, matching the
    // @Module annotation, so dependencies such as Context may come from other modules.
    super(KeyboardStateManager.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public KeyboardStateManager newModule() {
    return new KeyboardStateManager();
  }

  @Override
  public void getBindings(BindingsGroup map, KeyboardStateManager module) {
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager> implements Provider<InputMethodManager> {
    private final KeyboardStateManager module;

    public ProvideInputMethodManagerProvidesAdapter(KeyboardStateManager module) {
      // The false flag makes this binding unscoped, so each get calls provideInputMethodManager
      // again.
      super("android.view.inputmethod.InputMethodManager", false, "pl.aldenex.boot.KeyboardStateManager", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public InputMethodManager get() {
      return module.provideInputMethodManager();
    }
  }
}
