/*
 * Contract for views that report scroll movement to listeners and keep an adjustable top spacer.
 */
package pl.aldenex.views.widget;

public interface Scrollable {

    public static interface OnScrollChangedListener {
        /**
         * ScrollView passes the deltas first, then the new absolute x and y.
         */
        public void onScrollChanged(int dx, int dy, int paramInt1, int paramInt2);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener);
    public void removeOnScrollChangedListener(OnScrollChangedListener listener);
    public void setSpacer(int spacer);
    public int getSpacer();
}
