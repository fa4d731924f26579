/*
 * Base class for per-view trackers: setView swaps the tracked view, calling onDetachView on the
 * old view before onAttachView on the new one, and subclasses report interactions through dispatch
 * to each listener registered here.
 */
package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewTracker<ViewType> {
    private ViewType _view;
    private List<OnUIInteractioListener> _listeners = new ArrayList<>();

    public ViewTracker() {
    }

    public void setView(ViewType view) {
        // Setting the same view again does nothing, so the attach hooks never run twice for one
        // view.
        if (_view == view)
            return;

        if (_view != null) {
            onDetachView(_view);
        }

        _view = view;

        if (_view != null) {
            onAttachView(_view);
        }
    }

    public ViewType getView() {
        return _view;
    }

    protected abstract void onAttachView(ViewType view);

    protected abstract void onDetachView(ViewType view);

    public void addOnUIInteractionListener(OnUIInteractioListener listener) {
        if (listener != null && _listeners.indexOf(listener) == -1) {
            _listeners.add(listener);
        }
    }

    public void removeOnUIInteractionListener(OnUIInteractioListener listener) {
        if (listener != null) {
            _listeners.remove(listener);
        }
    }

    protected void dispatch(int type, Bundle params) {
        // Listeners are called in the order they were added, and the Bundle may be null, as most
        // subclasses pass it.
        for (OnUIInteractioListener listener : _listeners)
            listener.onUIInteraction(type, params);
    }
}
