package pl.aldenex.activities;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code pl.aldenex.activities.AlarmActivity}.
 */
public final class AlarmActivity$$InjectAdapter extends Binding<AlarmActivity>
        implements javax.inject.Provider<AlarmActivity>, dagger.MembersInjector<AlarmActivity> {
    private Binding<javax.inject.Provider<pl.aldenex.commands.RequestWakelock>> wakelockProvider;
    private Binding<javax.inject.Provider<pl.aldenex.commands.Exit>> exitProvider;

    public AlarmActivity$$InjectAdapter() {
        // NOT_SINGLETON means every get() builds a new AlarmActivity; the second key names the
        // members-only binding used for field injection.
        super("pl.aldenex.activities.AlarmActivity", "members/pl.aldenex.activities.AlarmActivity", NOT_SINGLETON, AlarmActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Both bindings resolve to Provider wrappers, so the commands themselves are only obtained
        // when the activity calls get() on them.
        wakelockProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.RequestWakelock>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RequestWakelock>", AlarmActivity.class, getClass().getClassLoader());
        exitProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", AlarmActivity.class, getClass().getClassLoader());
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graphs.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members-injection set because they fill fields; getBindings stays empty
        // since the constructor takes no arguments.
        injectMembersBindings.add(wakelockProvider);
        injectMembersBindings.add(exitProvider);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<AlarmActivity>}.
     */
    @Override
    public AlarmActivity get() {
        // The constructor itself calls StaticInjector.inject before injectMembers assigns these
        // fields.
        AlarmActivity result = new AlarmActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code MembersInjector<AlarmActivity>}.
     */
    @Override
    public void injectMembers(AlarmActivity object) {
        // The fields below are null until attach has run, so calling this earlier throws
        // NullPointerException.
        object.wakelockProvider = wakelockProvider.get();
        object.exitProvider = exitProvider.get();
    }

}
