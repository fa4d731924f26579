/*
 * Contract for a cancellable task that reports completion, a failure code or cancellation through
 * signals.
 */
package pl.aldenex.service;

import gartevo.signals.Signal;

public interface IDataServiceTask<Result> {

	// Signals
	Signal<Void>			getOnCancelled();

	Signal<Result>			getOnComplete();

	Signal<Integer>			getOnFailed();

	// Actions
	void execute();

	void cancel();

}
