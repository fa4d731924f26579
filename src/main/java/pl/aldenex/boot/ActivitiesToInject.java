package pl.aldenex.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Main;
import pl.aldenex.activities.Preloader;
import pl.aldenex.activities.Video;
import pl.aldenex.activities.Welcome;

/**
 * Lists the activities as entry points, so ActivityInjector (and StaticInjector for AlarmActivity)
 * can fill their fields from the root graph. The module adds only its injects entries.
 */
@Module(
    injects = {
        Main.class,
        Preloader.class,
        Video.class,
        Welcome.class,
        ConnectionType.class,
        pl.aldenex.activities.Error.class,
        AlarmActivity.class
    },
    library = true,
    complete = false
)
public class ActivitiesToInject implements Extension {
    @Override
    public void init() {
    }
}
