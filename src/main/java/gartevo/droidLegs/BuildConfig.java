package gartevo.droidLegs;

/**
 *  Auto-generated class which contains DEBUG flag.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
