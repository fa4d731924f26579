package pl.garrator.exo_based_player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
