/*
 * Dagger binding for Utils that fills 17 injected fields on a new or existing Utils object. attach
 * looks up one binding per field from the Linker by key string, getDependencies reports all of
 * them as members-injection dependencies, and get or injectMembers copies each binding's value
 * into the matching Utils field. attach must run before get or injectMembers, because until then
 * every binding field is null. Adding an @Inject field to Utils needs a new binding field here,
 * plus a request in attach, an entry in getDependencies and an assignment in injectMembers.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.PlayerTokenParamsGenerator;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.WakeLockUtils;

/**
 * A manifest of {@code @Inject}-annotated constructors and members for {@code Utils}.
 * <p/>
 * Most injectable types should not need to use this class directly. It is created
 * for use by the Dagger implementation.
 */
public final class Utils$$InjectAdapter extends Binding<Utils>
    implements Provider<Utils>, MembersInjector<Utils> {

  /**
   * One linked binding per injected field of Utils, each null until attach assigns it.
   */
  private Binding<Application> application;
  private Binding<Handler> handler;
  private Binding<SettingsManager> settingsManager;
  private Binding<DiscCacheAware> imagesCache;
  private Binding<pl.aldenex.model.Model> model;
  private Binding<ObjectGraph> injector;
  private Binding<AppUpdater> appUpdater;
  private Binding<SmartAdUtils> smartAdUtils;
  private Binding<GemiusStream> gemiusStream;
  private Binding<WakeLockUtils> wakeLockUtils;
  private Binding<Path<PathNode>> path;
  private Binding<Resources> resources;
  private Binding<DataService> dataService;
  private Binding<Signal<pl.aldenex.boot.NetworkResponse>> onNetworkResponse;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<PromoBarDescriptionsUpdater> promoBarDescriptionsUpdater;
  private Binding<PlayerTokenParamsGenerator> playerTokenParamsGenerator;

  /**
   * Dagger 1's Binding takes the provide key, the members key, the singleton flag and the
   * requester; false means the graph does not cache the result, so each get call builds a fresh
   * Utils.
   */
  public Utils$$InjectAdapter() {
    super("pl.aldenex.boot.Utils", "members/pl.aldenex.boot.Utils", false, Utils.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is an optional "@qualifier/" prefix followed by the fully qualified type, generic
    // arguments included. Utils.class is passed as the type that needs the binding, and this
    // adapter's class loader is used to load it.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Utils.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Utils.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Utils.class, getClass().getClassLoader());
    // Example key: "@javax.inject.Named(value=images)/" followed by the DiscCacheAware class name,
    // matching @Named("images") on Utils.imagesCache.
    imagesCache = (Binding<DiscCacheAware>) linker.requestBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", Utils.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", Utils.class, getClass().getClassLoader());
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", Utils.class, getClass().getClassLoader());
    appUpdater = (Binding<AppUpdater>) linker.requestBinding("pl.aldenex.utils.AppUpdater", Utils.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", Utils.class, getClass().getClassLoader());
    gemiusStream = (Binding<GemiusStream>) linker.requestBinding("pl.aldenex.utils.GemiusStream", Utils.class, getClass().getClassLoader());
    wakeLockUtils = (Binding<WakeLockUtils>) linker.requestBinding("pl.aldenex.utils.WakeLockUtils", Utils.class, getClass().getClassLoader());
    // For a generic type, the key spells out the type argument, so Path<PathNode> is distinct from
    // any other Path binding.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Utils.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", Utils.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", Utils.class, getClass().getClassLoader());
    onNetworkResponse = (Binding<Signal<pl.aldenex.boot.NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", Utils.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Utils.class, getClass().getClassLoader());
    promoBarDescriptionsUpdater = (Binding<PromoBarDescriptionsUpdater>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater", Utils.class, getClass().getClassLoader());
    playerTokenParamsGenerator = (Binding<PlayerTokenParamsGenerator>) linker.requestBinding("pl.aldenex.utils.PlayerTokenParamsGenerator", Utils.class, getClass().getClassLoader());
  }

  /**
   * Utils is built with its no-arg constructor, so getBindings stays empty. All 17 bindings are
   * members-injection dependencies, which the linker resolves and checks before use.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(imagesCache);
    injectMembersBindings.add(model);
    injectMembersBindings.add(injector);
    injectMembersBindings.add(appUpdater);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(gemiusStream);
    injectMembersBindings.add(wakeLockUtils);
    injectMembersBindings.add(path);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(onNetworkResponse);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(promoBarDescriptionsUpdater);
    injectMembersBindings.add(playerTokenParamsGenerator);
  }

  /**
   * Constructs with the no-arg constructor and then injects fields. Nothing is cached here, so
   * each call returns a new, fully injected instance.
   */
  @Override
  public Utils get() {
    Utils result = new Utils();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the package-private fields of Utils directly, which works only while this adapter
   * stays in pl.aldenex.boot. Each value comes from its binding's get at injection time.
   */
  @Override
  public void injectMembers(Utils object) {
    object.application = application.get();
    object.handler = handler.get();
    object.settingsManager = settingsManager.get();
    object.imagesCache = imagesCache.get();
    object.model = model.get();
    object.injector = injector.get();
    object.appUpdater = appUpdater.get();
    object.smartAdUtils = smartAdUtils.get();
    object.gemiusStream = gemiusStream.get();
    object.wakeLockUtils = wakeLockUtils.get();
    object.path = path.get();
    object.resources = resources.get();
    object.dataService = dataService.get();
    object.onNetworkResponse = onNetworkResponse.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.promoBarDescriptionsUpdater = promoBarDescriptionsUpdater.get();
    object.playerTokenParamsGenerator = playerTokenParamsGenerator.get();
  }

}
