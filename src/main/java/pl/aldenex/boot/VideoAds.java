/*
 * Dagger module that lets the graph inject pl.aldenex.utils.VideoAds; its Extension init does
 * nothing.
 */
package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

@Module(
  injects = pl.aldenex.utils.VideoAds.class,
  library = true,
  complete = false
)
public class VideoAds implements Extension {
  @Override
  public void init() {
  }
}
