/*
 * Wraps an SASInterstitialView child, reading the site, page and format ids and the target from
 * XML attributes and passing them to the child's loadAd. The attributes are checked when the view
 * is built from XML, and the child must be present after inflation. onDestroy nulls the child;
 * reset and the listener methods then do nothing, while loadAd must be called before onDestroy.
 */
package pl.aldenex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.InflateException;
import android.widget.FrameLayout;

import com.smartadserver.android.library.SASInterstitialView;
import com.smartadserver.android.library.ui.SASAdView;

import pl.aldenex.R;

public class InterstitialAdView extends FrameLayout {
    private SASInterstitialView sasAdView;
    private int siteId;
    private int formatId;
    private String pageId;
    private String target;

    /**
     * This constructor reads no attributes, so the ids stay 0 and pageId and target stay null.
     */
    public InterstitialAdView(Context context) {
        super(context);
    }

    public InterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.sasAdView = (SASInterstitialView) findViewById(R.id.adView);
        if (this.sasAdView == null) {
            // Inflation fails when the layout lacks the adView child.
            throw new InflateException("");
        }
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InterstitialAdView);
        try {
            // A default of 0 marks the attribute as missing for the check below.
            siteId = a.getInteger(R.styleable.InterstitialAdView_siteId, 0);
            formatId = a.getInteger(R.styleable.InterstitialAdView_formatId, 0);
            pageId = a.getString(R.styleable.InterstitialAdView_pageId);
            target = a.getString(R.styleable.InterstitialAdView_target);

            // A missing target becomes an empty string; siteId, formatId and pageId have no
            // fallback.
            if (target == null) {
                target = "";
            }

            if (siteId == 0 || formatId == 0 || pageId == null) {
                throw new IllegalArgumentException("you need to specify siteId, pageId, and formatId");
            }
        } finally {
            // The attribute array is recycled even when the check throws.
            a.recycle();
        }
    }

    public void loadAd(SASAdView.AdResponseHandler responseHandler) {
        sasAdView.loadAd(siteId, pageId, formatId, true, target, responseHandler);
    }

    public void reset() {
        if (sasAdView != null) {
            sasAdView.reset();
        }
    }

    public void onDestroy() {
        if (sasAdView != null) {
            sasAdView.onDestroy();
            // Nulling the child makes later reset and listener calls skip it.
            sasAdView = null;
        }
    }

    public void addStateChangeListener(SASAdView.OnStateChangeListener listener) {
        if (sasAdView != null) {
            sasAdView.addStateChangeListener(listener);
        }
    }

    public void removeStateChangeListener(SASAdView.OnStateChangeListener listener) {
        if (sasAdView != null) {
            sasAdView.removeStateChangeListener(listener);
        }
    }
}
