/*
 * Dagger module and application Extension whose init wires injected services into static helpers
 * and configures the shared ImageLoader. Its @Inject fields are filled by Utils$$InjectAdapter, so
 * init must run only after injection, or every field it reads is null. library = true and complete
 * = false let the graph accept this module even when some bindings are unused or supplied by other
 * modules.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import dagger.Module;
import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.PlayerTokenParamsGenerator;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VODCategories;
import pl.aldenex.utils.WakeLockUtils;

/**
 * Each class listed here becomes a "members/..." key in Utils$$ModuleAdapter, which lets the graph
 * inject those seven types.
 */
@Module(
  injects = {
    AppUpdater.class,
    SmartAdUtils.class,
    GemiusStream.class,
    WakeLockUtils.class,
    Utils.class,
    PromoBarDescriptionsUpdater.class,
    PlayerTokenParamsGenerator.class,
  },
  library = true,
  complete = false
)
public class Utils implements Extension {
  @Inject @Named("root") ObjectGraph injector;
  @Inject Handler handler;
  @Inject Application application;
  @Inject Resources resources;
  @Inject pl.aldenex.model.Model model;
  @Inject ApplicationLifecycle applicationLifecycle;
  @Inject AppUpdater appUpdater;
  @Inject SmartAdUtils smartAdUtils;
  @Inject GemiusStream gemiusStream;
  @Inject WakeLockUtils wakeLockUtils;
  @Inject SettingsManager settingsManager;
  @Inject Path<PathNode> path;
  @Inject DataService dataService;
  @Inject PlayerTokenParamsGenerator playerTokenParamsGenerator;
  @Inject PromoBarDescriptionsUpdater promoBarDescriptionsUpdater;

  // The qualifier must match the name the Signal is bound under, or the linker cannot resolve this
  // field.
  @Inject @Named("onNetworkResponse") Signal<NetworkResponse> onNetworkResponse;
  @Inject @Named("images") DiscCacheAware imagesCache;

  @Override
  public void init() {
    // Layout reads resources through the Application, while VODCategories at the later step uses
    // the separately injected Resources.
    Layout.init(application.getResources());
    NetworkUtils.init(application, settingsManager, dataService, applicationLifecycle);
    DialogAutoClose.init(application, path);
    SongUtils.init(model);
    VODCategories.init(resources);
    // These defaults enable disc caching, keep images at their original size, and fade each one in
    // over 500 ms.
    final DisplayImageOptions defaultDisplayImageOptions = ImageLoader.getInstance()
      .getDisplayOptionsBuilder()
      .cacheOnDisc(true)
      .imageScaleType(ImageScaleType.NONE)
      .displayer(new FadeInBitmapDisplayer(500))
      .build();

    // Built after the display options because it embeds them as defaults, and it uses the
    // @Named("images") disc cache as the loader's disc cache.
    final ImageLoaderConfiguration config = ImageLoader.getInstance()
      .getConfigurationBuilder(application)
      .discCache(imagesCache)
      .defaultDisplayImageOptions(defaultDisplayImageOptions)
      .build();

    // The singleton is configured once here; the network-response signal is attached to it right
    // after.
    ImageLoader.getInstance().init(config);
    ImageLoader.getInstance().setOnNetworkResponseSignal(onNetworkResponse);

    // StationsUtils is the last helper initialised, using the injected settings and model.
    StationsUtils.init(settingsManager, model);
  }
}
