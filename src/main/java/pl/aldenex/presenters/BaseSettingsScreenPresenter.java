/*
 * Base presenter for a settings screen that builds its rows, keeps each select in step with a
 * stored setting, and switches stations when a default substation changes. Attaching a view runs
 * createOptions, dispatches onSettingsBuilding with the view's Settings, appends the info links,
 * requests layout and starts watching default substations. Detaching clears the rows, the select
 * map and that watcher. Between resume and pause each select in _selectsBySetting is bound both
 * ways to its setting. Listeners are registered with this presenter as owner so that
 * removeAll(this) and removeAllListeners(this) remove them.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.data.Pair;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationType;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.settings.InternetConnectionType;
import pl.aldenex.settings.Setting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.Settings;
import pl.aldenex.views.SettingsScreen;
import pl.aldenex.views.settings.Select;

public abstract class BaseSettingsScreenPresenter extends PathNodeViewPresenter<SettingsScreen, PathNode>
{
    /**
     * Filled in createOptions, read on resume to bind and on pause to unbind, and cleared on
     * detach; as a HashMap it binds entries in no fixed order.
     */
    protected HashMap<Setting<?>, Select> _selectsBySetting = new HashMap<Setting<?>, Select>();

    {
        // Instance initializer: runs for every subclass before its constructor body, so each one
        // gets this prefix.
        setPathNodeClientIdPrefix("settingsPresenter");
    }

    @Inject
    protected SettingsManager settingsManager;
    @Inject
    protected Model model;
    @Inject
    protected Resources resources;
    @Inject
    protected Provider<NavigateTo> navigateTo;
    @Inject
    protected Provider<NavigateToURL> navigateToUrl;
    @Inject
    @Named("onSettingsBuilding")
    Signal<Settings> onSettingsBuilding;
    /**
     * Read when a default substation changes, taking one command per switch.
     */
    @Inject
    Provider<SetCurrentStation> setCurrentStationProvider;
    @Inject
    Player player;

    @Override
    protected void onAttachView(SettingsScreen view) {
        super.onAttachView(view);

        onViewAttached(view);
    }

    /**
     * Listeners of onSettingsBuilding receive the Settings after the option rows are added and
     * before the info links. The substation watcher starts last, after the rows exist.
     */
    protected void onViewAttached(SettingsScreen view) {
        createOptions();

        onSettingsBuilding.dispatch(view.getSettings());

        addInfoSection();

        view.requestLayout();
        view.invalidate();

        setDefaultSubstationListener();
    }

    protected void removeDefaultSubstationListener() {
        settingsManager.defaultSubstations.onChanged.removeAll(this);
    }

    /**
     * Replaces target with each setting's current value under the same key, so the result is a
     * plain map that a later change can be compared against.
     */
    private static void copyDefaults(Map<String, Setting> source, Map<String, Object> target) {
        target.clear();
        for (Map.Entry<String, Setting> entry : source.entrySet()) {
            target.put(entry.getKey(), entry.getValue().getValue());
        }
    }

    /**
     * knownDefaults holds the parent-to-substation map as last seen. On each change the listener
     * copies it, refreshes it and compares the entry for the current station's parent. Example:
     * current station S2 has parent P; old P→S1, new P→S3 makes S3 current. If P still maps to S1
     * or has no entry, nothing happens. The snapshot is refreshed on every change, even when no
     * switch follows.
     */
    protected void setDefaultSubstationListener() {
        final Map<String, Object> knownDefaults = new HashMap<String, Object>();
        copyDefaults(settingsManager.defaultSubstations.getValue(), knownDefaults);

        settingsManager.defaultSubstations.onChanged.add(new SignalListener<Setting<Map<String, Setting>>>(this) {
            @Override
            public void onSignal(Setting<Map<String, Setting>> signal) {
                RadioStation currentStation = (RadioStation) model.currentStation.getValue();
                // The copy is taken before the refresh so the old entry survives for the
                // comparison below.
                Map<String, Object> previousDefaults = new HashMap<String, Object>(knownDefaults);
                copyDefaults(signal.getValue(), knownDefaults);

                // Acts only when the current station is a substation, meaning it has a parent, and
                // the default chosen for that parent has changed. It then switches to that default.
                if (currentStation != null && currentStation.parent != null) {
                    String substationId = (String) knownDefaults.get(currentStation.parent.id);
                    // A missing or unchanged default means there is nothing to switch to.
                    if (substationId == null || substationId.equals(previousDefaults.get(currentStation.parent.id))) {
                        return;
                    }
                    Station station = model.stationsList.getStationById(substationId);

                    PlayerState playerState = player.state.getValue();
                    // shouldPlay is true only for BUFFERING or PLAYING, and it goes to the command
                    // together with the new station.
                    boolean shouldPlay = playerState == PlayerState.BUFFERING || playerState == PlayerState.PLAYING;

                    setCurrentStationProvider.get().init(station, shouldPlay).run();
                }
            }
        });
    }

    /**
     * Appends a header and five links, each followed by a divider. Three links open URLs from
     * resources in EXTERNAL mode, and two navigate to the licenses and about screens. Each click
     * gets a command from its Provider and runs it.
     */
    protected void addInfoSection() {
        getView().getSettings().addHeader(resources.getString(R.string.Settings_info));
        getView().getSettings().addDivider();

        getView().getSettings().addLink(resources.getString(R.string.Settings_TOU_label), null)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToUrl.get().init(resources.getString(R.string.About_disclaimerURL), NavigateToURL.Mode.EXTERNAL).run();
                    }
                });
        getView().getSettings().addDivider();
        getView().getSettings().addLink(resources.getString(R.string.Settings_PP_label), null)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToUrl.get().init(resources.getString(R.string.PP_disclaimerURL), NavigateToURL.Mode.EXTERNAL).run();
                    }
                });
        getView().getSettings().addDivider();
        getView().getSettings().addLink(resources.getString(R.string.Settings_PC_label), null)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToUrl.get().init(resources.getString(R.string.PC_disclaimerURL), NavigateToURL.Mode.EXTERNAL).run();
                    }
                });
        getView().getSettings().addDivider();
        getView().getSettings().addLink(resources.getString(R.string.Settings_licenses_label), null)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateTo.get().init(ScreenType.LICENSES).run();
                    }
                });
        getView().getSettings().addDivider();
        getView().getSettings().addLink(resources.getString(R.string.Settings_info_about_label), null)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateTo.get().init(ScreenType.ABOUT).run();
                    }
                });
        getView().getSettings().addDivider();
    }

    /**
     * Builds the option rows and records each select with its setting in _selectsBySetting, first
     * setting the select from that setting's current value.
     */
    protected void createOptions() {
        List<String> localConnectionTypes = NetworkUtils.listLocalInternetConnections();
        List<String> allConnectionTypes = NetworkUtils.listAllInternetConnections();

        // The connection-type choice appears only if local types exist and their count differs
        // from the count of all types. For example, 1 local of 3 shows it, while 0 local or 3 of 3
        // hides it.
        if (localConnectionTypes.size() > 0 && localConnectionTypes.size() != allConnectionTypes.size()) {
            getView().getSettings().addHeader(resources.getString(R.string.Settings_connectionType));
            getView().getSettings().addDivider();

            LinkedList<Pair<Object, String>> connectionOptions = new LinkedList<Pair<Object, String>>();
            // Option values are the InternetConnectionType constants, which are what the setting
            // stores; the joined type names are only labels.
            connectionOptions.add(new Pair(InternetConnectionType.LOCAL_INTERNET_CONNECTION, StringUtils.join(localConnectionTypes, ", ", " lub ", "Tylko ", false)));
            connectionOptions.add(new Pair(InternetConnectionType.ANY_INTERNET_CONNECTION, StringUtils.join(allConnectionTypes, ", ", " lub ", "", true)));

            Select connectionSelect = getView().getSettings().addSelect(
                    resources.getString(R.string.Settings_connectionType_selectLabel),
                    connectionOptions,
                    resources.getString(R.string.Settings_noValue)
            );
            connectionSelect.getSettingValue().setValue(settingsManager.internetConnectionType.getValue());
            _selectsBySetting.put(settingsManager.internetConnectionType, connectionSelect);

            getView().getSettings().addDivider();
        }

        getView().getSettings().addHeader(resources.getString(R.string.Settings_defaultStations));
        getView().getSettings().addDivider();

        LinkedList<Pair<Object, String>> stationOptions = new LinkedList<Pair<Object, String>>();
        // Two fixed values precede the station ids in the same list, so defaultStation may hold
        // "[none]" or "[last]" instead of an id.
        stationOptions.add(new Pair("[none]", "Brak"));
        stationOptions.add(new Pair("[last]", "Ostatnio słuchana"));

        // Offers only RADIO stations from the radio groups; see getSortedStationsList.
        for (Station<?> station : getSortedStationsList()) {
            stationOptions.add(new Pair(station.id, StringUtils.condenseWhiteSpaces(StringUtils.removeLineBreaks(station.name))));
        }

        Select defaultStationSelect = getView().getSettings().addSelect(
                resources.getString(R.string.Settings_defaultStation),
                stationOptions,
                resources.getString(R.string.Settings_noValue)
        );
        defaultStationSelect.getSettingValue().setValue(settingsManager.defaultStation.getValue());
        _selectsBySetting.put(settingsManager.defaultStation, defaultStationSelect);

        getView().getSettings().addDivider();

        // Each station with a non-empty sub-list gets its own select. Its initial value and its
        // map key both come from defaultSubstations.getSetting for that station's id.
        for (Station station : model.stationsList.stations.values()) {
            if (station.stations != null && station.stations.size() > 0) {
                LinkedList<Pair<Object, String>> subStationOptions = new LinkedList<Pair<Object, String>>();

                for (Station substation : (List<Station<?>>) station.stations) {
                    subStationOptions.add(new Pair(substation.id, StringUtils.condenseWhiteSpaces(StringUtils.removeLineBreaks(substation.name))));
                }

                Select defaultSubstationSelect = getView().getSettings().addSelect(
                        resources.getString(R.string.Settings_defaultSubstation) + " " + StringUtils.condenseWhiteSpaces(StringUtils.removeLineBreaks(station.name)),
                        subStationOptions,
                        resources.getString(R.string.Settings_noValue)
                );
                defaultSubstationSelect.getSettingValue().setValue(settingsManager.defaultSubstations.getSetting(station.id, true).getValue());
                _selectsBySetting.put(settingsManager.defaultSubstations.getSetting(station.id, true), defaultSubstationSelect);

                getView().getSettings().addDivider();
            }
        }

        getView().getSettings().addDivider();
    }

    @Override
    protected void onDetachView(SettingsScreen view) {
        super.onDetachView(view);

        onViewDetached(view);
    }

    /**
     * Undoes onViewAttached: clearing the rows and the map lets a re-attach rebuild them without
     * duplicates, and removing the watcher stops a stale knownDefaults from switching stations.
     */
    protected void onViewDetached(SettingsScreen view) {
        view.getSettings().clear();
        _selectsBySetting.clear();

        removeDefaultSubstationListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Binding on every resume is sound only because onPause removes what is added here;
        // otherwise each resume would add another pair of listeners.
        for (Map.Entry<Setting<?>, Select> entry : _selectsBySetting.entrySet()) {
            bindSettingWithSelect(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        for (Map.Entry<Setting<?>, Select> entry : _selectsBySetting.entrySet()) {
            // Both sides are unbound by owner this, matching the owner used in
            // bindSettingWithSelect.
            entry.getKey().onChanged.removeAll(this);
            entry.getValue().getSettingValue().removeAllListeners(this);
        }
    }

    /**
     * Two-way binding: a setting change is pushed into the select, and a select change is written
     * to the setting. The select takes the setting's value before its own listener is added, so
     * that first write does not trigger a setting write.
     */
    protected void bindSettingWithSelect(final Setting setting, final Select select) {
        setting.onChanged.add(new SignalListener<Setting>(this) {
            @Override
            public void onSignal(Setting signal) {
                select.getSettingValue().setValue(signal.getValue());
            }
        });
        select.getSettingValue().setValue(setting.getValue());
        select.getSettingValue().addListener(new IValueChangeListener() {
            @Override
            public void onChange(Object value) {
                setting.setValue(value);
            }
        }, this);
    }

    /**
     * Walks the radio groups in order and skips non-RADIO types; a station listed in several
     * groups appears once per group.
     */
    protected LinkedList<Station<?>> getSortedStationsList() {
        LinkedList<Station<?>> stations = new LinkedList<Station<?>>();

        for (StationsGroup radioGroup : model.stationsList.radioGroups) {
            for (Station<?> station : radioGroup.stations) {
                if (station.type != StationType.RADIO) continue;
                stations.add(station);
            }
        }

        return stations;
    }
}
