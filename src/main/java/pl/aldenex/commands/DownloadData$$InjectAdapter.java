package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;

/**
 * A binding is a collection of information that configures the dependency
 * injection framework. This binding describes how to load {@link DownloadData} instances.
 */
public final class DownloadData$$InjectAdapter extends Binding<DownloadData> implements Provider<DownloadData>, MembersInjector<DownloadData> {
  /**
   * DataService comes in through the constructor. Command's fields are injected afterwards as
   * members.
   */
  private Binding<DataService> dataService;
  private Binding<Command> supertype;

  public DownloadData$$InjectAdapter() {
    // The second key is for members injection. False marks the binding as not singleton, so every
    // get() builds a new DownloadData.
    super("pl.aldenex.commands.DownloadData", "members/pl.aldenex.commands.DownloadData", false, DownloadData.class);
  }

  /**
   * Retrieves references to any other objects that needs for injection.
   */
  @SuppressWarnings("unchecked") // Imprecise injection API.
  @Override public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", DownloadData.class, getClass().getClassLoader());
    // This is a members-only binding for the Command superclass. False means injections are not
    // required, and true marks it as a library binding.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", DownloadData.class, getClass().getClassLoader(), false, true);
  }

  /**
   * DataService is a constructor argument, so it goes in getBindings. The superclass members are
   * applied after construction, so they go in injectMembersBindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  @Override public DownloadData get() {
    // The object must be constructed before its inherited members can be injected.
    DownloadData result = new DownloadData(dataService.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DownloadData object) {
    supertype.injectMembers(object);
  }
}
