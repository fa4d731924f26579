/*
 * Base for commands that report their outcome through signals. run moves a PENDING command to
 * RUNNING and records it in a shared running list. Subclasses finish by calling one dispatch
 * method, which sets the final status, notifies the matching signal and drops the command from the
 * list. Results and fail reasons are stored on the command, so listeners read them from the
 * instance they receive.
 */
package pl.aldenex.commands;

import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public abstract class Command<Result, FailReason> implements Runnable
{
	/**
	 * Static and shared by every command, it keeps running commands referenced until they
	 * complete, fail or are cancelled.
	 */
	private static final List<Command> _runningCommands = new LinkedList<Command>();

	protected FailReason _failReason = null;

	public FailReason getFailReason()
	{
		return _failReason;
	}

	protected Result _result = null;

	public Result getResult()
	{
		return _result;
	}

	private Signal<Command<Result, FailReason>> _onComplete = new Signal<Command<Result, FailReason>>();

	public Signal<Command<Result, FailReason>> getOnComplete()
	{
		if (_onComplete == null)
		{
			_onComplete = new Signal<Command<Result, FailReason>>();
		}

		return _onComplete;
	}

	private Signal<Command<Result, FailReason>> _onCancelled = new Signal<Command<Result, FailReason>>();

	public Signal<Command<Result, FailReason>> getOnCancelled()
	{
		if (_onCancelled == null)
		{
			_onCancelled = new Signal<Command<Result, FailReason>>();
		}

		return _onCancelled;
	}

	private Signal<Command<Result, FailReason>> _onFailed = new Signal<Command<Result, FailReason>>();

	public Signal<Command<Result, FailReason>> getOnFailed()
	{
		if (_onFailed == null)
		{
			_onFailed = new Signal<Command<Result, FailReason>>();
		}

		return _onFailed;
	}

	protected ValueObject<CommandStatus> _status = new ValueObject<CommandStatus>(CommandStatus.PENDING, this);

	public ValueObject<CommandStatus> getStatus()
	{
		return _status;
	}

	public void run()
	{
		// Only the first run of a PENDING command registers it; later calls leave the status and
		// the list unchanged, though a subclass body after super.run still executes.
		if (_status.getValue() == CommandStatus.PENDING)
		{
			_runningCommands.add(this);
			_status.setValue(CommandStatus.RUNNING, this);
		}
	}

	/**
	 * Cancels the command if it is still pending or running and dispatches
	 * onCancelled.
	 */
	public void cancel()
	{
		// Finished commands ignore cancel, so a COMPLETE or FAILED status is not overwritten.
		if (_status.getValue() == CommandStatus.RUNNING
				|| _status.getValue() == CommandStatus.PENDING)
		{
			dispatchOnCancelled();
		}
	}

	/**
	 * Stores the result before notifying, so onComplete listeners can read it through getResult.
	 */
	protected void dispatchOnComplete(Result result)
	{
		_result = result;
		dispatchOnComplete();
	}

	protected void dispatchOnComplete()
	{
		// The status is set before dispatching, so listeners already see COMPLETE; the other
		// dispatch methods keep the same order.
		_status.setValue(CommandStatus.COMPLETE, this);

		if (_onComplete != null)
		{
			_onComplete.dispatch(this);
		}

		_runningCommands.remove(this);
	}

	protected void dispatchOnCancelled()
	{
		_status.setValue(CommandStatus.CANCELLED, this);

		if (_onCancelled != null)
		{
			_onCancelled.dispatch(this);
		}

		_runningCommands.remove(this);
	}

	protected void dispatchOnFailed()
	{
		_status.setValue(CommandStatus.FAILED, this);

		if (_onFailed != null)
		{
			_onFailed.dispatch(this);
		}

		_runningCommands.remove(this);
	}

	public void removeAllListeners(Object obj)
	{
		if (_onComplete != null)
		{
			_onComplete.removeAll(obj);
		}

		if (_onFailed != null)
		{
			_onFailed.removeAll(obj);
		}

		if (_onCancelled != null)
		{
			_onCancelled.removeAll(obj);
		}
	}

	public void removeAllListeners()
	{
		if (_onComplete != null)
		{
			_onComplete.removeAll();
		}

		if (_onFailed != null)
		{
			_onFailed.removeAll();
		}

		if (_onCancelled != null)
		{
			_onCancelled.removeAll();
		}
	}

	/**
	 * Returns a clone of this command.
	 */
	public abstract Command<Result, FailReason> clone();

}
