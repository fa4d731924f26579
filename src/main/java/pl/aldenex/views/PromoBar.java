/*
 * Drives a dismissible promotional banner: it fills text and colors from a PromoBarDescription,
 * slides in and out by one full width or height, and lets the user drag or fling it sideways.
 * Touches feed a GestureDetector whose listener moves and fades the bar while dragging; on release
 * it either springs back or slides off, and a fling can replace that with its own slide.
 * AnimationListener tracks animationRunning and fires animEnd, and a finished slide ending one
 * full width off either side is reported as a dismissal.
 */
package pl.aldenex.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.PromoBarDescription;

public class PromoBar extends LinearLayout
{
	public static final int ANIM_TIME = 300;
	public enum AnimationDirection
	{
		TTB, LTR, RTL, BTT
	}

	private static final int HIDE = -1;
	private static final int SHOW = 0;

	/**
	 * Set before a show or hide animation starts, so repeat calls in the same direction are
	 * ignored and touches are refused while hidden.
	 */
	private boolean isHidden = false;
	private TextView info;
	private TextView callToAction;
	private Signal<Void> onPromoBarClicked = new Signal<Void>();
	private Signal<Void> onPromoBarDismissed = new Signal<Void>();
	private PromoBarDescription description;
	/**
	 * True from the start of an animation until it ends or is cancelled; onTouchEvent uses it to
	 * defer the release handling.
	 */
	private boolean animationRunning;
	private int pendingAnimMode;
	private Signal<Void> animEnd = new Signal<Void>();
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private boolean setTranslationAfterLayout = false;
	private AnimationDirection pendingAnimDirection;

	public PromoBar(Context context)
	{
		super(context);

	}

	public PromoBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	public PromoBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	

	private Animator.AnimatorListener animatorListener = new AnimationListener();

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		// The listener stays on the view's animator, so later animations that do not set one still
		// update animationRunning and fire animEnd.
		animate().setListener(animatorListener);
		animEnd.add( new SignalListener<Void>()
		{
			@Override
			public void onSignal(Void t)
			{
				// Exact comparison works because the slide-off animations end at exactly plus or
				// minus the width.
				if(getTranslationX() == getWidth() || getTranslationX() == -getWidth())
					onPromoBarDismissed.dispatch();
			}
		} );

		scroller = new Scroller(getContext(), new FastOutSlowInInterpolator());

		gestureDetector = new GestureDetector(
				getContext(),
				new PromoBarGestureListener()
			);

		info = (TextView) findViewById(R.id.promoBarInfo);
		callToAction = (TextView) findViewById(R.id.promoBarCTA);

		animateAnticipate(250);

		setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				onPromoBarClicked.dispatch();
			}
		});
	}

	private void animateAnticipate(int startDelay)
	{
		// A CycleInterpolator of half a cycle follows sin(pi*t), so over 300 ms the bar moves out
		// to 100 px right at the midpoint and returns to where it started.
		animate()
			.setStartDelay(startDelay)
			.setInterpolator(new CycleInterpolator(0.5f))
			.translationXBy(100)
			.setDuration(ANIM_TIME)
			.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(isHidden)
			return false;

		// On release, a running animation finishes first and the snap or slide starts from its end
		// through a one-shot animEnd listener; cancels do not fire animEnd, so the deferred call
		// waits for the next finished animation.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			if(animationRunning)
			{
				animEnd.addOnce(new SignalListener<Void>(){
					@Override
					public void onSignal(Void data)
					{
						onCancelTouch();
					}});
			}
			else
			{
				onCancelTouch();
			}
		}

		// The release is passed on after onCancelTouch, so a fling detected here cancels that
		// animation and, past the threshold, starts its own.
		return gestureDetector.onTouchEvent(event);
	}

	private void onCancelTouch()
	{
		// The threshold is 30% of the width: with width 1000 and translation 350 the ratio is
		// 0.35, so the bar slides off to the right while fading out; at 250 it springs back.
		if(getTranslationX() / getWidth() > .3)
		{
			animate().setDuration(500)
			.setInterpolator(new FastOutSlowInInterpolator())
			.translationX(getWidth())
			.alpha(0.0f)
			.setStartDelay(0)
			.setListener(animatorListener)
			.start();
		}
		else if(-getTranslationX() / getWidth() > .3)
		{
			animate().setDuration(500)
			.setInterpolator(new FastOutSlowInInterpolator())
			.translationX(-getWidth())
			.alpha(0.0f)
			.setStartDelay(0)
			.setListener(animatorListener)
			.start();

		}
		else
		{
			// Springs back to the start and full opacity with a slight overshoot.
			animate().setDuration(500)
			.setInterpolator(new OvershootInterpolator(1.0f))
			.translationX(0)
			.alpha(1.0f)
			.setStartDelay(0)
			.start();
		}
	}

	public Signal<Void> getOnPromoBarClicked()
	{
		return onPromoBarClicked;
	}

	public Signal<Void> getOnPromoBarDismissed()
	{
		return onPromoBarDismissed;
	}

	public void setInfoText(String text)
	{
		info.setText(text);
	}

	public void setInfoTextColor(int color)
	{
		info.setTextColor(color);
	}

	public void setCallToActionText(String text)
	{
		callToAction.setText(text);
	}

	public void setCallToActionColor(int color)
	{
		callToAction.setTextColor(color);
	}

	@Override
	public void setBackgroundColor(int color)
	{
		findViewById(R.id.background).setBackgroundColor(color);
	}

	@SuppressWarnings("SameParameterValue")
	public void show(AnimationDirection direction)
	{
		show(direction, false);
	}

	public void show(AnimationDirection direction, boolean isSimulated)
	{
		if(isHidden)
		{
			isHidden = false;
			animateView(direction, isSimulated).start();

			// A simulated show jumps instantly and nudges at once; a real one delays the nudge by
			// ANIM_TIME so it follows the slide.
			if(isSimulated)
				animateAnticipate(0);
			else
				animateAnticipate(ANIM_TIME);
		}
	}

	public void hide(AnimationDirection direction, boolean isSimulated)
	{
		if(!isHidden)
		{
			isHidden = true;
			animateView(direction, isSimulated).start();
		}
	}

	public void hide(AnimationDirection direction)
	{
		hide(direction, false);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if(setTranslationAfterLayout)
		{
			setTranslationAfterLayout = false;
			animateView(pendingAnimDirection, true);
		}
	}

	private ViewPropertyAnimator animateView(AnimationDirection direction, boolean isSimulated)
	{
		// Cancelling first means a new show or hide starts from wherever the previous one stopped.
		animate().cancel();

		// An unmeasured view has zero width and height, so the direction is saved for a second
		// call from onLayout.
		if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0)
		{
			setTranslationAfterLayout = true;
			pendingAnimDirection = direction;
		}

		int duration = 0;

		if(!isSimulated)
			duration = ANIM_TIME;

		ViewPropertyAnimator anim = animate().
				setDuration(duration).
				setStartDelay(0).
				setInterpolator(new AccelerateDecelerateInterpolator());

		// Offsets are relative, one full height or width: TTB moves down, BTT up, LTR right and
		// RTL left.
		switch(direction)
		{
			case TTB:
				return anim.translationYBy(getHeight());
			case BTT:
				return anim.translationYBy(-getHeight());
			case LTR:
				return anim.translationXBy(getWidth());
			case RTL:
				return anim.translationXBy(-getWidth());
			default:
				return null;
		}
	}

	public void setDescription(PromoBarDescription description)
	{
		this.description = description;

		if(description != null)
			updateView();
	}

	private void updateView()
	{
		show(AnimationDirection.TTB);
		setCallToActionColor(description.ctaColor);
		setCallToActionText(description.ctaText);
		setInfoText(description.text);
		setInfoTextColor(description.fontColor);
		setBackgroundColor(description.barColor);
	}

	public PromoBarDescription getDescription()
	{
		return description;
	}

	public boolean isHidden()
	{
		return isHidden;
	}

	private class AnimationListener implements Animator.AnimatorListener
	{
		@Override
		public void onAnimationStart(Animator animation)
		{
			animationRunning = true;
		}

		@Override
		public void onAnimationEnd(Animator animation)
		{
			animationRunning = false;
			animEnd.dispatch();
		}

		@Override
		public void onAnimationCancel(Animator animation)
		{
			animationRunning = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation)
		{
			animationRunning = true;
		}

	}

	private class PromoBarGestureListener extends GestureDetector.SimpleOnGestureListener
	{
		private float startTranslationX;

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			if (distanceX != 0)
			{
				float x = startTranslationX + e2.getRawX() - e1.getRawX();
				// Alpha starts at 0.5 and falls to 0 at half a width of drag: width 400 and a 100
				// px drag give (200-100)/400 = 0.25, and the result is clamped at 0.
				float alpha = (getWidth() / 2 - Math.abs(e1.getRawX() - e2.getRawX())) / getWidth();

				setTranslationX(x);
				setAlpha(alpha < 0 ? 0 : alpha);
			}

			return true;
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			startTranslationX = getTranslationX();
			// Stops any running fling or animation so the drag takes over from the current
			// position.
			scroller.forceFinished(true);
			animate().cancel();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			// Flips the velocity when its sign disagrees with the drag direction measured from the
			// two events.
			if (e1.getRawX() > e2.getRawX() && velocityX > 0 || e2.getRawX() > e1.getRawX() && velocityX < 0)
				velocityX = -velocityX;

			// Scroller only predicts the end point and duration; positive velocity bounds finalX
			// between the current translation and the width, negative between minus the width and
			// the current translation.
			if (velocityX > 0)
				scroller.fling((int) getTranslationX(), (int) getTranslationY(), (int) velocityX, (int) velocityY, (int) getTranslationX(), getWidth(), 0, 0);
			else
				scroller.fling((int) getTranslationX(), (int) getTranslationY(), (int) velocityX, (int) velocityY, -getWidth(), (int) getTranslationX(), 0, 0);

			int duration = scroller.getDuration();
			int finalX = scroller.getFinalX();

			// Same 30% rule as onCancelTouch; a short fling starts nothing here.
			if ((float) finalX / getWidth() > .3)
			{
				animate().cancel();
				animate().translationX(getWidth()).setDuration(duration).
				setListener(animatorListener).
				setInterpolator(new FastOutSlowInInterpolator()).
				setStartDelay(0).start();
			}
			else if ((float) -finalX / getWidth() > .3)
			{
				animate().cancel();
				animate().translationX(-getWidth()).setDuration(duration).
				setListener(animatorListener).
				setInterpolator(new FastOutSlowInInterpolator()).
				setStartDelay(0).start();
			}

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// A tap becomes a click, so the click listener set at inflation fires
			// onPromoBarClicked.
			performClick();
			return true;
		}
	}
}
