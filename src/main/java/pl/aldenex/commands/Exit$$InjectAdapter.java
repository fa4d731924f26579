/*
 * Tells the Dagger linker how to build `Exit` commands. `attach` must run first, because it
 * resolves one binding for each injected field plus the members binding of `SingleRunCommand`.
 * `get` calls the no-argument constructor and then `injectMembers`, which fills the eleven fields
 * and then lets the superclass binding inject its own members. The binding fields stay null until
 * `attach`, so `get` and `injectMembers` depend on that order.
 */
package pl.aldenex.commands;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.player.Player;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.utils.WakeLockUtils;

/**
 * A binding is a collection of information that configures the dependency
 * injection framework. This binding describes how to load {@link Exit} instances.
 */
public final class Exit$$InjectAdapter extends Binding<Exit> implements Provider<Exit>, MembersInjector<Exit> {
  private Binding<Application> application;
  private Binding<Resources> resources;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Handler> handler;
  private Binding<Player> player;
  private Binding<GemiusStream> gemiusStream;
  private Binding<WakeLockUtils> wakeLockUtils;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<VolumeController> volumeController;
  private Binding<NotificationsServiceController> notificationServiceController;
  private Binding<Path<PathNode>> path;
  /**
   * Members-only binding of the superclass, used to fill fields that `SingleRunCommand` declares
   * itself.
   */
  private Binding<SingleRunCommand> supertype;

  public Exit$$InjectAdapter() {
    // Passes the provide key, the members key, false for not singleton and the class that needs
    // the binding, so each `get` builds a new `Exit`.
    super("pl.aldenex.commands.Exit", "members/pl.aldenex.commands.Exit", false, Exit.class);
  }

  /**
   * Retrieves references to any other objects that needs for injection.
   */
  @SuppressWarnings("unchecked") // Imprecise injection API.
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified type name, and no qualifier prefix appears, so only the
    // unqualified binding of that type matches.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Exit.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", Exit.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Exit.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Exit.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", Exit.class, getClass().getClassLoader());
    gemiusStream = (Binding<GemiusStream>) linker.requestBinding("pl.aldenex.utils.GemiusStream", Exit.class, getClass().getClassLoader());
    wakeLockUtils = (Binding<WakeLockUtils>) linker.requestBinding("pl.aldenex.utils.WakeLockUtils", Exit.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", Exit.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>) linker.requestBinding("pl.aldenex.utils.VolumeController", Exit.class, getClass().getClassLoader());
    notificationServiceController = (Binding<NotificationsServiceController>) linker.requestBinding("pl.aldenex.notifications.NotificationsServiceController", Exit.class, getClass().getClassLoader());
    // The key spells out the type argument, so only a binding for `Path<PathNode>` satisfies it,
    // not a raw `Path`.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Exit.class, getClass().getClassLoader());
    // The `members/` prefix requests only member injection for the superclass, not a way to
    // construct it. The two trailing flags relax the usual link checks for this superclass lookup.
    supertype = (Binding<SingleRunCommand>) linker.requestBinding("members/pl.aldenex.commands.SingleRunCommand", Exit.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into the member-injection set and none into the `get` set, because
   * `Exit` is built with a no-argument constructor and receives everything through fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(player);
    injectMembersBindings.add(gemiusStream);
    injectMembersBindings.add(wakeLockUtils);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(notificationServiceController);
    injectMembersBindings.add(path);
    injectMembersBindings.add(supertype);
  }

  /**
   * The new instance is fully injected before it is returned. A caller that uses `new Exit()`
   * directly gets null fields.
   */
  @Override public Exit get() {
    Exit result = new Exit();
    injectMembers(result);
    return result;
  }

  /**
   * The subclass fields are assigned first, and then the superclass binding injects whatever
   * `SingleRunCommand` declares.
   */
  @Override public void injectMembers(Exit object) {
    object.application = application.get();
    object.resources = resources.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.handler = handler.get();
    object.player = player.get();
    object.gemiusStream = gemiusStream.get();
    object.wakeLockUtils = wakeLockUtils.get();
    object.stationsUpdater = stationsUpdater.get();
    object.volumeController = volumeController.get();
    object.notificationServiceController = notificationServiceController.get();
    object.path = path.get();
    supertype.injectMembers(object);
  }
}
