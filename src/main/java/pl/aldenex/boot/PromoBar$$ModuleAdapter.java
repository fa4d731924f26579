/*
 * Registers PromoBar as a library module whose only injects key is PromoBar's members. It
 * contributes no provides bindings, so getBindings is left as inherited.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of locally-defined bindings for {@link PromoBar}.
 *
 */
@SuppressWarnings("unchecked")
public final class PromoBar$$ModuleAdapter extends ModuleAdapter<PromoBar> {
  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.PromoBar",

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public PromoBar$$ModuleAdapter() {
    // complete=false lets SettingsManager and Handler be bound by other modules.
    super(PromoBar.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES,
    /*complete=*/false, /*library=*/true);
  }

  @Override public PromoBar newModule() {
    return new PromoBar();
  }

}
