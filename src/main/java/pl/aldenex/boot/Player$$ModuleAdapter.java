package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of locally-defined bindings for {@link Player}.
 *
 */
@SuppressWarnings("unchecked")
public final class Player$$ModuleAdapter extends ModuleAdapter<Player> {
  /**
   * These entries match the injects attribute. The first names pl.aldenex.player.Player, which is
   * not this module class.
   */
  private static final String[] INJECTS = {
    "members/pl.aldenex.player.Player",
    "members/pl.aldenex.boot.Player",

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public Player$$ModuleAdapter() {
    super(Player.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES,
    /*complete=*/false, /*library=*/true);
  }

  @Override public Player newModule() {
    return new Player();
  }

  @Override public void getBindings(BindingsGroup map, Player module) {
    // The key is the unqualified type name android.media.Player, so only plain requests for that
    // type resolve here.
    map.contributeProvidesBinding("android.media.Player",
        new ProvidePlayerProvidesAdapter(module));
  }

  /**
   * Provides a new instance of a {@code android.media.Player}.
   */
  public static final class ProvidePlayerProvidesAdapter extends ProvidesBinding<android.media.Player>
      implements  Provider<android.media.Player> {
    private final Player module;

    public ProvidePlayerProvidesAdapter(Player module) {
      // false leaves the result uncached, so every get calls providePlayer again. The PathView
      // provider, by contrast, passes true.
      super("android.media.Player", false, "pl.aldenex.boot.Player", "providePlayer");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.media.Player get() {
      return module.providePlayer();
    }
  }

}
