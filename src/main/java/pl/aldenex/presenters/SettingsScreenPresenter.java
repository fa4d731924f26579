package pl.aldenex.presenters;

/**
 * Presenter for the settings screen: the options and the info section that
 * BaseSettingsScreenPresenter builds, plus what onSettingsBuilding listeners add.
 */
public class SettingsScreenPresenter extends BaseSettingsScreenPresenter
{
}
