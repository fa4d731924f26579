/*
 * Registers the boot Wakelock class as a module that supplies one wake lock, wrapped in a
 * ValueObject, under the name wakeLock. It lists the Wakelock and RequestWakelock classes as
 * injectable. The provides adapter forwards each request to the module's provideWakeLock method.
 */
package pl.aldenex.boot;

import android.os.PowerManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * A manifest of {@code @Provides} methods for {@link pl.aldenex.boot.Wakelock}.
 */
public final class Wakelock$$ModuleAdapter extends ModuleAdapter<Wakelock> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Wakelock", "members/pl.aldenex.commands.RequestWakelock", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public Wakelock$$ModuleAdapter() {
    super(Wakelock.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Wakelock newModule() {
    return new Wakelock();
  }

  @Override
  public void getBindings(BindingsGroup map, Wakelock module) {
    // The key begins with the Named qualifier, so only requests annotated @Named("wakeLock") for
    // ValueObject<PowerManager.WakeLock> resolve here; the $ marks WakeLock as a class nested in
    // PowerManager.
    map.contributeProvidesBinding("@javax.inject.Named(value=wakeLock)/gartevo.data.ValueObject<android.os.PowerManager$WakeLock>", new ProvideWakeLockProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ValueObject<WakeLock>>} which implements
   * {@link javax.inject.Provider}.
   */
  public static final class ProvideWakeLockProvidesAdapter extends ProvidesBinding<ValueObject<PowerManager.WakeLock>>
    implements Provider<ValueObject<PowerManager.WakeLock>> {
    private final Wakelock module;

    public ProvideWakeLockProvidesAdapter(Wakelock module) {
      // true makes the binding a singleton, so one wake lock object is shared by every injection
      // point that asks for this key.
      super("@javax.inject.Named(value=wakeLock)/gartevo.data.ValueObject<android.os.PowerManager$WakeLock>", true, "pl.aldenex.boot.Wakelock", "provideWakeLock");
      setLibrary(true);
      this.module = module;
    }

    @Override
    public ValueObject<PowerManager.WakeLock> get() {
      return module.provideWakeLock();
    }
  }
}
