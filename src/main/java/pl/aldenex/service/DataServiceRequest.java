/*
 * Holds the state of one data request: its id, a cache flag, observable values for result, status
 * and fail reason, and three signals for completion, cancellation and failure. Status starts as
 * RUNNING, while result and fail reason start null. All three values are built with the context
 * given to the constructor. removeAllListeners passes one context to removeAll on each of the
 * three signals.
 */
package pl.aldenex.service;

import java.util.UUID;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public class DataServiceRequest<Result> {
	private Signal<DataServiceRequest<Result>>	_onComplete;
	private Signal<DataServiceRequest<Result>>	_onCancelled;
	private Signal<DataServiceRequest<Result>>	_onFailed;

	private UUID								_id;
	private boolean								_usesCache;

	private ValueObject<Result>					_result;
	private ValueObject<DataServiceRequestStatus>	_status;
	private ValueObject<Integer>							_failReason;

	public DataServiceRequest(UUID id, boolean usesCache, Object context) {
		_onComplete = new Signal<DataServiceRequest<Result>>();
		_onCancelled = new Signal<DataServiceRequest<Result>>();
		_onFailed = new Signal<DataServiceRequest<Result>>();

		this._id = id;
		this._usesCache = usesCache;

		_result = new ValueObject<Result>(null, context);
		// A new request counts as in flight, so status starts at RUNNING rather than null.
		_status = new ValueObject<DataServiceRequestStatus>(DataServiceRequestStatus.RUNNING, context);
		_failReason = new ValueObject<Integer>(null, context);
	}

	public boolean getUsesCache() {
		return _usesCache;
	}

	public UUID getId() {
		return _id;
	}

	public ValueObject<Result> getResult() {
		return _result;
	}

	public ValueObject<Integer> getFailReason() {
		return _failReason;
	}

	public ValueObject<DataServiceRequestStatus> getStatus() {
		return _status;
	}

	public Signal<DataServiceRequest<Result>> getOnComplete() {
		return _onComplete;
	}

	public Signal<DataServiceRequest<Result>> getOnCancelled() {
		return _onCancelled;
	}

	public Signal<DataServiceRequest<Result>> getOnFailed() {
		return _onFailed;
	}

	public void removeAllListeners(Object context) {
		_onComplete.removeAll(context);
		_onFailed.removeAll(context);
		_onCancelled.removeAll(context);
	}
}
