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
public final class VideoAds$$ModuleAdapter extends ModuleAdapter<VideoAds> {
  /**
   * This is the members key for pl.aldenex.utils.VideoAds, not for this module class with the same
   * simple name.
   */
  private static final String[] INJECTS = { "members/pl.aldenex.utils.VideoAds", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {};
  private static final Class<?>[] INCLUDES = new Class<?>[] {};

  public VideoAds$$ModuleAdapter() {
    super(VideoAds.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public VideoAds newModule() {
    return new VideoAds();
  }
}
