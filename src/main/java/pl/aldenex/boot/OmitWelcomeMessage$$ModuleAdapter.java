/*
 * Dagger 1 adapter for OmitWelcomeMessage as a library module; it only registers the class for
 * members injection and contributes no provides bindings, since getBindings is not overridden.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

public final class OmitWelcomeMessage$$ModuleAdapter extends ModuleAdapter<OmitWelcomeMessage> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.OmitWelcomeMessage", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public OmitWelcomeMessage$$ModuleAdapter() {
    super(OmitWelcomeMessage.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public OmitWelcomeMessage newModule() {
    return new OmitWelcomeMessage();
  }

}
