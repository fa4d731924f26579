package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * What is kept of one view's presenter across an activity's saved state. It is matched back to
 * a view by viewId and mappedViewClass. The retained instance and the parcelable state are
 * transient: the state travels in a parallel Parcelable list, and a live presenter only survives
 * as long as the bundle is not serialized.
 */
public class ViewPresenterStateHolder implements Serializable {
    public transient ViewPresenter instance;
    public transient Parcelable savedState;
    public int viewId;
    public Class<?> mappedViewClass;
}
