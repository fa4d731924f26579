/*
 * Dagger adapter that builds RadioStationsGroupPresenter instances and fills their injected
 * fields. attach resolves one binding per field, plus a members-only binding for the
 * PathNodeViewPresenter superclass. getDependencies reports all of these as member-injection
 * dependencies. get creates the presenter with its no-arg constructor and passes it to
 * injectMembers, which sets the four fields and then lets the superclass binding fill inherited
 * members. The binding fields stay null until attach has run, so get and injectMembers depend on
 * attach being called first.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.model.Model;

/**
 * A dagger injection helper for {@link pl.aldenex.presenters.RadioStationsGroupPresenter}.
 */
public final class RadioStationsGroupPresenter$$InjectAdapter extends Binding<RadioStationsGroupPresenter> implements Provider<RadioStationsGroupPresenter>, MembersInjector<RadioStationsGroupPresenter> {
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<Provider<PlayRadioStation>> playRadioStationProvider;
  private Binding<PathNodeViewPresenter> supertype;

  public RadioStationsGroupPresenter$$InjectAdapter() {
    // The provide key and members key both name the presenter, and false marks the binding as
    // unscoped, so each get call constructs a fresh presenter.
    super("pl.aldenex.presenters.RadioStationsGroupPresenter", "members/pl.aldenex.presenters.RadioStationsGroupPresenter", false, RadioStationsGroupPresenter.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    // The key asks for a Provider of the command rather than the command itself, so the presenter
    // can fetch a command object at the moment it needs one.
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    playRadioStationProvider = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", RadioStationsGroupPresenter.class, getClass().getClassLoader());
    // The members/ key requests only field injection for the superclass, not a way to construct
    // it.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioStationsGroupPresenter.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no injected arguments.
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(playRadioStationProvider);
    injectMembersBindings.add(supertype);
  }
  @Override
  public RadioStationsGroupPresenter get() {
    RadioStationsGroupPresenter result = new RadioStationsGroupPresenter();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(RadioStationsGroupPresenter object) {
    object.model = model.get();
    object.handler = handler.get();
    object.navigateToProvider = navigateToProvider.get();
    object.playRadioStationProvider = playRadioStationProvider.get();
    // The superclass binding runs last, after this class's four fields are already assigned.
    supertype.injectMembers(object);
  }
}
