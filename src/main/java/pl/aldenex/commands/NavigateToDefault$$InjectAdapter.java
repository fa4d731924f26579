/*
 * Supplies NavigateToDefault instances to Dagger and injects its thirteen fields, followed by the
 * inherited Command fields. attach looks up one binding per dependency through the Linker.
 * getDependencies reports them all as member-injection dependencies so the graph can link them.
 * get constructs an instance and runs injectMembers on it. The binding is unscoped, so each get
 * returns a new object, and every binding field stays null until attach has run.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public final class NavigateToDefault$$InjectAdapter extends Binding<NavigateToDefault> implements Provider<NavigateToDefault>, MembersInjector<NavigateToDefault> {
  /**
   * The binding fields mirror NavigateToDefault's injected fields one to one, plus supertype for
   * the inherited Command members.
   */
  private Binding<ValueObject<ScreenType>> defaultScreenType;
  private Binding<VideoAds> videoAds;
  private Binding<ValueObject<Bundle>> defaultScreenArguments;
  private Binding<Provider<SetCurrentStation>> _setCurrentStationProvider;
  /**
   * Provider bindings hand over a Provider rather than an instance, so NavigateToDefault can
   * obtain a new command each time it navigates.
   */
  private Binding<Provider<NavigateTo>> _navigateTo;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Path<PathNode>> path;
  private Binding<Provider<NavigateToDefault>> cloneProvider;
  private Binding<List<ScreenDescription>> rootScreens;
  private Binding<Signal<Void>> onRadioAutorun;
  private Binding<Provider<PlayVideoAds>> playVideoAdsProvider;
  private Binding<SmartAdUtils> smartAdUtils;
  private Binding<Command> supertype;

  public NavigateToDefault$$InjectAdapter() {
    // The first key is used when the type itself is requested and the members/ key when only field
    // injection is requested. false marks the binding unscoped.
    super("pl.aldenex.commands.NavigateToDefault", "members/pl.aldenex.commands.NavigateToDefault", false, NavigateToDefault.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Qualified keys join the @Named value with the full generic type. A module must provide
    // exactly this qualifier and type for linking to succeed.
    defaultScreenType = (Binding<ValueObject<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", NavigateToDefault.class, getClass().getClassLoader());
    videoAds = (Binding<VideoAds>) linker.requestBinding("pl.aldenex.utils.VideoAds", NavigateToDefault.class, getClass().getClassLoader());
    defaultScreenArguments = (Binding<ValueObject<Bundle>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", NavigateToDefault.class, getClass().getClassLoader());
    _setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", NavigateToDefault.class, getClass().getClassLoader());
    _navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", NavigateToDefault.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", NavigateToDefault.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NavigateToDefault.class, getClass().getClassLoader());
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateToDefault.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<NavigateToDefault>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToDefault>", NavigateToDefault.class, getClass().getClassLoader());
    rootScreens = (Binding<List<ScreenDescription>>) linker.requestBinding("@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>", NavigateToDefault.class, getClass().getClassLoader());
    onRadioAutorun = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", NavigateToDefault.class, getClass().getClassLoader());
    playVideoAdsProvider = (Binding<Provider<PlayVideoAds>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayVideoAds>", NavigateToDefault.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", NavigateToDefault.class, getClass().getClassLoader());
    // The Command supertype is linked by its members/ key, with mustHaveInjections false and
    // library true.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", NavigateToDefault.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the member-injection set and none into the construction set. The
    // constructor takes no arguments, and all dependencies arrive through fields.
    injectMembersBindings.add(defaultScreenType);
    injectMembersBindings.add(videoAds);
    injectMembersBindings.add(defaultScreenArguments);
    injectMembersBindings.add(_setCurrentStationProvider);
    injectMembersBindings.add(_navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(path);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(rootScreens);
    injectMembersBindings.add(onRadioAutorun);
    injectMembersBindings.add(playVideoAdsProvider);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(supertype);
  }

  @Override public NavigateToDefault get() {
    // Uses the no-argument constructor and then injects members. NavigateToDefault has no init
    // step, so the result is ready to run.
    NavigateToDefault result = new NavigateToDefault();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NavigateToDefault object) {
    // Each binding's get is called once per injection. Provider fields are resolved now, while the
    // commands they produce are created later, on demand.
    object.defaultScreenType = defaultScreenType.get();
    object.videoAds = videoAds.get();
    object.defaultScreenArguments = defaultScreenArguments.get();
    object._setCurrentStationProvider = _setCurrentStationProvider.get();
    object._navigateTo = _navigateTo.get();
    object.resources = resources.get();
    object.model = model.get();
    object.path = path.get();
    object.cloneProvider = cloneProvider.get();
    object.rootScreens = rootScreens.get();
    object.onRadioAutorun = onRadioAutorun.get();
    object.playVideoAdsProvider = playVideoAdsProvider.get();
    object.smartAdUtils = smartAdUtils.get();
    // Runs after the subclass fields are assigned and passes the same object to the Command
    // binding for its inherited fields.
    supertype.injectMembers(object);
  }

}
