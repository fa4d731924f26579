/*
 * Creates and fills SendEmailMessage objects for the Dagger object graph. attach asks the Linker
 * for four bindings: the Activity named "current", Resources, a Provider of SendEmailMessage, and
 * the members injector of Command. getDependencies reports all four so the graph can link them
 * before use. get builds an instance with the no-arg constructor and passes it to injectMembers,
 * which sets the three fields and then lets the Command binding fill the inherited ones.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SendEmailMessage$$InjectAdapter extends Binding<SendEmailMessage> implements Provider<SendEmailMessage>, MembersInjector<SendEmailMessage> {
  private Binding<Activity> currentActivity;
  private Binding<Resources> resources;
  private Binding<Provider<SendEmailMessage>> cloneProvider;
  private Binding<Command> supertype;

  public SendEmailMessage$$InjectAdapter() {
    // The provide key and the members key both name SendEmailMessage, and false marks the binding
    // as not a singleton, so each get() returns a new object.
    super("pl.aldenex.commands.SendEmailMessage", "members/pl.aldenex.commands.SendEmailMessage", false, SendEmailMessage.class);
  }

  @Override
  public void attach(Linker linker) {
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", SendEmailMessage.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SendEmailMessage.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<SendEmailMessage>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SendEmailMessage>", SendEmailMessage.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SendEmailMessage.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SendEmailMessage get() {
    SendEmailMessage result = new SendEmailMessage();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SendEmailMessage object) {
    object.currentActivity = currentActivity.get();
    object.resources = resources.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }

}
