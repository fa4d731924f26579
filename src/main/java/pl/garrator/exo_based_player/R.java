package pl.garrator.exo_based_player;

public final class R {
  private R() {}
}
