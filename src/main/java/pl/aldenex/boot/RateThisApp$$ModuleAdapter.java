/*
 * Describes RateThisApp as a Dagger 1 module and registers its @Provides methods with the object
 * graph. The constructor passes the module's settings, and getBindings adds one ProvidesBinding
 * per provider method under the key that RateThisApp's fields depend on. Each nested adapter
 * forwards get() to the matching method on the module instance it was handed. The five Signal
 * bindings are marked singleton, so every consumer of a given name shares one Signal and sees each
 * of its dispatches.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.settings.RateSetting;

public final class RateThisApp$$ModuleAdapter extends ModuleAdapter<RateThisApp> {
    /**
     * Only the members key is listed, declaring that this module can inject RateThisApp's fields;
     * there are no static injections and no included modules.
     */
    private static final String[] INJECTS = {"members/pl.aldenex.boot.RateThisApp", };
    private static final Class<?>[] STATIC_INJECTIONS = {};
    private static final Class<?>[] INCLUDES = {};

    public RateThisApp$$ModuleAdapter() {
        // The arguments after INJECTS are the static injections, false for not overriding other
        // modules, the includes, false for an incomplete module whose missing bindings come from
        // elsewhere, and true for library. These match the @dagger.Module annotation on
        // RateThisApp.
        super(RateThisApp.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * Builds the module when the graph is given no module instance, and the provider methods then
     * run on this new object.
     */
    @Override public RateThisApp newModule() {
        return new RateThisApp();
    }

    @Override public void getBindings(BindingsGroup map, RateThisApp module) {
        // Each key must equal the string a consumer requests, minus the Provider<> wrapper that
        // the linker adds for Provider fields. The Named prefix is what separates the Signal
        // bindings, since four of them share the type Signal<Void>.
        map.contributeProvidesBinding("pl.aldenex.boot.RateThisApp", new ProvideRateThisAppProvidesAdapter(module));
        map.contributeProvidesBinding("pl.aldenex.settings.RateSetting", new ProvideRateSettingsProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_Rating)/gartevo.signals.Signal<java.lang.Float>", new ProvideRatingSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_SendFeedback)/gartevo.signals.Signal<java.lang.Void>", new ProvideSendFeedbackSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/gartevo.signals.Signal<java.lang.Void>", new ProvideSendFeedbackNotNowSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_RateGP)/gartevo.signals.Signal<java.lang.Void>", new ProvideRateGPSignalProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/gartevo.signals.Signal<java.lang.Void>", new ProvideRateGPNotNowSignalProvidesAdapter(module));
    }

    /**
     * Each nested adapter keeps the module instance it was built with and calls one method on it.
     * The super arguments are the key, the singleton flag, and the declaring class name and method
     * name, which describe the binding.
     */
    public static final class ProvideRateGPNotNowSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideRateGPNotNowSignalProvidesAdapter(RateThisApp module) {
            // true marks this binding singleton, matching @Singleton on provideRateGPNotNowSignal,
            // and setLibrary(true) keeps the graph from reporting the binding as unused.
            super("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideRateGPNotNowSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Signal<Void> get() {
            return module.provideRateGPNotNowSignal();
        }
    }

    public static final class ProvideRateGPSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideRateGPSignalProvidesAdapter(RateThisApp module) {
            super("@javax.inject.Named(value=RateThisApp_RateGP)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideRateGPSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Signal<Void> get() {
            return module.provideRateGPSignal();
        }
    }

    public static final class ProvideSendFeedbackNotNowSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideSendFeedbackNotNowSignalProvidesAdapter(RateThisApp module) {
            super("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideSendFeedbackNotNowSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Signal<Void> get() {
            return module.provideSendFeedbackNotNowSignal();
        }
    }

    public static final class ProvideSendFeedbackSignalProvidesAdapter extends ProvidesBinding<Signal<Void>> implements Provider<Signal<Void>> {
        private final RateThisApp module;

        public ProvideSendFeedbackSignalProvidesAdapter(RateThisApp module) {
            super("@javax.inject.Named(value=RateThisApp_SendFeedback)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.RateThisApp", "provideSendFeedbackSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Signal<Void> get() {
            return module.provideSendFeedbackSignal();
        }
    }

    /**
     * Typed Signal<Float> rather than Void, so the rating from RateApp can be carried to
     * listeners.
     */
    public static final class ProvideRatingSignalProvidesAdapter extends ProvidesBinding<Signal<Float>> implements Provider<Signal<Float>> {
        private final RateThisApp module;

        public ProvideRatingSignalProvidesAdapter(RateThisApp module) {
            super("@javax.inject.Named(value=RateThisApp_Rating)/gartevo.signals.Signal<java.lang.Float>", true, "pl.aldenex.boot.RateThisApp", "provideRatingSignal");
            this.module = module;
            setLibrary(true);
        }

        @Override public Signal<Float> get() {
            return module.provideRatingSignal();
        }
    }

    public static final class ProvideRateSettingsProvidesAdapter extends ProvidesBinding<RateSetting> implements Provider<RateSetting> {
        private final RateThisApp module;

        public ProvideRateSettingsProvidesAdapter(RateThisApp module) {
            // false means not singleton, so provideRateSettings runs on each get and returns
            // whatever settingsManager.rateThisApp holds at that time.
            super("pl.aldenex.settings.RateSetting", false, "pl.aldenex.boot.RateThisApp", "provideRateSettings");
            this.module = module;
            setLibrary(true);
        }

        @Override public RateSetting get() {
            return module.provideRateSettings();
        }
    }

    public static final class ProvideRateThisAppProvidesAdapter extends ProvidesBinding<RateThisApp> implements Provider<RateThisApp> {
        private final RateThisApp module;

        public ProvideRateThisAppProvidesAdapter(RateThisApp module) {
            // Also not singleton, yet provideRateThisApp returns the module itself, so each get
            // under this key yields that same module object.
            super("pl.aldenex.boot.RateThisApp", false, "pl.aldenex.boot.RateThisApp", "provideRateThisApp");
            this.module = module;
            setLibrary(true);
        }

        @Override public RateThisApp get() {
            return module.provideRateThisApp();
        }
    }
}
