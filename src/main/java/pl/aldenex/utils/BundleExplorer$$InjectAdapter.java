/*
 * Dagger binding for the singleton BundleExplorer. The no-argument constructor creates the object
 * and field injection then fills in its Model.
 */
package pl.aldenex.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;

public final class BundleExplorer$$InjectAdapter extends Binding<BundleExplorer>
  implements Provider<BundleExplorer>, MembersInjector<BundleExplorer>
{
  private Binding<Model> model;

  public BundleExplorer$$InjectAdapter()
  {
    super("pl.aldenex.utils.BundleExplorer", "members/pl.aldenex.utils.BundleExplorer", true, pl.aldenex.utils.BundleExplorer.class);
  }

  public void attach(Linker linker)
  {
    this.model = ((Binding)linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.utils.BundleExplorer.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // model is an injected field, not a constructor argument, so it is listed among the members
    // bindings.
    injectMembersBindings.add(this.model);
  }

  public BundleExplorer get()
  {
    // The object is injected straight after construction, so callers never receive it with a null
    // model.
    pl.aldenex.utils.BundleExplorer result = new pl.aldenex.utils.BundleExplorer();
    injectMembers(result);
    return result;
  }

  public void injectMembers(BundleExplorer object)
  {
    object.model = ((Model)this.model.get());
  }
}
