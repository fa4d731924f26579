// Stand-in for SmartAdServer's ad view: every ad request is answered "no ad" (AdResponseHandler.adLoadingFailed,
// posted to the main looper), so the app's no-ad paths run; listeners and message handlers are accepted and, as no
// ad ever shows, never called.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends RelativeLayout
{
    public interface AdResponseHandler
    {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception exception);
    }

    public interface OnStateChangeListener
    {
        void onStateChanged(StateChangeEvent event);
    }

    public interface MessageHandler
    {
        void handleMessage(String message);
    }

    public static class StateChangeEvent
    {
        private final int _type;

        StateChangeEvent(int type)
        {
            _type = type;
        }

        public int getType()
        {
            return _type;
        }
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());

    public SASAdView(Context context)
    {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * The site, page, format, master flag and target are all ignored here, unlike the
     * SmartAdServer SDK, which sends them with its ad request, so every placement gets the same
     * failure.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, final AdResponseHandler handler)
    {
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                handler.adLoadingFailed(new Exception("No ad to deliver"));
            }
        });
    }

    public void addStateChangeListener(OnStateChangeListener listener)
    {
    }

    public void removeStateChangeListener(OnStateChangeListener listener)
    {
    }

    public void setMessageHandler(MessageHandler handler)
    {
    }

    public void reset()
    {
    }

    public void onDestroy()
    {
    }
}
