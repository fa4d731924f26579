/*
 * Links AppIndexing into the object graph. attach looks up one binding per injected field by its
 * key string. getDependencies reports those three bindings as members-injection dependencies. get
 * builds an instance with the no-argument constructor and fills its fields through injectMembers.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

/**
 * A binding that can inject the fields of a type and also deliver instances of the type.
 */
public final class AppIndexing$$InjectAdapter extends Binding<AppIndexing> implements Provider<AppIndexing>,
      MembersInjector<AppIndexing> {
   private Binding<Path<PathNode>> path;
   private Binding<Context> context;
   private Binding<Signal<NetworkResponse>> onNetworkResponse;

   public AppIndexing$$InjectAdapter() {
      // The provide key is the class name, and the members key adds the "members/" prefix. false
      // marks the binding as not a singleton, so each get returns a new instance.
      super("pl.aldenex.boot.AppIndexing", "members/pl.aldenex.boot.AppIndexing", false, AppIndexing.class);
   }
  
   @Override public void attach(Linker linker) {
      path = (Binding<Path<PathNode>>) linker.requestBinding(
          "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", AppIndexing.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding(
          "android.content.Context", AppIndexing.class, getClass().getClassLoader());
      // The key carries the @Named qualifier, so it resolves only to the signal bound under
      // onNetworkResponse and not to an unqualified Signal of the same type.
      onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding(
          "@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", AppIndexing.class, getClass().getClassLoader());
   }

   @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(path);
      injectMembersBindings.add(context);
      injectMembersBindings.add(onNetworkResponse);
   }

   @Override public AppIndexing get() {
      AppIndexing result = new AppIndexing();
      injectMembers(result);
      return result;
   }

   @Override public void injectMembers(AppIndexing object) {
      object.path = path.get();
      object.context = context.get();
      object.onNetworkResponse = onNetworkResponse.get();
   }
}
