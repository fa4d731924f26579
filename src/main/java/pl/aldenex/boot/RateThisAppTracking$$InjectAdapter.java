package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.utils.GoogleAnalyticsUtils;

/**
 * A binding representing an object's members. Beyond construction, parameters are injected via
 * fields.
 *
 */
public final class RateThisAppTracking$$InjectAdapter extends Binding<RateThisAppTracking> implements Provider<RateThisAppTracking>, MembersInjector<RateThisAppTracking> {
  private Binding<GoogleAnalyticsUtils> analyticsUtils;
  private Binding<Resources> resources;
  private Binding<Provider<Signal<Float>>> ratingSignal;
  private Binding<Provider<Signal<Void>>> sendFeedbackSignal;
  private Binding<Provider<Signal<Void>>> sendFeedbackNotNowSignal;
  private Binding<Provider<Signal<Void>>> rateGPSignal;
  private Binding<Provider<Signal<Void>>> rateGPNotNowSignal;

  public RateThisAppTracking$$InjectAdapter() {
    // The members key must match the single entry in the module's INJECTS list.
    super("pl.aldenex.boot.RateThisAppTracking", "members/pl.aldenex.boot.RateThisAppTracking", false,
        pl.aldenex.boot.RateThisAppTracking.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Plain type keys, because these two fields carry no qualifier.
    analyticsUtils = (Binding<GoogleAnalyticsUtils>) linker.requestBinding("pl.aldenex.utils.GoogleAnalyticsUtils", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    // The key embeds the @Named value and the full generic type Provider<Signal<Float>>. Renaming
    // the field's qualifier needs the same change here, or linking looks up a different key.
    ratingSignal = (Binding<Provider<Signal<Float>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_Rating)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Float>>", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    // The four Void signals share one type and differ only in the Named value. Swapping two of
    // these strings would wire the wrong signal with no type error.
    sendFeedbackSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    sendFeedbackNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_SendFeedback_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    rateGPSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
    rateGPNotNowSignal = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=RateThisApp_RateGP_NotNow)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", pl.aldenex.boot.RateThisAppTracking.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings this binding depends on to the given sets.
   *
   * @param getBindings a set of bindings. Binding#attach should be called on these instances.
   * @param injectedBindings a set of injected bindings. Binding#attach will not be called on these.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectedBindings) {
    // All seven are field dependencies, so all go into the injected set and none into the get set.
    injectedBindings.add(analyticsUtils);
    injectedBindings.add(resources);
    injectedBindings.add(ratingSignal);
    injectedBindings.add(sendFeedbackSignal);
    injectedBindings.add(sendFeedbackNotNowSignal);
    injectedBindings.add(rateGPSignal);
    injectedBindings.add(rateGPNotNowSignal);
  }

  /**
   * Returns a provided instance.
   */
  @Override public pl.aldenex.boot.RateThisAppTracking get() {
    // Every field stays null until injectMembers finishes.
    pl.aldenex.boot.RateThisAppTracking result = new pl.aldenex.boot.RateThisAppTracking();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that this {@code Binding} is
   * responsible for injecting.
   */
  @Override public void injectMembers(pl.aldenex.boot.RateThisAppTracking object) {
    // This requires attach to have run first. The five signal fields receive Provider objects, not
    // the signals themselves.
    object.analyticsUtils = analyticsUtils.get();
    object.resources = resources.get();
    object.ratingSignal = ratingSignal.get();
    object.sendFeedbackSignal = sendFeedbackSignal.get();
    object.sendFeedbackNotNowSignal = sendFeedbackNotNowSignal.get();
    object.rateGPSignal = rateGPSignal.get();
    object.rateGPNotNowSignal = rateGPNotNowSignal.get();
  }

}
