package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.player.AudioPlayer;

/**
 * A binding representing an object that can have its members injected.
 * Note that this implements both {@code Binding<C>} as well as
 * {@code MembersInjector<C>}.
 */
public final class AlarmPlayer$$InjectAdapter extends Binding<AlarmPlayer> implements Provider<AlarmPlayer>, MembersInjector<AlarmPlayer> {
  private Binding<Context> parameter_context;
  private Binding<android.os.Handler> field_handler;
  private Binding<AudioPlayer> supertype;

  /**
   * Creates a new binding to inject members into an instance of {@link AlarmPlayer AlarmPlayer}.
   */
  public AlarmPlayer$$InjectAdapter() {
    // The third argument is the singleton flag. false means each get() builds a new player.
    super("pl.aldenex.utils.Alarm.AlarmPlayer", "members/pl.aldenex.utils.Alarm.AlarmPlayer", false, AlarmPlayer.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context", AlarmPlayer.class, getClass().getClassLoader());
    field_handler = (Binding<android.os.Handler>) linker.requestBinding("android.os.Handler", AlarmPlayer.class, getClass().getClassLoader());
    // Only the members key of AudioPlayer is requested, so its injected fields are filled here
    // without constructing a second player.
    supertype = (Binding<AudioPlayer>) linker.requestBinding("members/pl.aldenex.player.AudioPlayer", AlarmPlayer.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is a constructor argument and goes to getBindings. The handler and supertype are
    // filled after construction.
    getBindings.add(parameter_context);
    injectMembersBindings.add(field_handler);
    injectMembersBindings.add(supertype);
  }

  @Override public AlarmPlayer get() {
    // The constructor runs before injectMembers, so handler is still null inside it and must not
    // be used there.
    AlarmPlayer result = new AlarmPlayer(parameter_context.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmPlayer object) {
    object.handler = field_handler.get();
    // This class's own field is set first, then the fields declared in AudioPlayer.
    supertype.injectMembers(object);
  }

}
