/*
 * Command lifecycle: PENDING, then RUNNING, then CANCELLED, FAILED or COMPLETE.
 */
package pl.aldenex.commands;

public enum CommandStatus
{
	PENDING, RUNNING, CANCELLED, FAILED, COMPLETE
}
