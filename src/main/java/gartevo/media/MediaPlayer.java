/*
 * Extends the Android media player so each of seven player events can reach any number of
 * listeners. The constructor registers one private dispatcher per event with the superclass. Each
 * dispatcher first calls the single listener stored by the overridden set method, then every
 * listener added through the matching add method, in insertion order. The set overrides only store
 * their argument, so the dispatchers stay registered with the superclass until release clears this
 * class's listener fields after releasing the player.
 */
package gartevo.media;

import java.util.LinkedList;

public class MediaPlayer extends android.media.MediaPlayer {

    /**
     * Slot filled by setOnBufferingUpdateListener; each set call replaces it, null means none, and
     * it is independent of the added list below.
     */
    private OnBufferingUpdateListener _setOnBufferingUpdateListener = null;
    /**
     * Created on the first add call, so it is null until then and again after release; the
     * dispatcher and the remove method both check for that.
     */
    private LinkedList<OnBufferingUpdateListener> _onBufferingUpdateListeners;
    /**
     * Registered with the superclass in the constructor; every buffering event passes through
     * here, the set listener before any added one.
     */
    private OnBufferingUpdateListener _onBufferingUpdateListener = new OnBufferingUpdateListener() {
        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            if (_setOnBufferingUpdateListener != null)
                _setOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            // The list may not exist yet, because no add call has happened or release has run, so
            // a null list simply ends dispatch.
            if (_onBufferingUpdateListeners == null)
                return;
            // Adding or removing a buffering listener from inside this callback changes the list
            // during iteration, which the LinkedList iterator may report with a
            // ConcurrentModificationException.
            for (OnBufferingUpdateListener l : _onBufferingUpdateListeners) {
                l.onBufferingUpdate(mp, percent);
            }
        }
    };

    private OnCompletionListener _setOnCompletionListener = null;
    private LinkedList<OnCompletionListener> _onCompletionListeners;
    /**
     * Same dispatch order as buffering: set listener first, then added listeners in the order they
     * were added.
     */
    private OnCompletionListener _onCompletionListener = new OnCompletionListener() {
        public void onCompletion(android.media.MediaPlayer mp) {
            if (_setOnCompletionListener != null)
                _setOnCompletionListener.onCompletion(mp);
            if (_onCompletionListeners == null)
                return;
            for (OnCompletionListener l : _onCompletionListeners) {
                l.onCompletion(mp);
            }
        }
    };

    private OnErrorListener _setOnErrorListener = null;
    private LinkedList<OnErrorListener> _onErrorListeners;
    private OnErrorListener _onErrorListener = new OnErrorListener() {
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            // Result is true if any listener returns true. Example: set listener false, added
            // listeners false then true gives false, false, true. Because |= does not
            // short-circuit, every listener still runs after one returns true.
            boolean handle = false;
            if (_setOnErrorListener != null)
                handle |= _setOnErrorListener.onError(mp, what, extra);
            if (_onErrorListeners == null)
                return handle;
            for (OnErrorListener l : _onErrorListeners) {
                handle |= l.onError(mp, what, extra);
            }
            return handle;
        }
    };

    private OnInfoListener _setOnInfoListener = null;
    private LinkedList<OnInfoListener> _onInfoListeners;
    private OnInfoListener _onInfoListener = new OnInfoListener() {
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            // Combined like the error dispatcher: any true return makes the whole call return
            // true, and all listeners are called regardless.
            boolean handle = false;
            if (_setOnInfoListener != null)
                handle |= _setOnInfoListener.onInfo(mp, what, extra);
            if (_onInfoListeners == null)
                return handle;
            for (OnInfoListener l : _onInfoListeners) {
                handle |= l.onInfo(mp, what, extra);
            }
            return handle;
        }
    };

    private OnPreparedListener _setOnPreparedListener = null;
    private LinkedList<OnPreparedListener> _onPreparedListeners;
    /**
     * Prepared, seek-complete and size-change events dispatch like completion, with no return
     * value to combine.
     */
    private OnPreparedListener _onPreparedListener = new OnPreparedListener() {
        public void onPrepared(android.media.MediaPlayer mp) {
            if (_setOnPreparedListener != null)
                _setOnPreparedListener.onPrepared(mp);
            if (_onPreparedListeners == null)
                return;
            for (OnPreparedListener l : _onPreparedListeners) {
                l.onPrepared(mp);
            }
        }
    };

    private OnSeekCompleteListener _setOnSeekCompleteListener = null;
    private LinkedList<OnSeekCompleteListener> _onSeekCompleteListeners;
    private OnSeekCompleteListener _onSeekCompleteListener = new OnSeekCompleteListener() {
        public void onSeekComplete(android.media.MediaPlayer mp) {
            if (_setOnSeekCompleteListener != null)
                _setOnSeekCompleteListener.onSeekComplete(mp);
            if (_onSeekCompleteListeners == null)
                return;
            for (OnSeekCompleteListener l : _onSeekCompleteListeners) {
                l.onSeekComplete(mp);
            }
        }
    };

    private OnVideoSizeChangedListener _setOnVideoSizeChangedListener = null;
    private LinkedList<OnVideoSizeChangedListener> _onVideoSizeChangedListeners;
    private OnVideoSizeChangedListener _onVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
            if (_setOnVideoSizeChangedListener != null)
                _setOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
            if (_onVideoSizeChangedListeners == null)
                return;
            for (OnVideoSizeChangedListener l : _onVideoSizeChangedListeners) {
                l.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    /**
     * The set methods below no longer forward to the superclass, so these registrations are the
     * only way the platform's callbacks reach this class; without them no listener here would ever
     * fire.
     */
    public MediaPlayer() {
        super();

        super.setOnBufferingUpdateListener(_onBufferingUpdateListener);
        super.setOnCompletionListener(_onCompletionListener);
        super.setOnErrorListener(_onErrorListener);
        super.setOnInfoListener(_onInfoListener);
        super.setOnPreparedListener(_onPreparedListener);
        super.setOnSeekCompleteListener(_onSeekCompleteListener);
        super.setOnVideoSizeChangedListener(_onVideoSizeChangedListener);

    }

    /**
     * Stores the listener instead of passing it to the superclass; passing null clears the slot
     * while the dispatcher stays registered.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        _setOnBufferingUpdateListener = listener;
    }
    /**
     * Duplicates are ignored: indexOf compares with equals, so a listener equal to one already in
     * the list is not added twice. A listener given to both set and add is called twice per event,
     * once from each path.
     */
    public void addOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (_onBufferingUpdateListeners == null)
            _onBufferingUpdateListeners = new LinkedList<OnBufferingUpdateListener>();
        if (_onBufferingUpdateListeners.indexOf(listener) >= 0)
            return;
        _onBufferingUpdateListeners.add(listener);
    }
    /**
     * List remove drops only the first equal entry and does nothing if the listener is absent; it
     * never touches the set slot.
     */
    public void removeOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (_onBufferingUpdateListeners == null)
            return;
        _onBufferingUpdateListeners.remove(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        _setOnCompletionListener = listener;
    }
    /**
     * Lazy creation and duplicate check follow the same rules as the buffering add.
     */
    public void addOnCompletionListener(OnCompletionListener listener) {
        if (_onCompletionListeners == null)
            _onCompletionListeners = new LinkedList<OnCompletionListener>();
        if (_onCompletionListeners.indexOf(listener) >= 0)
            return;
        _onCompletionListeners.add(listener);
    }
    public void removeOnCompletionListener(OnCompletionListener listener) {
        if (_onCompletionListeners == null)
            return;
        _onCompletionListeners.remove(listener);
    }

    /**
     * Set listener's return value is combined with the added listeners' returns in the error
     * dispatcher.
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        _setOnErrorListener = listener;
    }
    /**
     * Each added error listener's boolean return is ORed into the dispatcher's result.
     */
    public void addOnErrorListener(OnErrorListener listener) {
        if (_onErrorListeners == null)
            _onErrorListeners = new LinkedList<OnErrorListener>();
        if (_onErrorListeners.indexOf(listener) >= 0)
            return;
        _onErrorListeners.add(listener);
    }
    public void removeOnErrorListener(OnErrorListener listener) {
        if (_onErrorListeners == null)
            return;
        _onErrorListeners.remove(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        _setOnInfoListener = listener;
    }
    /**
     * Added info listeners' returns are ORed the same way as error listeners.
     */
    public void addOnInfoListener(OnInfoListener listener) {
        if (_onInfoListeners == null)
            _onInfoListeners = new LinkedList<OnInfoListener>();
        if (_onInfoListeners.indexOf(listener) >= 0)
            return;
        _onInfoListeners.add(listener);
    }
    public void removeOnInfoListener(OnInfoListener listener) {
        if (_onInfoListeners == null)
            return;
        _onInfoListeners.remove(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        _setOnPreparedListener = listener;
    }
    /**
     * Each prepared event goes to the set listener first, then to listeners added here, in
     * insertion order.
     */
    public void addOnPreparedListener(OnPreparedListener listener) {
        if (_onPreparedListeners == null)
            _onPreparedListeners = new LinkedList<OnPreparedListener>();
        if (_onPreparedListeners.indexOf(listener) >= 0)
            return;
        _onPreparedListeners.add(listener);
    }
    public void removeOnPreparedListener(OnPreparedListener listener) {
        if (_onPreparedListeners == null)
            return;
        _onPreparedListeners.remove(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        _setOnSeekCompleteListener = listener;
    }
    /**
     * Seek-complete listeners follow the same lazy list and duplicate rules.
     */
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (_onSeekCompleteListeners == null)
            _onSeekCompleteListeners = new LinkedList<OnSeekCompleteListener>();
        if (_onSeekCompleteListeners.indexOf(listener) >= 0)
            return;
        _onSeekCompleteListeners.add(listener);
    }
    public void removeOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (_onSeekCompleteListeners == null)
            return;
        _onSeekCompleteListeners.remove(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        _setOnVideoSizeChangedListener = listener;
    }
    /**
     * Size-change listeners receive the width and height exactly as the dispatcher gets them.
     */
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (_onVideoSizeChangedListeners == null)
            _onVideoSizeChangedListeners = new LinkedList<OnVideoSizeChangedListener>();
        if (_onVideoSizeChangedListeners.indexOf(listener) >= 0)
            return;
        _onVideoSizeChangedListeners.add(listener);
    }
    public void removeOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (_onVideoSizeChangedListeners == null)
            return;
        _onVideoSizeChangedListeners.remove(listener);
    }

    @Override
    public void release() {
        // Native release happens first; the field clearing below then drops this object's
        // references to every listener.
        super.release();

        // With the set slot and list both null, a dispatcher that still ran would call no one; an
        // add after this point would create a fresh list.
        _onBufferingUpdateListeners = null;
        // Only this class's reference is cleared; the dispatcher object given to the superclass in
        // the constructor is not unregistered here.
        _onBufferingUpdateListener = null;
        _setOnBufferingUpdateListener = null;

        _onCompletionListener = null;
        _onCompletionListeners = null;
        _setOnCompletionListener = null;

        // Error dispatcher reference, list and set slot are cleared together like the other
        // events.
        _onErrorListener = null;
        _onErrorListeners = null;
        _setOnErrorListener = null;

        _onInfoListener = null;
        _onInfoListeners = null;
        _setOnInfoListener = null;

        // Prepared, seek-complete and size-change fields are cleared in the same three-field
        // pattern.
        _onPreparedListener = null;
        _onPreparedListeners = null;
        _setOnPreparedListener = null;

        _onSeekCompleteListener = null;
        _onSeekCompleteListeners = null;
        _setOnSeekCompleteListener = null;

        _onVideoSizeChangedListener = null;
        _onVideoSizeChangedListeners = null;
        _setOnVideoSizeChangedListener = null;
    }

}
