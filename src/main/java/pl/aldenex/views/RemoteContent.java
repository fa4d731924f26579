/*
 * Frame that switches between a content view and a ContentPreloader overlay, which shows a loading
 * message, an error, or an unavailable notice. Each show method hides the content and makes the
 * preloader visible, while showContent does the reverse. The content view comes from
 * getContentView, which returns null here, so subclasses supply it. The preloader's try-again
 * signal is re-dispatched through this view's own signal.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;

public class RemoteContent extends FrameLayout
{
	private ContentPreloader _contentPreloader;
	private Signal<Void> _onTryAgainClicked;
	
	public RemoteContent(Context context)
	{
		super(context);
		
		_onTryAgainClicked = new Signal<Void>();
	}
	
	public RemoteContent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		_onTryAgainClicked = new Signal<Void>();
	}
	
	public RemoteContent(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		_onTryAgainClicked = new Signal<Void>();
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		// Overridable lookup; every show method uses this field, so it has to be resolved before
		// any of them is called.
		_contentPreloader = getContentPreloader();
		_contentPreloader.getOnTryAgainClicked().add(new SignalListener<Void>()
		{
			@Override
			public void onSignal(Void signal)
			{
				_onTryAgainClicked.dispatch();
			}
		});
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Only the content is hidden; the preloader keeps whatever state it last had.
		hideContent();
	}
	
	protected ContentPreloader getContentPreloader()
	{
		return (ContentPreloader) findViewById(R.id.preloader);
	}
	
	public Signal<Void> getOnTryAgainClicked()
	{
		return _onTryAgainClicked;
	}
	
	public void showContent()
	{
		if (getContentView() != null)
			getContentView().setVisibility(View.VISIBLE);
		_contentPreloader.setVisibility(View.INVISIBLE);
	}
	
	protected void hideContent()
	{
		if (getContentView() != null)
			getContentView().setVisibility(View.INVISIBLE);
	}
	
	public void showPreloader()
	{
		showPreloader(getResources().getString(R.string.RemoteContent_loading));
	}
	
	public void showPreloader(String message)
	{
		hideContent();
		_contentPreloader.setVisibility(View.VISIBLE);
		_contentPreloader.showPreloader(message);
	}
	
	public void showError()
	{
		showError(getResources().getString(R.string.RemoteContent_connectionError));
	}
	
	public void showError(final String message)
	{
		hideContent();
		_contentPreloader.setVisibility(View.VISIBLE);
		// Errors pass true as the second argument to showMessage, while showContentUnavailable
		// uses the one-argument form.
		_contentPreloader.showMessage(message, true);
	}
	
	public void showContentUnavailable()
	{
		showContentUnavailable(getResources().getString(R.string.RemoteContent_unavailable));
	}
	
	public void showContentUnavailable(final String message)
	{
		hideContent();
		_contentPreloader.setVisibility(View.VISIBLE);
		_contentPreloader.showMessage(message);		
	}

	protected View getContentView()
	{
		// Returns no content view, so the show and hide methods affect only the preloader unless a
		// subclass overrides this.
		return null;
	}
}
