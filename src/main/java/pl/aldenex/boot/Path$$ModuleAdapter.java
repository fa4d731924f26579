/*
 * Dagger 1 adapter for the Path module. getBindings contributes four provides bindings under
 * string keys: the navigation path, a goToSubscreen signal and two default-screen value holders,
 * each key joining an optional Named qualifier to the type. Every nested adapter keeps the module
 * instance it was built with and forwards get to the matching module method, and all four are
 * singletons, so each method's result is created once and reused.
 */
package pl.aldenex.boot;

import android.os.Bundle;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.signals.Signal;

import pl.aldenex.views.ScreenType;

public final class Path$$ModuleAdapter extends ModuleAdapter<Path> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Path", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Path$$ModuleAdapter() {
    super(Path.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public Path newModule() {
    return new Path();
  }

  @Override
  public void getBindings(BindingsGroup map, Path module) {
    // This is the key KeyboardStateManager requests for its path field, so that field receives the
    // object this binding returns.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvidePathProvidesAdapter(module));
    // Key strings must match requesters exactly; a Signal<ScreenType> requested without
    // @Named("goToSubscreen") would not resolve here.
    map.contributeProvidesBinding("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", new ProvideGoToSubscreenProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", new ProvideDefaultScreenTypeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", new ProvideDefaultScreenArgumentsProvidesAdapter(module));
  }

  public static final class ProvidePathProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.path.Path<PathNode>> implements Provider<gartevo.droidLegs.extensions.path.Path<PathNode>> {
    private final Path module;

    public ProvidePathProvidesAdapter(Path module) {
      // The true flag marks the binding singleton, so providePath, and with it pathProvider.get(),
      // runs once and its result is reused.
      super("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", true, "pl.aldenex.boot.Path", "providePath");
      this.module = module;
      // setLibrary(true) stops the graph from reporting this binding as unused when nothing in
      // this module's injects list depends on it.
      setLibrary(true);
    }

    @Override
    public gartevo.droidLegs.extensions.path.Path<PathNode> get() {
      return module.providePath();
    }
  }

  public static final class ProvideGoToSubscreenProvidesAdapter extends ProvidesBinding<Signal<ScreenType>> implements Provider<Signal<ScreenType>> {
    private final Path module;

    public ProvideGoToSubscreenProvidesAdapter(Path module) {
      super("@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>", true, "pl.aldenex.boot.Path", "provideGoToSubscreen");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<ScreenType> get() {
      return module.provideGoToSubscreen();
    }
  }

  public static final class ProvideDefaultScreenTypeProvidesAdapter extends ProvidesBinding<ValueObject<ScreenType>> implements Provider<ValueObject<ScreenType>> {
    private final Path module;

    public ProvideDefaultScreenTypeProvidesAdapter(Path module) {
      // Like the other three, this binding is singleton, so every holder of the defaultScreenType
      // key gets the same ValueObject.
      super("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", true, "pl.aldenex.boot.Path", "provideDefaultScreenType");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ValueObject<ScreenType> get() {
      return module.provideDefaultScreenType();
    }
  }

  public static final class ProvideDefaultScreenArgumentsProvidesAdapter extends ProvidesBinding<ValueObject<Bundle>> implements Provider<ValueObject<Bundle>> {
    private final Path module;

    public ProvideDefaultScreenArgumentsProvidesAdapter(Path module) {
      // Shares one ValueObject<Bundle> across all requesters of defaultScreenArguments, so any
      // value held in it is seen by all of them.
      super("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", true, "pl.aldenex.boot.Path", "provideDefaultScreenArguments");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ValueObject<Bundle> get() {
      return module.provideDefaultScreenArguments();
    }
  }
}
