/*
 * Routes back-button presses to listeners grouped by integer priority, and serves as its own
 * BackButton binding. onPressed walks priorities from highest to lowest and each priority's
 * listeners from newest to oldest, stopping at the first that returns true. Registration and
 * removal each touch one priority bucket.
 */
package gartevo.droidLegs.extensions.backButton;

import android.util.SparseArray;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

/**
 * An extension class for BackButton
 */
@dagger.Module (
    library = true,
    complete = true
)
public class BackButtonExtension implements BackButton, Extension {
  // SparseArray keeps its keys sorted ascending, so walking indexes downward reaches the highest
  // priority first; lists emptied by removal stay in place and are simply skipped.
  SparseArray<ArrayList<BackButton.OnPressedListener>> _listeners;

  public BackButtonExtension() {
    _listeners = new SparseArray<>();
  }

  @Override
  public void init() {

  }

  @Provides @Singleton BackButton providesBackButton() {
    return this;
  }

  @Override
  public boolean onPressed() {
    ArrayList<OnPressedListener> targetList;
    // Highest priority first, most recently registered listener first within a priority
    for(int i = _listeners.size()-1; i >= 0; i--) {
      targetList = _listeners.get(_listeners.keyAt(i));
      for(int j = targetList.size()-1; j >= 0; j--) {
        // For example, with A registered at priority 0 and then B and C at priority 5, the order
        // tried is C, B, A.
        if(targetList.get(j).onPressed()) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void registerOnBackPressedListener(BackButton.OnPressedListener listener) {
    registerOnBackPressedListener(listener, 0);
  }

  @Override
  public void registerOnBackPressedListener(BackButton.OnPressedListener listener, int priority) {
    ArrayList<BackButton.OnPressedListener> array = _listeners.get(priority);
    if(array == null) {
      array = new ArrayList<>();
      _listeners.put(priority, array);
    } else if(array.indexOf(listener) != -1) {
      return;
    }
    array.add(listener);
  }

  @Override
  public void unregisterOnBackPressedListener(BackButton.OnPressedListener listener) {
    unregisterOnBackPressedListener(listener, 0);
  }

  @Override
  public void unregisterOnBackPressedListener(BackButton.OnPressedListener listener, int priority) {
    ArrayList<BackButton.OnPressedListener> array = _listeners.get(priority);
    if(array != null) {
      array.remove(listener);
    }
  }




}
