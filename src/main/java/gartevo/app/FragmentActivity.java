package gartevo.app;

import android.os.Bundle;

import gartevo.os.Build;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity
{
  protected Application application;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    this.application = (Application) this.getApplication();
    super.onCreate(savedInstanceState);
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

  @Override
  protected void onStop()
  {
    super.onStop();

    // Same rule as gartevo.app.Activity: a stop from a configuration change keeps the registration,
    // so the new instance replaces it without an application stop/start cycle.
    if (Build.VERSION.SDK_INT >= 11) {
      if (!this.isChangingConfigurations()) {
        this.application.unregisterActivity(this);
      }
    }
    else {
      this.application.unregisterActivity(this);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
