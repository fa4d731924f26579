/*
 * Base activity that reports its lifecycle to the shared Application, which tracks one current
 * activity. onCreate and onStart register this instance, onStop unregisters it unless the stop is
 * part of a configuration change, and onStartFailed passes a start failure to the application.
 */
package gartevo.app;

import android.annotation.SuppressLint;
import android.os.Bundle;

import gartevo.os.Build;

@SuppressLint("Registered")
public class Activity extends android.app.Activity
{
  protected Application application;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The cast requires the manifest's application class to be gartevo.app.Application or a
    // subclass, or it throws ClassCastException.
    this.application = (Application) this.getApplication();
    this.application.registerActivity(this);
  }

  protected void onStartFailed(int resultCode)
  {
    this.application.onActivityStartFailed(this, resultCode);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    this.application.registerActivity(this);
  }

  @SuppressLint("NewApi")
  @Override
  protected void onStop()
  {
    super.onStop();

    if (Build.VERSION.SDK_INT >= 11) {
      // If isChangingConfigurations throws, the catch falls through to the unconditional
      // unregister below.
      try {
        if (!this.isChangingConfigurations()) {
          this.application.unregisterActivity(this);
        }
        return;
      }
      catch (Exception | Error ex) { }
    }

    this.application.unregisterActivity(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
