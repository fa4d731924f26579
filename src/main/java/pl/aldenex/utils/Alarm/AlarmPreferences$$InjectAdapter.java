/*
 * Dagger binding that builds AlarmPreferences and fills its injected fields. The linker first
 * calls attach to resolve each key to a binding. getDependencies then reports which bindings the
 * constructor needs and which fill fields. get constructs the object from the three constructor
 * bindings, then injectMembers sets the two provider fields.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.settings.AlarmSetting;

/**
 * A binding representing an object that can have its members injected.
 * Note that this implements both {@code Binding<C>} as well as
 * {@code MembersInjector<C>}.
 */
public final class AlarmPreferences$$InjectAdapter extends Binding<AlarmPreferences> implements Provider<AlarmPreferences>, MembersInjector<AlarmPreferences> {
  private Binding<Resources> parameter_resources;
  private Binding<Context> parameter_context;
  private Binding<AlarmSetting> parameter_alarmSetting;
  private Binding<Provider<ScheduleNextAlarm>> field_scheduleNextAlarm;
  private Binding<Provider<CancelAlarm>> field_cancelAlarm;

  /**
   * Creates a new binding to inject members into an instance of {@link AlarmPreferences AlarmPreferences}.
   */
  public AlarmPreferences$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on AlarmPreferences, so
    // the graph keeps one shared instance.
    super("pl.aldenex.utils.Alarm.AlarmPreferences", "members/pl.aldenex.utils.Alarm.AlarmPreferences", true, AlarmPreferences.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    parameter_resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", AlarmPreferences.class, getClass().getClassLoader());
    parameter_context = (Binding<Context>) linker.requestBinding("android.content.Context", AlarmPreferences.class, getClass().getClassLoader());
    parameter_alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmPreferences.class, getClass().getClassLoader());
    // Both keys name Provider types, so the fields hold providers and a command is only fetched
    // when AlarmPreferences calls get on them.
    field_scheduleNextAlarm = (Binding<Provider<ScheduleNextAlarm>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", AlarmPreferences.class, getClass().getClassLoader());
    field_cancelAlarm = (Binding<Provider<CancelAlarm>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CancelAlarm>", AlarmPreferences.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and field values into injectMembersBindings. This
    // split must match how get and injectMembers use each binding.
    getBindings.add(parameter_resources);
    getBindings.add(parameter_context);
    getBindings.add(parameter_alarmSetting);
    injectMembersBindings.add(field_scheduleNextAlarm);
    injectMembersBindings.add(field_cancelAlarm);
  }

  @Override public AlarmPreferences get() {
    AlarmPreferences result = new AlarmPreferences(parameter_resources.get(), parameter_context.get(), parameter_alarmSetting.get());
    // The provider fields are set only after the constructor has returned, so code running inside
    // the constructor cannot use them yet.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmPreferences object) {
    object.scheduleNextAlarm = field_scheduleNextAlarm.get();
    object.cancelAlarm = field_cancelAlarm.get();
  }

}
