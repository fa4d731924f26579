/*
 * Contract for a pager of screens: it exposes the current screen type as a value object, the
 * current view, and signals for a screen being shown and hidden.
 */
package pl.aldenex.views;

import android.view.View;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public interface ScreenPager
{
	public ValueObject<ScreenType> getCurrentScreenType();
	
	public View getCurrentScreen();
	
	public Signal<View> getOnScreenShow();
	
	public Signal<View> getOnScreenHide();
}
