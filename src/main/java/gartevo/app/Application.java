/*
 * Keeps the current activity and turns its arrival and departure into application-level onStart
 * and onStop hooks. Activities register from onCreate and onStart and unregister from onStop; the
 * static instance set in onCreate gives global access.
 */
package gartevo.app;

import android.content.Context;

public class Application extends android.app.Application
{
  private static Application _instance;
  protected android.app.Activity _currentActivity;

  public void onCreate()
  {
    _instance = this;
  }

  protected void onStart() { }

  protected void onStop() { }

  protected void registerActivity(android.app.Activity activity)
  {
    // onStart fires only on the change from no current activity to one; later registrations just
    // replace the reference, so switching activities gives no stop/start.
    if (this._currentActivity == null && activity != null) {
      this._currentActivity = activity;
      this.onStart();
    }
    else {
      this._currentActivity = activity;
    }
  }

  protected void onActivityStartFailed(android.app.Activity activity, int resultCode)
  {
    activity.finish();
  }

  protected void unregisterActivity(android.app.Activity activity)
  {
    // A stop from an activity that was already replaced is ignored, keeping the newer one current.
    if (this._currentActivity == activity) {
      this._currentActivity = null;
      this.onStop();
    }
  }

  public android.app.Activity getCurrentActivity()
  {
    return this._currentActivity;
  }

  public static Application getInstance()
  {
    return _instance;
  }

  public Context getContext()
  {
    return this;
  }
}
