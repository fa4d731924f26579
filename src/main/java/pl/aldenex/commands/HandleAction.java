package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Action;

/**
 * Performs a model Action, such as a promo bar's. A NavigateToURL action opens its url; a null or
 * unknown action fails.
 */
public class HandleAction extends Command<Void, Void> {

	@Inject
	Provider<HandleAction> cloneProvider;

	@Inject
	Provider<NavigateToURL> navigateToURLProvider;

	private Action _action;

	public HandleAction init(Action action) {
		_action = action;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_action instanceof pl.aldenex.model.NavigateToURL) {
			navigateToURLProvider.get().init(((pl.aldenex.model.NavigateToURL) _action).url).run();
			dispatchOnComplete();
		} else {
			dispatchOnFailed();
		}
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_action);
	}
}
