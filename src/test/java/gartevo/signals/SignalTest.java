/*
 * Checks Signal's listeners: one added with addOnce runs on the first dispatch only, and
 * removeAll(host) takes off just the listener built with that host, leaving the others for the
 * next dispatch.
 */
package gartevo.signals;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class SignalTest {
	@Test
	public void onceListenersRunOnceAndRemoveAllTakesOnlyTheHostsListeners() {
		final ArrayList<String> calls = new ArrayList<String>();
		Object host = new Object();
		Signal<String> signal = new Signal<String>();
		signal.add(new SignalListener<String>(host) {
			public void onSignal(String message) { calls.add("host:" + message); }
		});
		signal.add(new SignalListener<String>() {
			public void onSignal(String message) { calls.add("other:" + message); }
		});
		signal.addOnce(new SignalListener<String>() {
			public void onSignal(String message) { calls.add("once:" + message); }
		});

		signal.dispatch("a");
		signal.removeAll(host);
		signal.dispatch("b");

		// The once listener ran first on "a" though it was added last; only "other" heard "b".
		assertEquals("[once:a, host:a, other:a, other:b]", calls.toString());
	}
}
