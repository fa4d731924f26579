/*
 * Lets many wrapper commands share one instance of a task class. Static maps hold one live task
 * per class and a count of the wrappers using it. Each wrapper's run gets or creates that task,
 * relays its completion, failure or cancellation as its own, and runs it only while it is still
 * pending. Cancelling a running wrapper lowers the count, and the task is cancelled only at zero.
 * When the task ends, a static listener drops both entries.
 */
package pl.aldenex.commands;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import gartevo.signals.SignalListener;

/**
 * Class SingleRunCommand
 * <p/>
 * Wrapper dla komend do uruchamiania w jednej instancji.
 * Komenda po wykonaniu może być ponownie uruchomiona
 */
public abstract class SingleRunCommand<Result, FailReason> extends Command<Result, FailReason> {

    protected Class _taskClass;
    protected Object _taskEnclosingInstance = null;

    /**
     * Returns the shared task, or null if it cannot be built. A non-null enclosingInstance picks a
     * constructor whose one parameter is exactly that instance's class, as an inner class needs.
     */
    protected static Command getTask(Class taskClass, Object enclosingInstance) {
        Command command = _taskInstance.get(taskClass);

        if(command == null) {
            try {
                if(enclosingInstance != null) {
                    Constructor c = taskClass.getDeclaredConstructor(new Class[]{ enclosingInstance.getClass()});
                    command = (Command)c.newInstance(enclosingInstance);
                } else {
                    command = (Command)taskClass.newInstance();
                }
            } catch (Exception e) {
                return null;
            }

            _taskInstance.put(taskClass, command);
            // A new task starts at one user, and each later call for the same class adds one.
            _taskUsage.put(taskClass, 1);

            // nasluch na usuniecie komendy
            command.getOnComplete().add(onEnd);
            command.getOnFailed().add(onEnd);
            command.getOnCancelled().add(onEnd);
        } else {
            // inkrementacja ilosci uzycia taska
            Integer usage = _taskUsage.get(taskClass);
            _taskUsage.put(taskClass, usage+1);
        }

        return command;
    }

    protected static void cancelTask(Command command) {
        Class taskClass = command.getClass();

        // A command that is no longer the stored instance for its class changes no count.
        if(_taskInstance.get(taskClass) != command) {
            return;
        }

        Integer usage = _taskUsage.get(taskClass) - 1;
        _taskUsage.put(taskClass, usage);

        // Example: two wrappers share a task, so the count is 2. The first cancel leaves the task
        // running with a count of 1, and the second brings it to 0 and cancels it.
        if(usage == 0) {
            Command task = _taskInstance.get(taskClass);
            task.removeAllListeners();
            task.cancel();
            _taskInstance.remove(taskClass);
        }
    }

    /**
     * Instancje taskow
     */
    private static HashMap<Class, Command> _taskInstance = new HashMap<Class, Command>();

    /**
     * Licznik uruchomien taskow
     */
    private static HashMap<Class, Integer> _taskUsage = new HashMap<Class, Integer>();

    @Override
    public void run() {
        // anulowane, nie wykonuj
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        _task = getTask(_taskClass, _taskEnclosingInstance);
        if (_task == null) {
            dispatchOnFailed();
            return;
        }
        _task.getOnComplete().add(_taskOnCompleteListener);
        _task.getOnFailed().add(_taskFailedListener);
        _task.getOnCancelled().add(_taskCancelledListener);

        // A task that another wrapper has already started is joined, not run again.
        if (_task.getStatus().getValue() == CommandStatus.PENDING) {
            _task.run();
        }
    }

    @Override
    public void cancel() {
        // tylko jeśli oczekuje lub jest w trakcie wykonania
        if (getStatus().getValue() != CommandStatus.PENDING && getStatus().getValue() != CommandStatus.RUNNING) {
            return;
        }

        // A pending wrapper has not taken the task or raised the count yet, so only a running one
        // must detach and release it.
        if(getStatus().getValue() == CommandStatus.RUNNING) {
            _task.removeAllListeners(this);
            cancelTask(_task);
        }

        _task = null;

        super.cancel();
    }

    protected Command<Result, FailReason> _task;

    // zdarzenie zakonczenia taska
    private SignalListener<Command<Result, FailReason>> _taskOnCompleteListener = new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            // usuniecie listenerow
            _task.removeAllListeners(SingleRunCommand.this);

            // dispatch zdarzenia
            _result = _task.getResult();
            // Cleared only after the result has been read from it.
            _task = null;
            dispatchOnComplete();
        }
    };

    // zdarzenie nieudanego wykonania
    private SignalListener<Command<Result, FailReason>> _taskFailedListener = new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            // usuniecie listenerow
            _task.removeAllListeners(SingleRunCommand.this);

            // dispatch zdarzenia
            _failReason = _task.getFailReason();
            _task = null;
            dispatchOnFailed();
        }
    };

    // zdarzenie anulowania taska
    private SignalListener<Command<Result, FailReason>> _taskCancelledListener = new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            // usuniecie listenerow
            _task.removeAllListeners(SingleRunCommand.this);

            // dispatch zdarzenia
            _task = null;
            dispatchOnCancelled();
        }
    };

    // zdarzenie usuniecia taska z pamieci
    private static SignalListener<Command> onEnd = new SignalListener<Command>() {
        @Override
        public void onSignal(Command command) {
            // With both entries gone, the next getTask call for this class builds a new task with
            // a count of one.
            _taskUsage.remove(command.getClass());
            _taskInstance.remove(command.getClass());
        }
    };
}
