/*
 * Builds PlayerTokenParamsGenerator for the Dagger graph with its no-argument constructor and then
 * sets its injected model field.
 */
package pl.aldenex.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;

/**
 * Dagger binding that creates {@code PlayerTokenParamsGenerator} and injects its fields.
 */
public final class PlayerTokenParamsGenerator$$InjectAdapter extends Binding<PlayerTokenParamsGenerator > implements Provider<PlayerTokenParamsGenerator >, MembersInjector<PlayerTokenParamsGenerator > {
  private Binding<Model> model;

  public PlayerTokenParamsGenerator$$InjectAdapter() {
    super("pl.aldenex.utils.PlayerTokenParamsGenerator", "members/pl.aldenex.utils.PlayerTokenParamsGenerator", true, PlayerTokenParamsGenerator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PlayerTokenParamsGenerator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The model goes into injectMembersBindings because the generator receives it through a field,
    // not through its constructor.
    injectMembersBindings.add(model);
  }

  @Override
  public PlayerTokenParamsGenerator  get() {
    PlayerTokenParamsGenerator result = new PlayerTokenParamsGenerator();
    // Fields are injected right after construction, so callers never get an instance whose model
    // is null.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlayerTokenParamsGenerator  object) {
    object.model = model.get();
  }

}
