package gartevo.signals;

/**
 * Receives what a Signal dispatches. The optional host tags the listener, so that
 * Signal.removeAll(host) removes every listener of one owner at once.
 */
public abstract class SignalListener<MessageType> {
	public Object host;

	public SignalListener() {
	}

	public SignalListener(Object host) {
		this.host = host;
	}

	public abstract void onSignal(MessageType message);
}
