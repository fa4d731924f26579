/*
 * Periodically fetches the promo bar descriptions and stores them in the model. It is a
 * CommandScheduler whose interval, retry and auto-refresh settings come from resources. It starts
 * only for the Main activity, either at once if Main is already the current activity or when Main
 * is registered, with a delay based on how fresh the stored data is. UpdatePromoBarDescriptions is
 * the command the scheduler runs: it requests the list from DataService, puts a non-null result
 * into model.promoBarDescriptions, and reports either completion or failure.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.model.Model;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

public class PromoBarDescriptionsUpdater extends CommandScheduler<List<PromoBarDescription>, Void>
{
	private Resources _resources;
	private Model _model;

	@Inject
	public PromoBarDescriptionsUpdater(UpdatePromoBarDescriptions commandPrototype, Resources resources, Model model, ApplicationLifecycle applicationLifecycle)
	{
		super(commandPrototype);
		_resources = resources;
		_model = model;

		// The interval is the same lifetime value that needsUpdate compares against elapsed
		// milliseconds.
		setInterval(resources.getInteger(R.integer.PromoBarDescriptions_lifeTime));

		setRetryEnabled(resources.getBoolean(R.bool.PromoBarDescriptions_retryEnabled));
		setAutoRefresh(resources.getBoolean(R.bool.PromoBarDescriptions_autoRefresh));
		setRetryDelay(resources.getInteger(R.integer.PromoBarDescriptions_retryDelay));

		applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
			@Override
			public void onActivityRegistered(Activity activity)
			{
				if (activity instanceof Main) {
					long lifeTime = _resources.getInteger(R.integer.PromoBarDescriptions_lifeTime);

					if (needsUpdate()) {
						// When the data is missing or stale, the scheduler is called with
						// skip(true) instead of waiting out the remaining lifetime.
						skip(true);
					} else {
						// The delay is the time left until the stored data expires, clamped to
						// between 0 and lifeTime. For example, with lifeTime 60000 and data set
						// 20000 ms ago the delay is 40000. A timestamp in the future gives at most
						// 60000, and an expiry already past gives 0.
						long long_delay = Math.max(
							Math.min(
								(_model.promoBarDescriptions.recentSetTimestamp() + lifeTime) - System.currentTimeMillis(),
								lifeTime
							),
							0
						);
						start(long_delay);
					}
				}
			}

			@Override
			public void onActivityUnregistered(Activity activity)
			{

			}

			@Override
			public void onStart()
			{

			}

			@Override
			public void onStop()
			{

			}
		});

		// Main may have been registered before this listener was added, so the current activity is
		// checked as well.
		if (applicationLifecycle.getCurrentActivity() instanceof Main) {
			start();
		}
	}

	public boolean needsUpdate()
	{
		long lifeTime = _resources.getInteger(R.integer.PromoBarDescriptions_lifeTime);

		// The data is stale when there is no stored value, or when more than lifeTime ms have
		// passed since it was last set.
		return (_model.promoBarDescriptions.getValue() == null) ||
			(System.currentTimeMillis() - _model.promoBarDescriptions.recentSetTimestamp() > lifeTime);
	}

	//region UpdatePromoBarDescriptions

	public static class UpdatePromoBarDescriptions extends Command<List<PromoBarDescription>, Void>
	{
		@Inject DataService dataService;
		@Inject Model model;
		@Inject Provider<UpdatePromoBarDescriptions> cloneProvider;
		@Inject Resources resources;

		/**
		 * The request is kept so that cancel can detach the listeners and cancel it.
		 */
		private DataServiceRequest<List<PromoBarDescription>> _request;

		@Override
		public void run()
		{
			super.run();

			_request = dataService.getPromoBarDescriptions(resources.getString(R.string.PromoBarDescriptions_url));

			// The listeners are registered with this command as their owner, which is what lets
			// cancel remove them with removeAllListeners(this).
			_request.getOnComplete().add(new SignalListener<DataServiceRequest<List<PromoBarDescription>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<PromoBarDescription>> thiz)
				{
					_result = thiz.getResult().getValue();

					// A completed request with a null result is treated as a failure, and the
					// model keeps its previous descriptions.
					if (_result == null) {
						dispatchOnFailed();
					} else {
						model.promoBarDescriptions.setValue(_result);
						dispatchOnComplete();
					}
				}
			});

			_request.getOnFailed().add(new SignalListener<DataServiceRequest<List<PromoBarDescription>>>(this) {
				@Override
				public void onSignal(DataServiceRequest<List<PromoBarDescription>> thiz)
				{
					dispatchOnFailed();
				}
			});
		}

		@Override
		public void cancel()
		{
			super.cancel();

			// The null check lets cancel run before run, or a second time, without effect.
			if (_request != null) {
				_request.removeAllListeners(this);
				dataService.cancelRequest(_request);
				_request = null;
			}
		}

		@Override
		public Command<List<PromoBarDescription>, Void> clone()
		{
			// The clone is a fresh command from the provider, injected like any other, and no
			// state is copied from this instance.
			return cloneProvider.get();
		}
	}

	//endregion

}
