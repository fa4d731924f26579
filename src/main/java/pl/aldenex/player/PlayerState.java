/*
 * Lists the states that Player reports through its state value.
 */
package pl.aldenex.player;

public enum PlayerState {
	PLAYING,
	BUFFERING,
	STOPPED,
	ERROR,
}
