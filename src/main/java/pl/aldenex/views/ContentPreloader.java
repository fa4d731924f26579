/*
 * Placeholder panel that shows a spinner, an HTML message, a try-again button or a mix of these,
 * and reports button taps through _onTryAgainClicked. All public show methods funnel into one
 * private showMessage, except the no-argument showPreloader. That method hides the message and
 * shows the spinner but leaves the button as it was.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class ContentPreloader extends LinearLayout
{
	private TextView _message;
	private View _progress;
	private View _tryAgainButton;

	private Signal<Void> _onTryAgainClicked = new Signal<Void>();
	
	public ContentPreloader(Context context)
	{
		super(context);
	}
	
	public ContentPreloader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ContentPreloader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
		{
			return;
		}
		
		_message = (TextView) findViewById(R.id.message);
		_progress = findViewById(R.id.indeterminateProgressBar);
		_tryAgainButton = findViewById(R.id.tryAgainButton);
		
		_tryAgainButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onTryAgainClicked.dispatch();
			}
		});
	}
	
	public Signal<Void> getOnTryAgainClicked()
	{
		return _onTryAgainClicked;
	}
	
	public void showPreloader()
	{
		_message.setVisibility(GONE);
		_progress.setVisibility(VISIBLE);
	}
	
	public void showPreloader(String message)
	{
		showMessage(message, true, false);
	}
	
	public void showMessage(String message)
	{
		showMessage(message, false, false);
	}
	
	public void showMessage(String message, boolean showTryAgainButton)
	{
		showMessage(message, false, showTryAgainButton);
	}
	
	private void showMessage(String message, boolean showProgress, boolean showTryAgainButton)
	{
		// A null or empty message hides the text view, so showPreloader(null) shows only the
		// spinner.
		if (message != null && !message.equals(""))
		{
			_message.setVisibility(VISIBLE);
			_message.setText(Html.fromHtml(message));
			
			// Bottom padding becomes the ContentPreloader_spacing dimension when progress is shown
			// and 0 otherwise, replacing any bottom padding set in the layout.
			_message.setPadding(_message.getPaddingLeft(), _message.getPaddingTop(), _message.getPaddingRight(),
				showProgress ? getResources().getDimensionPixelOffset(R.dimen.ContentPreloader_spacing) : 0);
		}
		else
		{
			_message.setVisibility(GONE);
		}
		
		_progress.setVisibility(showProgress ? VISIBLE : GONE);
		_tryAgainButton.setVisibility(showTryAgainButton ? VISIBLE : GONE);
	}
}
