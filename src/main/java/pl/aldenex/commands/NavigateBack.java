package pl.aldenex.commands;

/**
 * Base for back navigation. boot.Commands hands out the phone or the tablet variant; each goes
 * back one step in the path and fails when there is nothing to go back to, which Main answers
 * with Exit.
 */
public abstract class NavigateBack extends Command<Void, Void> {

}
