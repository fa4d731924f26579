package pl.aldenex.utils.Alarm;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.boot.Alarm;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.StartAlarmInAlarmActivity;

/**
 * A binding representing an object that can have its members injected.
 * Note that this implements both {@code Binding<C>} as well as
 * {@code MembersInjector<C>}.
 */
public final class AlarmService$$InjectAdapter extends Binding<AlarmService> implements Provider<AlarmService>, MembersInjector<AlarmService> {
  /**
   * Four field bindings and no supertype binding, since nothing is injected into IntentService.
   */
  private Binding<Context> context;
  private Binding<Provider<RequestWakelock>> requestWakelock;
  private Binding<Provider<StartAlarmInAlarmActivity>> startAlarmInAlarmActivity;
  private Binding<Alarm> alarm;

  /**
   * Creates a new binding to inject members into an instance of {@link AlarmService AlarmService}.
   */
  public AlarmService$$InjectAdapter() {
    // Singleton flag false, so each get() builds a new service.
    super("pl.aldenex.utils.Alarm.AlarmService", "members/pl.aldenex.utils.Alarm.AlarmService", false, AlarmService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AlarmService.class, getClass().getClassLoader());
    // Providers are injected so each run of onHandleIntent can get its own command objects.
    requestWakelock = (Binding<Provider<RequestWakelock>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RequestWakelock>", AlarmService.class, getClass().getClassLoader());
    startAlarmInAlarmActivity = (Binding<Provider<StartAlarmInAlarmActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StartAlarmInAlarmActivity>", AlarmService.class, getClass().getClassLoader());
    alarm = (Binding<Alarm>) linker.requestBinding("pl.aldenex.boot.Alarm", AlarmService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All dependencies are fields, so getBindings stays empty.
    injectMembersBindings.add(context);
    injectMembersBindings.add(requestWakelock);
    injectMembersBindings.add(startAlarmInAlarmActivity);
    injectMembersBindings.add(alarm);
  }

  @Override public AlarmService get() {
    // The AlarmService constructor already calls StaticInjector.inject. injectMembers then sets
    // the same four fields again.
    AlarmService result = new AlarmService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmService object) {
    object.context = context.get();
    object.requestWakelock = requestWakelock.get();
    object.startAlarmInAlarmActivity = startAlarmInAlarmActivity.get();
    object.alarm = alarm.get();
  }

}
