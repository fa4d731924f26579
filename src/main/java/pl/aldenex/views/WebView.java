/*
 * Wraps the platform web view together with a URL field and a back button. Pages load with
 * JavaScript enabled, and loadUrl shows the requested address in the field. The back button first
 * steps back through the page history, and once there is none left it signals the host through
 * onNavigateBackClicked.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class WebView extends LinearLayout
{
	private android.webkit.WebView webView;
	private EditText urlBar;
	private ImageView back;

	private Signal<Void> onNavigateBackClicked = new Signal<Void>();

	public Signal<Void> getOnNavigateBackClicked()
	{
		return onNavigateBackClicked;
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	public WebView(Context context, AttributeSet attrs) { super(context, attrs); }

	public WebView(Context context) { super(context); }

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		urlBar = (EditText)findViewById(R.id.url);
		back =(ImageView)findViewById(R.id.back);
		webView =(android.webkit.WebView)findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this view rather than being handed off to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Going back stays inside the page history while there is any; only after that
				// does the host get the signal.
				if(webView.canGoBack())
					webView .goBack();
				else
					onNavigateBackClicked.dispatch();
			}
		});
	}

	public void loadUrl(String url)
	{
		webView.loadUrl(url);
		urlBar.setText(url);
	}
}
