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
public final class ShowGoToGooglePlayDialog$$InjectAdapter extends Binding<ShowGoToGooglePlayDialog> implements Provider<ShowGoToGooglePlayDialog>, MembersInjector<ShowGoToGooglePlayDialog> {
  private Binding<Provider<ShowGoToGooglePlayDialog>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Command> supertype;

  public ShowGoToGooglePlayDialog$$InjectAdapter() {
    // The false flag means no singleton, so get() builds a new instance on every call. This is
    // what makes clone() return a new command each time.
    super("pl.aldenex.commands.ShowGoToGooglePlayDialog", "members/pl.aldenex.commands.ShowGoToGooglePlayDialog", false, ShowGoToGooglePlayDialog.class);
  }

  /**
   * Used internally to link bindings/provides together
   */
  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ShowGoToGooglePlayDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowGoToGooglePlayDialog>", ShowGoToGooglePlayDialog.class, getClass().getClassLoader());
    // The key must carry the same @Named("current") qualifier as the field, or linking will not
    // find the activity binding.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", ShowGoToGooglePlayDialog.class, getClass().getClassLoader());
    // Requests the members binding of Command, so the superclass fields get injected too. The
    // false argument means Command is not required to declare injected fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowGoToGooglePlayDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything here is a field injection because the class has only a no-argument constructor,
    // so getBindings stays empty.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of ShowGoToGooglePlayDialog.  new instance of this class each time a user
   * requests an instance.
   */
  @Override
  public ShowGoToGooglePlayDialog get() {
    ShowGoToGooglePlayDialog result = new ShowGoToGooglePlayDialog();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the provided instance of ShowGoToGooglePlayDialog.
   */
  @Override
  public void injectMembers(ShowGoToGooglePlayDialog object) {
    object.cloneProvider = cloneProvider.get();
    object.currentActivity = currentActivity.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
