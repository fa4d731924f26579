package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of types that contribute method code to objects graphs.
 * <p/>
 * Override {@link ModuleAdapter#getBindings} to provide method bindings to the
 * object graph and {@link ModuleAdapter#injectStatics} to prime static type
 * injections.
 * <p/>
 * Multibindings are configured by {@link ModuleAdapter#getBindings}.
 */
public final class Utils$$ModuleAdapter extends ModuleAdapter<Utils> {
  private static final String[] INJECTS = { "members/pl.aldenex.utils.AppUpdater", "members/pl.aldenex.utils.SmartAdUtils", "members/pl.aldenex.utils.GemiusStream", "members/pl.aldenex.utils.WakeLockUtils", "members/pl.aldenex.boot.Utils", "members/pl.aldenex.utils.PromoBarDescriptionsUpdater", "members/pl.aldenex.utils.PlayerTokenParamsGenerator", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {};
  private static final Class<?>[] INCLUDES = new Class<?>[] {};

  public Utils$$ModuleAdapter() {
    // These flags must match the annotation: no overrides, complete=false, library=true, and no
    // includes or static injections.
    super(Utils.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Relies on Utils keeping a public no-argument constructor.
   */
  @Override public Utils newModule() {
    return new Utils();
  }
}
