/*
 * Dagger 1 binding that builds ResolvePlayerPlaylistItem objects for the object graph. attach()
 * first looks up one binding per dependency from the Linker. get() then passes four of them to the
 * @Inject constructor and calls injectMembers(), which fills the model field and hands the object
 * to the Command members binding. Because the binding is NOT_SINGLETON, each get() returns a new
 * command.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;
import pl.aldenex.utils.PlayerTokenParamsGenerator;

public final class ResolvePlayerPlaylistItem$$InjectAdapter extends Binding<ResolvePlayerPlaylistItem> implements Provider<ResolvePlayerPlaylistItem>, MembersInjector<ResolvePlayerPlaylistItem> {
  private Binding<DataService> dataService;
  private Binding<Resources> resources;
  private Binding<Context> context;
  private Binding<PlayerTokenParamsGenerator> playerTokenParamsGenerator;
  private Binding<Model> model;
  private Binding<Command> supertype;

  public ResolvePlayerPlaylistItem$$InjectAdapter() {
    // The first key names the type for constructor provision, and the "members/" key is used when
    // only field injection is requested; NOT_SINGLETON means no instance is cached.
    super("pl.aldenex.commands.ResolvePlayerPlaylistItem", "members/pl.aldenex.commands.ResolvePlayerPlaylistItem", NOT_SINGLETON, ResolvePlayerPlaylistItem.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach() must run before get() or injectMembers(), because each Binding field stays null
    // until the Linker resolves it here.
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", ResolvePlayerPlaylistItem.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ResolvePlayerPlaylistItem.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ResolvePlayerPlaylistItem.class, getClass().getClassLoader());
    playerTokenParamsGenerator = (Binding<PlayerTokenParamsGenerator>) linker.requestBinding("pl.aldenex.utils.PlayerTokenParamsGenerator", ResolvePlayerPlaylistItem.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", ResolvePlayerPlaylistItem.class, getClass().getClassLoader());
    // The members key for Command lets the superclass's own @Inject fields be filled after this
    // class's fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ResolvePlayerPlaylistItem.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in getBindings and field or superclass injections go in
    // injectMembersBindings, so the Linker can tell construction needs from later member filling.
    getBindings.add(dataService);
    getBindings.add(resources);
    getBindings.add(context);
    getBindings.add(playerTokenParamsGenerator);
    injectMembersBindings.add(model);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResolvePlayerPlaylistItem get() {
    // Arguments are passed in the constructor's declared order: data service, resources, context,
    // token generator.
    ResolvePlayerPlaylistItem result = new ResolvePlayerPlaylistItem(dataService.get(), resources.get(), context.get(), playerTokenParamsGenerator.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResolvePlayerPlaylistItem object) {
    // Subclass fields are set before the superclass members binding runs.
    object.model = model.get();
    supertype.injectMembers(object);
  }

}
