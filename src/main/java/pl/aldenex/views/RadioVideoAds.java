/*
 * Frame container for a video ad player. It finds the SASVideoViewWrapper by id once inflation
 * finishes and exposes it through getVideoView, which returns null before onFinishInflate has run.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import pl.aldenex.R;
import pl.aldenex.views.widget.SASVideoViewWrapper;

public class RadioVideoAds extends FrameLayout
{
	private SASVideoViewWrapper videoView;
	
	public RadioVideoAds(Context context)
	{
		super(context);
	}
	
	public RadioVideoAds(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public RadioVideoAds(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		videoView = (SASVideoViewWrapper) findViewById(R.id.videoView);
	}
	
	public SASVideoViewWrapper getVideoView() { return videoView; }
}
