/*
 * Dagger 1 binding for OmitWelcomeMessage, which needs only a Context field. attach resolves the
 * Context binding, getDependencies reports it as a members-injection dependency, and get creates
 * an unscoped instance and then fills the field through injectMembers.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OmitWelcomeMessage$$InjectAdapter extends Binding<OmitWelcomeMessage> implements Provider<OmitWelcomeMessage>, MembersInjector<OmitWelcomeMessage> {
  private Binding<Context> context;

  public OmitWelcomeMessage$$InjectAdapter() {
    super("pl.aldenex.boot.OmitWelcomeMessage", "members/pl.aldenex.boot.OmitWelcomeMessage", false, OmitWelcomeMessage.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", OmitWelcomeMessage.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public OmitWelcomeMessage get() {
    OmitWelcomeMessage result = new OmitWelcomeMessage();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OmitWelcomeMessage object) {
    // The context binding field is set only in attach, so attach must run before this.
    object.context = context.get();
  }

}
