package pl.aldenex.commands;

import android.app.Activity;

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
public final class ShowWhatsNewDialog$$InjectAdapter extends Binding<ShowWhatsNewDialog> implements Provider<ShowWhatsNewDialog>, MembersInjector<ShowWhatsNewDialog> {
  private Binding<Provider<ShowWhatsNewDialog>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Command> supertype;

  public ShowWhatsNewDialog$$InjectAdapter() {
    // The false flag means no singleton, so get() creates a new dialog command on every call.
    super("pl.aldenex.commands.ShowWhatsNewDialog", "members/pl.aldenex.commands.ShowWhatsNewDialog", false, ShowWhatsNewDialog.class);
  }

  /**
   * Used internally to link bindings/provides together
   */
  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ShowWhatsNewDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowWhatsNewDialog>", ShowWhatsNewDialog.class, getClass().getClassLoader());
    // The key must match the @Named("current") qualifier on the field.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowWhatsNewDialog.class, getClass().getClassLoader());
    // Command's fields are injected through its members binding. Command is not required to
    // declare injected fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowWhatsNewDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member dependencies are listed because the class has a no-argument constructor.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of ShowWhatsNewDialog.  new instance of this class each time a user
   * requests an instance.
   */
  @Override
  public ShowWhatsNewDialog get() {
    ShowWhatsNewDialog result = new ShowWhatsNewDialog();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the provided instance of ShowWhatsNewDialog.
   */
  @Override
  public void injectMembers(ShowWhatsNewDialog object) {
    object.cloneProvider = cloneProvider.get();
    object.currentActivity = currentActivity.get();
    // Superclass fields are injected after this class's fields.
    supertype.injectMembers(object);
  }

}
