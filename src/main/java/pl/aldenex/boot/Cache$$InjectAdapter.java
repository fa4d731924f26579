/*
 * Links Cache into the object graph with one dependency, the Application. attach resolves it by
 * key, getDependencies lists it for members injection, and get builds a new Cache and sets its
 * application field. attach has to run first, or application.get() has no binding to call.
 */
package pl.aldenex.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that can inject the fields of a type and also deliver instances of the type.
 */
public final class Cache$$InjectAdapter extends Binding<Cache> implements Provider<Cache>,
      MembersInjector<Cache> {
   private Binding<Application> application;

   public Cache$$InjectAdapter() {
      // false marks the binding as not a singleton, so each get builds a separate Cache.
      super("pl.aldenex.boot.Cache", "members/pl.aldenex.boot.Cache", false, Cache.class);
   }
  
   @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding(
          "android.app.Application", Cache.class, getClass().getClassLoader());
   }

   @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(application);
   }

   @Override public Cache get() {
      Cache result = new Cache();
      injectMembers(result);
      return result;
   }

   @Override public void injectMembers(Cache object) {
      object.application = application.get();
   }
}
