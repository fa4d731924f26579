/*
 * A web view that loads the license page from the app's packaged assets once it is inflated from a
 * layout, so instances built in code start empty.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class Licenses extends WebView {

    public Licenses(Context context) {
        super(context);
    }

    public Licenses(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Licenses(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loadUrl("file:///android_asset/licenses.html");
    }
}
