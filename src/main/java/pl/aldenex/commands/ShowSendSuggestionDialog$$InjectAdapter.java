package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of all of the dependencies/injected members of a
 * class. This enables the ObjectGraph to call the constructor and inject all
 * of its members in the most efficient manner possible -- one binding is used
 * to inject many objects. 
 **/
public final class ShowSendSuggestionDialog$$InjectAdapter extends Binding<ShowSendSuggestionDialog> implements Provider<ShowSendSuggestionDialog>, MembersInjector<ShowSendSuggestionDialog> {
  private Binding<Provider<ShowSendSuggestionDialog>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Resources> resources;
  private Binding<Command> supertype;

  public ShowSendSuggestionDialog$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every clone() gets a new dialog
    // command.
    super("pl.aldenex.commands.ShowSendSuggestionDialog", "members/pl.aldenex.commands.ShowSendSuggestionDialog", false, ShowSendSuggestionDialog.class);
  }

  /**
   * Used internally to link bindings/provides together
   */
  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ShowSendSuggestionDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSendSuggestionDialog>", ShowSendSuggestionDialog.class, getClass().getClassLoader());
    // The qualifier in the key must match @Named("current") on the field exactly, or no activity
    // is linked.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowSendSuggestionDialog.class, getClass().getClassLoader());
    // Resources is requested by its plain class name because the field has no qualifier.
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ShowSendSuggestionDialog.class, getClass().getClassLoader());
    // Requests the members binding of Command so that the superclass fields are also filled.
    // Command is not required to declare injected fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowSendSuggestionDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each binding is added as a member dependency because the class is created through a
    // no-argument constructor. getBindings therefore stays empty.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of ShowSendSuggestionDialog.  new instance of this class each time a user
   * requests an instance.
   */
  @Override
  public ShowSendSuggestionDialog get() {
    ShowSendSuggestionDialog result = new ShowSendSuggestionDialog();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the provided instance of ShowSendSuggestionDialog.
   */
  @Override
  public void injectMembers(ShowSendSuggestionDialog object) {
    object.cloneProvider = cloneProvider.get();
    object.currentActivity = currentActivity.get();
    object.resources = resources.get();
    // Superclass fields are injected after the three fields declared here.
    supertype.injectMembers(object);
  }

}
