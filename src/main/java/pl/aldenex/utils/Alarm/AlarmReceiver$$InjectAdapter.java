/*
 * Dagger binding for AlarmReceiver, whose four dependencies are all fields, so get uses the
 * no-argument constructor and injectMembers does the work. attach resolves each key to a binding,
 * and getDependencies lists every one as a members dependency. injectMembers sets the setting and
 * the three command providers, then hands the object to the WakefulBroadcastReceiver members
 * binding.
 */
package pl.aldenex.utils.Alarm;

import androidx.legacy.content.WakefulBroadcastReceiver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.settings.AlarmSetting;

/**
 * A binding representing an object that can have its members injected.
 * Note that this implements both {@code Binding<C>} as well as
 * {@code MembersInjector<C>}.
 */
public final class AlarmReceiver$$InjectAdapter extends Binding<AlarmReceiver> implements Provider<AlarmReceiver>, MembersInjector<AlarmReceiver> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmEnabled>> setAlarmEnabled;
  private Binding<Provider<SetAlarmTime>> setAlarmTime;
  private Binding<Provider<ScheduleNextAlarm>> scheduleNextAlarm;
  private Binding<WakefulBroadcastReceiver> supertype;

  /**
   * Creates a new binding to inject members into an instance of {@link AlarmReceiver AlarmReceiver}.
   */
  public AlarmReceiver$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so each get builds a new receiver.
    super("pl.aldenex.utils.Alarm.AlarmReceiver", "members/pl.aldenex.utils.Alarm.AlarmReceiver", false, AlarmReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmReceiver.class, getClass().getClassLoader());
    // Provider keys let the receiver fetch a command from get only at the moment it handles an
    // intent.
    setAlarmEnabled = (Binding<Provider<SetAlarmEnabled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", AlarmReceiver.class, getClass().getClassLoader());
    setAlarmTime = (Binding<Provider<SetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", AlarmReceiver.class, getClass().getClassLoader());
    scheduleNextAlarm = (Binding<Provider<ScheduleNextAlarm>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ScheduleNextAlarm>", AlarmReceiver.class, getClass().getClassLoader());
    // Superclass members binding, so any fields declared above AlarmReceiver are injected too. The
    // flags (mustHaveInjections false, library true) let linking succeed even if the superclass
    // has nothing to inject.
    supertype = (Binding<WakefulBroadcastReceiver>) linker.requestBinding("members/androidx.legacy.content.WakefulBroadcastReceiver", AlarmReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the constructor takes no arguments.
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(setAlarmEnabled);
    injectMembersBindings.add(setAlarmTime);
    injectMembersBindings.add(scheduleNextAlarm);
    injectMembersBindings.add(supertype);
  }

  @Override public AlarmReceiver get() {
    AlarmReceiver result = new AlarmReceiver();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AlarmReceiver object) {
    // The receiver's own fields are set before the superclass members are injected.
    object.alarmSetting = alarmSetting.get();
    object.setAlarmEnabled = setAlarmEnabled.get();
    object.setAlarmTime = setAlarmTime.get();
    object.scheduleNextAlarm = scheduleNextAlarm.get();
    supertype.injectMembers(object);
  }

}
