/*
 * Dagger 1 binding for ScheduleNextAlarm that relies only on field injection. attach() resolves
 * one binding per field plus the AlarmSchedulingCommand members binding. get() constructs the
 * command with its no-arg constructor and calls injectMembers(), which fills the five fields and
 * then lets the superclass binding inject its own.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public final class ScheduleNextAlarm$$InjectAdapter extends Binding<ScheduleNextAlarm> implements Provider<ScheduleNextAlarm>, MembersInjector<ScheduleNextAlarm> {
  private Binding<AlarmPreferences> alarmPreferences;
  private Binding<Provider<ScheduleNextAlarm>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Context> context;
  private Binding<AlarmSetting> alarmSetting;
  private Binding<AlarmSchedulingCommand> supertype;

  public ScheduleNextAlarm$$InjectAdapter() {
    // NOT_SINGLETON, so each get() call, including the ones made through cloneProvider, builds a
    // separate command.
    super("pl.aldenex.commands.ScheduleNextAlarm", "members/pl.aldenex.commands.ScheduleNextAlarm", NOT_SINGLETON, ScheduleNextAlarm.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The binding keys are the fully qualified type names, so the graph must bind exactly these
    // types for attach() to resolve them.
    alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", ScheduleNextAlarm.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<ScheduleNextAlarm>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", ScheduleNextAlarm.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ScheduleNextAlarm.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", ScheduleNextAlarm.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", ScheduleNextAlarm.class, getClass().getClassLoader());
    // The members key of AlarmSchedulingCommand is requested here, so injection continues up the
    // hierarchy through that binding rather than going straight to Command.
    supertype = (Binding<AlarmSchedulingCommand>) linker.requestBinding("members/pl.aldenex.commands.AlarmSchedulingCommand", ScheduleNextAlarm.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor arguments are used, so getBindings stays empty and every dependency is a
    // member injection.
    injectMembersBindings.add(alarmPreferences);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(context);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScheduleNextAlarm get() {
    // The fields stay null between construction and injectMembers().
    ScheduleNextAlarm result = new ScheduleNextAlarm();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduleNextAlarm object) {
    // The subclass fields are set before supertype.injectMembers() runs.
    object.alarmPreferences = alarmPreferences.get();
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.context = context.get();
    object.alarmSetting = alarmSetting.get();
    supertype.injectMembers(object);
  }

}
