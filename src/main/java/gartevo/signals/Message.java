/*
 * Carries a signal payload with two optional object references, target and currentTarget, which
 * stay null unless given.
 */
package gartevo.signals;

public class Message<MessageType> {
	private Object _target = null;
	private Object _currentTarget = null;
	private MessageType _message;

	public Message(MessageType message) {
		_message = message;
	}
	
	/**
	 * With one object given, target and currentTarget are the same object.
	 */
	public Message(MessageType message, Object target) {
		_message = message;
		_target = target;
		_currentTarget = target;
	}

	public Message(MessageType message, Object currentTarget, Object target) {
		_message = message;
		_target = target;
		_currentTarget = currentTarget;
	}
	
	public MessageType getMessage() {
		return _message;
	}
	
	public Object getTarget() {
		return _target;
	}
	
	public Object getCurrentTarget() {
		return _currentTarget;
	}
}
