package pl.aldenex.commands;

import android.view.inputmethod.InputMethodManager;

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
public final class ShowKeyboard$$InjectAdapter extends Binding<ShowKeyboard> implements Provider<ShowKeyboard>, MembersInjector<ShowKeyboard> {
  private Binding<Provider<ShowKeyboard>> cloneProvider;
  private Binding<InputMethodManager> imm;
  private Binding<Command> supertype;

  public ShowKeyboard$$InjectAdapter() {
    // The false flag means no singleton, so get() returns a new ShowKeyboard on every call. A
    // clone therefore never shares the view set by init().
    super("pl.aldenex.commands.ShowKeyboard", "members/pl.aldenex.commands.ShowKeyboard", false, ShowKeyboard.class);
  }

  /**
   * Used internally to link bindings/provides together
   */
  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ShowKeyboard>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowKeyboard>", ShowKeyboard.class, getClass().getClassLoader());
    // An InputMethodManager binding must be provided by a module. The key is the plain class name
    // because the field has no qualifier.
    imm = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", ShowKeyboard.class, getClass().getClassLoader());
    // Requests the members binding of Command so that the superclass fields are injected as well.
    // Command is not required to declare injected fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowKeyboard.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are field injections because the constructor takes no arguments, so
    // getBindings is left empty.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(imm);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of ShowKeyboard.  new instance of this class each time a user
   * requests an instance.
   */
  @Override
  public ShowKeyboard get() {
    ShowKeyboard result = new ShowKeyboard();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the provided instance of ShowKeyboard.
   */
  @Override
  public void injectMembers(ShowKeyboard object) {
    object.cloneProvider = cloneProvider.get();
    object.imm = imm.get();
    // Superclass fields are injected last, after cloneProvider and imm.
    supertype.injectMembers(object);
  }

}
