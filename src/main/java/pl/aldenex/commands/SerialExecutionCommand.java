/*
 * Runs a list of child commands one after another and reports their outcome as its own. add
 * appends a child and subscribes to its signals. Completion starts the next child, cancellation
 * becomes this command's cancellation, and failure copies the child's fail reason before this
 * command signals failure. run starts the chain through next.
 */
package pl.aldenex.commands;

import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

public class SerialExecutionCommand extends Command<Void, Object> {
	@Inject
	Provider<SerialExecutionCommand> cloneProvider;

	private Vector<Command<?,?>> _commands = new Vector<Command<?,?>>();
	private int _currentCommandIndex = 0;

	
	public <Result, FailReason> void add(final Command<Result, FailReason> command) {
		_commands.add(command);
		command.getOnComplete().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result, FailReason> obj) {
				SerialExecutionCommand.this.next();
			}
		});
		command.getOnCancelled().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result,FailReason> obj) {
				SerialExecutionCommand.this.dispatchOnCancelled();
			}
		});
		command.getOnFailed().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result,FailReason> obj) {
				SerialExecutionCommand.this._failReason = obj.getFailReason();
				SerialExecutionCommand.this.dispatchOnFailed();
			}
		});
	}
	
	
	/**
	 * Works like the one-argument add, except that the caller's onComplete runs before the next
	 * child starts, so it can read this child's result first.
	 */
	public <Result, FailReason> void add(final Command<Result, FailReason> command, final SignalListener<Command<Result, FailReason>> onComplete) {
		_commands.add(command);
		command.getOnComplete().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result, FailReason> obj) {
				onComplete.onSignal(obj);
				SerialExecutionCommand.this.next();
			}
		});
		command.getOnCancelled().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result, FailReason> obj) {
				SerialExecutionCommand.this.dispatchOnCancelled();
			}
		});
		command.getOnFailed().add(new SignalListener<Command<Result, FailReason>>() {
			public void onSignal(Command<Result, FailReason> obj) {
				SerialExecutionCommand.this._failReason = obj.getFailReason();
				SerialExecutionCommand.this.dispatchOnFailed();
			}
		});
	}

	
	/**
	 * Does nothing unless getStatus() reports RUNNING. The index is incremented before run, so a
	 * child that completes synchronously re-enters next at the right position. With three
	 * children, indexes 0, 1 and 2 run in turn, and the fourth call (index 3 equals size)
	 * dispatches completion. With no children, run completes immediately.
	 */
	protected void next() {
		if (this.getStatus().getValue() != CommandStatus.RUNNING) {
			return;
		}
		if (_currentCommandIndex < _commands.size()) {
			_commands.get(_currentCommandIndex++).run();
		} else {
			dispatchOnComplete();
		}
	}
	
	public void run() {
		super.run();
		next();
	}

	@Override
	public Command<Void, Object> clone() {
		SerialExecutionCommand serialCommand = cloneProvider.get();
		for (Command<?, ?> command : _commands) {
			serialCommand.add(command.clone());
		}
		return serialCommand;
	}
}
