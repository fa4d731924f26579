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
        omit(context, R.string.Welcome_sharedPreferences_omitWelcomeMessage);
    }

    /**
     * Sets the welcome flag whose key is the given string resource; OmitWelcomeScreen uses it too.
     */
    public static void omit(Context context, int flagKeyResId) {
        // The file name and key come from string resources. Any reader of the flag must use the
        // same resources to find it.
        String sharedPreferencesName = context.getResources().getString(R.string.Welcome_sharedPreferences);
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(context.getResources().getString(flagKeyResId), true);
        // commit writes synchronously, so the flag is stored before this returns.
        sharedPreferencesEditor.commit();
    }

}
