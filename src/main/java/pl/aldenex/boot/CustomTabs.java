package pl.aldenex.boot;

import gartevo.droidLegs.extensions.Extension;

/**
 * Browser tabs for web links. This build has no Custom Tabs client: links open through plain
 * intents (NavigateToURL) and WarmupChrome has no session to prepare, so starting this does
 * nothing.
 */
@dagger.Module(library = true, complete = false)
public class CustomTabs implements Extension {
    @Override
    public void init() {
    }
}
