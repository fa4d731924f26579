/*
 * Supplies PlayRadioStation instances to the Dagger 1 object graph and fills their injected
 * fields. The linker first calls attach, which resolves one binding per injected field plus a
 * members binding for the Command superclass. getDependencies then reports those bindings so the
 * graph can link them. After linking, get builds a new command with the no-argument constructor,
 * and injectMembers copies each resolved value into the matching package-private field before
 * handing the object to the superclass injector. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.VideoAds;

/**
 * A {@code Binding<PlayRadioStation>}. This binding injects dependencies
 * into the instance's fields.
 */
public final class PlayRadioStation$$InjectAdapter extends Binding<PlayRadioStation> implements Provider<PlayRadioStation>, MembersInjector<PlayRadioStation> {
  /**
   * Each field holds the resolved binding for one injected field of the command, and the names
   * match the target fields one to one.
   */
  private Binding<Provider<PlayRadioStation>> cloneProvider;
  private Binding<VideoAds> videoAds;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<Provider<SetCurrentStation>> setCurrentStationProvider;
  private Binding<Provider<PlayVideoAds>> playVideoAdsProvider;
  private Binding<Resources> resources;
  private Binding<Provider<Activity>> currentActivity;
  private Binding<SmartAdUtils> smartAdUtils;
  /**
   * Injects whatever members Command itself declares, so the superclass part of the object is
   * filled as well.
   */
  private Binding<Command> supertype;

  public PlayRadioStation$$InjectAdapter() {
    // The first key is used to provide the type and the second for members-only injection. false
    // keeps the binding non-singleton, so each get yields a new command.
    super("pl.aldenex.commands.PlayRadioStation", "members/pl.aldenex.commands.PlayRadioStation", false, PlayRadioStation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", PlayRadioStation.class, getClass().getClassLoader());
    videoAds = (Binding<VideoAds>) linker.requestBinding("pl.aldenex.utils.VideoAds", PlayRadioStation.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PlayRadioStation.class, getClass().getClassLoader());
    setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", PlayRadioStation.class, getClass().getClassLoader());
    playVideoAdsProvider = (Binding<Provider<PlayVideoAds>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayVideoAds>", PlayRadioStation.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayRadioStation.class, getClass().getClassLoader());
    // The Named qualifier is part of the key string, so only a binding registered under the
    // "current" name matches.
    currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", PlayRadioStation.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", PlayRadioStation.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection into Command, not for a way to construct
    // it. The first false means Command need not declare any injectable members of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PlayRadioStation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set. getBindings stays empty because construction
    // takes no arguments.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(videoAds);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(setCurrentStationProvider);
    injectMembersBindings.add(playVideoAdsProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(smartAdUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * including those of the superclass.
   *    
   * @param object
   *          The given instance to apply injections to.
   */
  @Override
  public void injectMembers(PlayRadioStation object) {
    // Provider fields receive the provider itself, not an instance. This lets the command create
    // fresh NavigateTo, SetCurrentStation, PlayVideoAds or PlayRadioStation objects each time it
    // asks.
    object.cloneProvider = cloneProvider.get();
    object.videoAds = videoAds.get();
    object.navigateToProvider = navigateToProvider.get();
    object.setCurrentStationProvider = setCurrentStationProvider.get();
    object.playVideoAdsProvider = playVideoAdsProvider.get();
    object.resources = resources.get();
    object.currentActivity = currentActivity.get();
    object.smartAdUtils = smartAdUtils.get();
    // Superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully injected instance of this binding's type.
   *    
   * @return A fully injected instance of this binding's type.
   */
  @Override
  public PlayRadioStation get() {
    // A new instance is made on each call, which is what lets cloneProvider hand out independent
    // copies.
    PlayRadioStation result = new PlayRadioStation();
    injectMembers(result);
    return result;
  }
}
