package pl.aldenex.boot;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.R;

@Module(library = true, injects = OmitWelcomeMessage.class, complete = false)
public class OmitWelcomeMessage implements Extension {

    @Inject
    Context context;

    @Override
    public void init() {
        // The file name and key come from string resources. Any reader of the flag must use the
        // same resources to find it.
        String sharedPreferencesName = context.getResources().getString(R.string.Welcome_sharedPreferences);
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(context.getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeMessage), true);
        // commit writes synchronously, so the flag is stored before init returns.
        sharedPreferencesEditor.commit();
    }

}
