package pl.aldenex.boot;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;

/**
 * A binding representing an object's members. Beyond construction, parameters are injected via
 * fields.
 *
 */
public final class PromoBar$$InjectAdapter extends Binding<PromoBar> implements Provider<PromoBar>, MembersInjector<PromoBar> {
  private Binding<Handler> handler;
  private Binding<SettingsManager> settingsManager;

  public PromoBar$$InjectAdapter() {
    // The members key must match the "members/pl.aldenex.boot.PromoBar" entry in the module's
    // INJECTS list.
    super("pl.aldenex.boot.PromoBar", "members/pl.aldenex.boot.PromoBar", false,
        pl.aldenex.boot.PromoBar.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Both keys are plain type names because neither field carries a qualifier. Adding one to a
    // field means changing its key here too.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", pl.aldenex.boot.PromoBar.class,
        getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", pl.aldenex.boot.PromoBar.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings this binding depends on to the given sets.
   *
   * @param getBindings a set of bindings. Binding#attach should be called on these instances.
   * @param injectedBindings a set of injected bindings. Binding#attach will not be called on these.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectedBindings) {
    // Both are field dependencies, so both go into the injected set and none into the get set.
    injectedBindings.add(handler);
    injectedBindings.add(settingsManager);
  }

  /**
   * Returns a provided instance.
   */
  @Override public pl.aldenex.boot.PromoBar get() {
    // Both fields stay null until injectMembers finishes.
    pl.aldenex.boot.PromoBar result = new pl.aldenex.boot.PromoBar();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that this {@code Binding} is
   * responsible for injecting.
   */
  @Override public void injectMembers(pl.aldenex.boot.PromoBar object) {
    // This requires attach to have run, because both bindings are null until then.
    object.handler = handler.get();
    object.settingsManager = settingsManager.get();
  }

}
