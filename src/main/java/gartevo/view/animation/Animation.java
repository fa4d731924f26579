/*
 * Wraps an existing platform animation so its events can be observed through signals. Every
 * overridden method forwards to the wrapped instance. The main constructor replaces the wrapped
 * animation's listener with a bridge that, for each start, repeat and end event, dispatches to the
 * matching signal first and then to the listener given to setAnimationListener. That listener is
 * only stored, so the bridge installed once at construction is the sole path for callbacks. The
 * other two constructors only log an error and set no wrapped animation.
 */
package gartevo.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import gartevo.signals.Signal;

public class Animation extends android.view.animation.Animation
{
	/**
	 * Target of every forwarded call; it holds the constructor argument and stays null when the
	 * no-argument or attribute constructor is used.
	 */
	private android.view.animation.Animation _animation;
	/**
	 * Listener stored by setAnimationListener and called by the bridge after the signal for the
	 * same event; null means only the signals fire.
	 */
	private android.view.animation.Animation.AnimationListener _listener;	
	
	public Animation(android.view.animation.Animation anim) {
		_animation = anim;
		
		if (_animation != null) {
			// Any listener already set on the wrapped animation is replaced here, so callers must
			// use setAnimationListener on this wrapper to be notified; signals and listener
			// receive the wrapped animation, not this wrapper.
			_animation.setAnimationListener(new android.view.animation.Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(android.view.animation.Animation animation) {
					onAnimationStart.dispatch(animation);
					if (_listener!=null)
						_listener.onAnimationStart(animation);
				}
				
				@Override
				public void onAnimationRepeat(android.view.animation.Animation animation) {
					onAnimationRepeat.dispatch(animation);
					if (_listener!=null)
						_listener.onAnimationRepeat(animation);
				}
				
				@Override
				public void onAnimationEnd(android.view.animation.Animation animation) {
					onAnimationEnd.dispatch(animation);
					if (_listener!=null)
						_listener.onAnimationEnd(animation);
				}
			});
		}
	}
	
	public Animation() {
		Log.e("", "Wrong use of gartevo.view.animation.Animation! It's wrapper!");
	}
	
	public Animation(Context context, AttributeSet attrs) {
		Log.e("", "Wrong use of gartevo.view.animation.Animation! It's wrapper!");
	}
	
	/**
	 * Public signals carrying the wrapped animation; they fire only when the constructor installed
	 * the bridge, that is, when a non-null animation was given.
	 */
	public Signal<android.view.animation.Animation> onAnimationEnd=new Signal<android.view.animation.Animation>();
	public Signal<android.view.animation.Animation> onAnimationRepeat=new Signal<android.view.animation.Animation>();
	public Signal<android.view.animation.Animation> onAnimationStart=new Signal<android.view.animation.Animation>();
	
	public android.view.animation.Animation getAnimation(){
		return _animation;
	}
	
	
	@Override
	public void cancel() {_animation.cancel();}
	
	@Override
	public long computeDurationHint() {
		return _animation.computeDurationHint();
	}
	
	@Override
	public boolean getDetachWallpaper() {
		return _animation.getDetachWallpaper();
	}
	
	@Override
	public long getDuration() {
		return _animation.getDuration();
	}
	
	@Override
	public boolean getFillAfter() {
		return _animation.getFillAfter();
	}
	
	@Override
	public boolean getFillBefore() {
		return _animation.getFillBefore();
	}
	
	@Override
	public Interpolator getInterpolator() {
		return _animation.getInterpolator();
	}
	
	@Override
	public int getRepeatCount() {
		return _animation.getRepeatCount();
	}

	@Override
	public int getRepeatMode() {
		return _animation.getRepeatMode();
	}

	@Override
	public long getStartOffset() {
		return _animation.getStartOffset();
	}
	
	@Override
	public long getStartTime()  {
		return _animation.getStartTime();
	}
	
	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation, float scale)
	{
		// Frame computation uses the wrapped animation's own start time, duration and
		// interpolator, so state in this wrapper's superclass fields plays no part in the result.
		return _animation.getTransformation(currentTime, outTransformation, scale);
	}
	
	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		return _animation.getTransformation(currentTime, outTransformation);
	}

	@Override
	public int getZAdjustment() {
		return _animation.getZAdjustment();
	}

	@Override
	public boolean hasEnded() {
		return _animation.hasEnded();
	}

	@Override
	public boolean hasStarted() {
		return _animation.hasStarted();
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		// Only the wrapped animation is initialized; isInitialized also asks the wrapped one, so
		// the two answers agree.
		_animation.initialize(width, height, parentWidth, parentHeight);
	}
	
	@Override
	public boolean isFillEnabled() {
		return _animation.isFillEnabled();
	}

	@Override
	public boolean isInitialized() {
		return _animation.isInitialized();
	}
	
	@Override
	public void reset() {
		_animation.reset();
	}
	
	@Override
	public void restrictDuration(long durationMillis){
		_animation.restrictDuration(durationMillis);
	}
	
	@Override
	public void scaleCurrentDuration(float scale) {
		_animation.scaleCurrentDuration(scale);
	}		
	
	/**
	 * Touches neither the wrapped animation nor the superclass: the listener is only remembered
	 * and the constructor's bridge invokes it; passing null stops these callbacks while the
	 * signals keep firing.
	 */
	@Override
	public void setAnimationListener(android.view.animation.Animation.AnimationListener listener) {
		_listener = listener;
	}
	
	@Override
	public void setDetachWallpaper(boolean detachWallpaper) {
		_animation.setDetachWallpaper(detachWallpaper);
	}
	
	@Override
	public void setDuration(long durationMillis) {
		_animation.setDuration(durationMillis);
	}

	@Override
	public void setFillAfter(boolean fillAfter) {
		_animation.setFillAfter(fillAfter);
	}

	@Override
	public void setFillBefore(boolean fillBefore) {
		_animation.setFillBefore(fillBefore);
	}
	
	@Override
	public void setFillEnabled(boolean fillEnabled) {
		_animation.setFillEnabled(fillEnabled);
	}

	@Override
	public void setInterpolator(Context context, int resID) {
		_animation.setInterpolator(context, resID);
	}
	
	@Override
	public void setInterpolator(Interpolator i) {
		_animation.setInterpolator(i);
	}
	
	@Override
	public void setRepeatCount(int repeatCount) {
		_animation.setRepeatCount(repeatCount);
	}
	
	@Override
	public void setRepeatMode(int repeatMode) {
		_animation.setRepeatMode(repeatMode);
	}
	
	@Override
	public void setStartOffset(long startOffset) {
		_animation.setStartOffset(startOffset);
	}
	
	@Override
	public void setStartTime(long startTimeMillis) {
		_animation.setStartTime(startTimeMillis);
	}
	
	@Override
	public void setZAdjustment(int zAdjustment) {
		_animation.setZAdjustment(zAdjustment);
	}

	@Override
	public void start() {
		_animation.start();
	}
	
	@Override
	public void startNow()  {
		_animation.startNow();
	}
	
	@Override
	public boolean willChangeBounds() {
		return _animation.willChangeBounds();
	}
	
	@Override
	public boolean willChangeTransformationMatrix() { 
		return _animation.willChangeTransformationMatrix();
	}
}
