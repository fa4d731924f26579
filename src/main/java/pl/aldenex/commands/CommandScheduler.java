/*
 * Runs a command repeatedly on an Android Handler, cloning a prototype for each attempt. start
 * launches the first clone. On completion the next clone is scheduled after the interval when auto
 * refresh is on; on failure a retry is scheduled after the retry delay when retry is enabled.
 * Results and fail reasons are forwarded through the scheduler's own signals. _currentCommand
 * tracks at most one clone, and stop cancels it and removes pending starts.
 */
package pl.aldenex.commands;

import android.os.Handler;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

public class CommandScheduler<Result, FailReason>
{
	private static Handler _defaultHandler;
	private Handler _handler;
	private Command<Result, FailReason> _currentCommand;

	private Signal<Result> _onCommandComplete = new Signal<Result>();

	private Signal<FailReason> _onCommandFailed = new Signal<FailReason>();

	private long _retryDelay = 0;

	private long _interval = 0;

	/**
	 * Affects only schedulers constructed afterwards; existing ones keep the handler they took at
	 * construction.
	 */
	public static void init(Handler handler)
	{
		_defaultHandler = handler;
	}

	public CommandScheduler()
	{
		// Without a default, new Handler() binds to the constructing thread's Looper, so that
		// thread needs one.
		_handler = _defaultHandler != null ? _defaultHandler : new Handler();
	}

	public static <Result, FailReason> CommandScheduler<Result, FailReason> create(
			Command<Result, FailReason> commandPrototype)
	{
		CommandScheduler<Result, FailReason> commandScheduler = new CommandScheduler<Result, FailReason>();
		commandScheduler._commandPrototype = commandPrototype;

		return commandScheduler;
	}

	public CommandScheduler(Command<Result, FailReason> commandPrototype)
	{
		this();
		_commandPrototype = commandPrototype;
	}

	private Command<Result, FailReason> _commandPrototype;

	public void setCommandPrototype(Command<Result, FailReason> commandPrototype)
	{
		_commandPrototype = commandPrototype;
	}

	public Command<Result, FailReason> getCommandPrototype()
	{
		return _commandPrototype;
	}

	public CommandScheduler<Result, FailReason> setRetryDelay(long value)
	{
		// Negative values clamp to zero, e.g. -500 becomes 0, which means a retry is posted
		// without delay.
		_retryDelay = value < 0 ? 0 : value;
		return this;
	}

	private boolean _started = false;

	private boolean _retryEnabled = true;

	private boolean _autoRefresh = true;

	public CommandScheduler<Result, FailReason> setRetryEnabled(boolean value)
	{
		_retryEnabled = value;
		return this;
	}

	public CommandScheduler<Result, FailReason> setAutoRefresh(boolean autoRefresh)
	{
		_autoRefresh = autoRefresh;
		return this;
	}

	public long getRetryDelay()
	{
		return _retryDelay;
	}

	public CommandScheduler<Result, FailReason> setInterval(long value)
	{
		_interval = value < 0 ? 0 : value;
		return this;
	}

	public long getInterval()
	{
		return _interval;
	}

	public Signal<Result> getOnCommandComplete()
	{
		return _onCommandComplete;
	}

	public Signal<FailReason> getOnCommandFailed()
	{
		return _onCommandFailed;
	}

	private Runnable startCommand = new Runnable()
	{
		@Override
		public void run()
		{
			// Each attempt uses a fresh clone, so a finished command's status and listeners never
			// carry into the next run; the scheduler never runs the prototype itself.
			_currentCommand = _commandPrototype.clone();
			_currentCommand.getOnComplete().add(onCommandComplete);
			_currentCommand.getOnFailed().add(onCommandFailed);
			_currentCommand.run();
		}
	};

	public void start()
	{
		start(0);
	}

	public void start(long timeoutMs)
	{
		// Repeated start calls are ignored until stop resets the flag.
		if (_started)
		{
			return;
		}

		_started = true;

		if (timeoutMs < 0)
		{
			timeoutMs = 0;
		}

		if (timeoutMs > 0)
		{
			_handler.postDelayed(startCommand, timeoutMs);
		}
		else
		{
			startCommand.run();
		}
	}

	public void skip(boolean startIfNotStarted)
	{
		// Drops any pending delayed start. If a command is in flight nothing else happens;
		// otherwise the next one starts now, or start(0) runs when the scheduler is not started
		// and startIfNotStarted is set.
		_handler.removeCallbacks(startCommand);

		if (_currentCommand == null)
		{
			if (_started)
			{
				startCommand.run();
			}
			else
			{
				if (startIfNotStarted)
				{
					start(0);
				}
			}
		}
	}

	private SignalListener<Command<Result, FailReason>> onCommandComplete = new SignalListener<Command<Result, FailReason>>()
	{
		public void onSignal(Command<Result, FailReason> command)
		{
			_onCommandComplete.dispatch(command.getResult());
			// Cleared before scheduling, so skip can tell that no command is in flight during the
			// wait.
			_currentCommand = null;

			if (_autoRefresh && _started)
			{
				if (_interval > 0)
				{
					_handler.postDelayed(startCommand, _interval);
				}
				else
				{
					_handler.post(startCommand);
				}
			}
		}
	};

	private SignalListener<Command<Result, FailReason>> onCommandFailed = new SignalListener<Command<Result, FailReason>>()
	{
		public void onSignal(Command<Result, FailReason> command)
		{
			_onCommandFailed.dispatch(command.getFailReason());
			_currentCommand = null;

			if (_retryEnabled && _started)
			{
				if (_retryDelay > 0)
				{
					_handler.postDelayed(startCommand, _retryDelay);
				}
				else
				{
					_handler.post(startCommand);
				}
			}
		}
	};

	public void stop()
	{
		if (!_started)
		{
			return;
		}

		_started = false;

		_handler.removeCallbacks(startCommand);

		if (_currentCommand != null)
		{
			// Listeners are removed before cancel, so a late complete or fail from the old clone
			// cannot forward a result or schedule another run.
			_currentCommand.getOnComplete().remove(onCommandComplete);
			_currentCommand.getOnFailed().remove(onCommandFailed);
			_currentCommand.cancel();
			_currentCommand = null;
		}
	}

	public boolean isStarted()
	{
		return _started;
	}
}
