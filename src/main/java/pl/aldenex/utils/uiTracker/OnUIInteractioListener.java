/*
 * Callback that receives a tracked event id together with an optional parameter bundle, which may
 * be null.
 */
package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

public interface OnUIInteractioListener {
    void onUIInteraction(int type, Bundle params);
}
