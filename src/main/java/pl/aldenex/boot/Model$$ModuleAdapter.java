/*
 * Dagger 1 adapter for the boot Model module, which shares its simple name with
 * pl.aldenex.model.Model, so the fully qualified names in keys and types keep them apart. It
 * registers the model class for members injection and contributes one provides binding whose get
 * delegates to provideModel.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class Model$$ModuleAdapter extends ModuleAdapter<Model> {
  private static final String[] INJECTS = { "members/pl.aldenex.model.Model", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Model$$ModuleAdapter() {
    super(Model.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Model newModule() {
    return new Model();
  }

  @Override
  public void getBindings(BindingsGroup map, Model module) {
    map.contributeProvidesBinding("pl.aldenex.model.Model", new ProvideModelProvidesAdapter(module));
  }

  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<pl.aldenex.model.Model> implements Provider<pl.aldenex.model.Model> {
    private final Model module;

    public ProvideModelProvidesAdapter(Model module) {
      // true is the singleton flag, so the first result of provideModel is cached and returned for
      // later lookups.
      super("pl.aldenex.model.Model", true, "pl.aldenex.boot.Model", "provideModel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public pl.aldenex.model.Model get() {
      return module.provideModel();
    }
  }
}
