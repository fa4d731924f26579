package pl.aldenex.commands;

/**
 * Base for up navigation. boot.Commands hands out the phone or the tablet variant; each goes
 * back to the top of the screen hierarchy and fails when the path holds nothing above it.
 */
public abstract class NavigateUp extends Command<Void, Void> {

}
