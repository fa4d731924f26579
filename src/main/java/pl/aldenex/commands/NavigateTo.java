/*
 * Navigation command base: init stores the target screen type and optional arguments for a
 * subclass's run. The one-argument init leaves arguments null.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import pl.aldenex.views.ScreenType;

public abstract class NavigateTo extends Command<Void, Void> {

	protected ScreenType screenType;
	protected Bundle arguments;

	public NavigateTo init(ScreenType screenType)
	{
		init(screenType, null);
		return this;
	}

	public NavigateTo init(ScreenType screenType, Bundle arguments)
	{
		this.screenType = screenType;
		this.arguments = arguments;

		return this;
	}

	@Override
	public Command<Void, Void> clone() {
		return null;
	}
}
