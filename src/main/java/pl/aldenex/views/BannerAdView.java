/*
 * Banner slot that creates a SASBannerView on demand, loads an ad into it using ids read from XML
 * attributes, and switches the ad and its label between visible and gone. Ad-library results pass
 * through AdResponseHandler, which forwards them to the caller's handler and then posts showAd or
 * hideAd. onMeasure keeps the ad at one sixth of the width while it is visible and at zero size
 * otherwise. The banner view is destroyed and dropped when the ad sends "onBannerClose" or when
 * this view is detached.
 */
package pl.aldenex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.smartadserver.android.library.SASBannerView;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import pl.aldenex.R;

public class BannerAdView extends LinearLayout {

	private int siteId;
	private int formatId;
	private String pageId;
	private String target;

	private SASAdView sasAdView;

	/**
	 * Wraps an optional caller handler: the caller is notified first, and visibility changes are
	 * queued with post rather than made inside the callback.
	 */
	private class AdResponseHandler implements SASAdView.AdResponseHandler {

		private final SASAdView.AdResponseHandler handler;

		public AdResponseHandler(SASAdView.AdResponseHandler handler) {
			this.handler = handler;
		}

		@Override
		public void adLoadingCompleted(SASAdElement sasAdElement) {
			if (handler != null) {
				handler.adLoadingCompleted(sasAdElement);
			}
			post(BannerAdView.this::showAd);
		}

		@Override
		public void adLoadingFailed(Exception exception) {
			if (handler != null) {
				handler.adLoadingFailed(exception);
			}
			post(BannerAdView.this::hideAd);
		}
	}

	private View label;

	public BannerAdView(Context context) {
		super(context);
	}

	public BannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		float ratio = 1f / 6f;

		// Height follows width at a 1:6 ratio, e.g. a 1080 px wide slot gives a 180 px tall ad;
		// the height from the spec is discarded.
		height = (int)(width * ratio);

		if (sasAdView != null) {
			ViewGroup.LayoutParams lp = sasAdView.getLayoutParams();
			if (lp != null) {

				if (sasAdView != null && sasAdView.getVisibility() == VISIBLE) {
					if (lp.width != width || lp.height != height) {
						lp.width = width;
						lp.height = height;

						sasAdView.setLayoutParams(lp);
					}
				}
				else {
					// A hidden ad is shrunk to 0 by 0 so it takes no space.
					lp.width = 0;
					lp.height = 0;

					sasAdView.setLayoutParams(lp);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		label = findViewById(R.id.label);

	}

	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InterstitialAdView);
		try {
			siteId = a.getInteger(R.styleable.InterstitialAdView_siteId, 0);
			formatId = a.getInteger(R.styleable.InterstitialAdView_formatId, 0);
			pageId = a.getString(R.styleable.InterstitialAdView_pageId);
			target = a.getString(R.styleable.InterstitialAdView_target);
			if (target == null) target = "";
			// siteId and formatId default to 0 and pageId to null when absent, so any missing one
			// makes inflation fail with this exception; only target may be left out.
			if (siteId == 0 || formatId == 0 || pageId == null) {
				throw new IllegalArgumentException("you need to specify siteId, pageId, and formatId");
			}
		} finally {
			a.recycle();
		}
	}

	public void loadAd(SASAdView.AdResponseHandler handler) {
		if (sasAdView == null) {
			sasAdView = new SASBannerView(getContext());

			LayoutParams lp = generateDefaultLayoutParams();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;

			// Index 0 places the ad before any existing children, such as the label.
			addView(sasAdView, 0, lp);

			sasAdView.setMessageHandler(message -> {
				if (message.equals("onBannerClose")) {
					sasAdView.reset();
					sasAdView.onDestroy();

					postDelayed(() -> {
						if (label != null) {
							label.setVisibility(GONE);
						}
					}, 100);

					removeView(sasAdView);

					sasAdView = null;
					hideAd();
				}
			});
		}
		// On later calls, the existing banner view is reused for the new request.
		sasAdView.loadAd(siteId, pageId, formatId, true, target, new AdResponseHandler(handler));
	}

	public void reset() {
		if (sasAdView != null) {
			sasAdView.reset();
		}
	}

	public void onDestroy() {
		if (sasAdView != null) {
			sasAdView.onDestroy();

			removeView(sasAdView);
			sasAdView = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		reset();
		onDestroy();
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

	private void showAd() {
		if (label != null) {
			label.setVisibility(VISIBLE);
		}

		if (sasAdView != null) {
			sasAdView.setVisibility(VISIBLE);
			sasAdView.requestLayout();
		}
	}

	private void hideAd() {
		if (label != null) {
			label.setVisibility(GONE);
		}

		if (sasAdView != null) {
			sasAdView.setVisibility(GONE);
			sasAdView.requestLayout();
		}
	}
}
