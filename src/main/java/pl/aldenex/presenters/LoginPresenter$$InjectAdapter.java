/*
 * Creates and fills LoginPresenter instances for a Dagger 1 object graph. The linker first calls
 * attach to resolve one binding per injected field, plus the members binding of
 * PathNodeViewPresenter. getDependencies then reports all of them as members-injection
 * dependencies. get and injectMembers can run only after that, because both read the resolved
 * bindings. get builds the presenter through its no-argument constructor and passes it to
 * injectMembers, which sets the seven fields and then delegates to the superclass binding.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.model.Model;

public final class LoginPresenter$$InjectAdapter extends Binding<LoginPresenter> implements Provider<LoginPresenter>, MembersInjector<LoginPresenter> {
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Provider<UpdateUserInfo>> updateUserInfoProvider;
  private Binding<Provider<NavigateToURL>> navigateToURLProvider;
  private Binding<Context> context;
  private Binding<PathNodeViewPresenter> supertype;

  public LoginPresenter$$InjectAdapter() {
    // The first key serves get and the "members/" key serves injectMembers. The false flag marks
    // the binding as not a singleton, so each get call builds a new presenter.
    super("pl.aldenex.presenters.LoginPresenter", "members/pl.aldenex.presenters.LoginPresenter", false, pl.aldenex.presenters.LoginPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    // The three command keys ask for a Provider of the command, not the command itself, so the
    // presenter can obtain a command at the moment of use instead of once at injection.
    navigateBackProvider = (Binding<Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    updateUserInfoProvider = (Binding<Provider<UpdateUserInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateUserInfo>", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    navigateToURLProvider = (Binding<Provider<NavigateToURL>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToURL>", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader());
    // Only the superclass's members are requested, under its members key, because the presenter is
    // constructed here and PathNodeViewPresenter only needs its own fields filled in.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", pl.aldenex.presenters.LoginPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings, because there is no injectable constructor and every
    // dependency is a field or supertype one.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(updateUserInfoProvider);
    injectMembersBindings.add(navigateToURLProvider);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter result = new LoginPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginPresenter object) {
    object.resources = resources.get();
    object.model = model.get();
    object.handler = handler.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.updateUserInfoProvider = updateUserInfoProvider.get();
    object.navigateToURLProvider = navigateToURLProvider.get();
    object.context = context.get();
    // Superclass injection runs last, after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
