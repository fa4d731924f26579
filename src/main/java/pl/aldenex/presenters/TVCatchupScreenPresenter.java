/*
 * Drives the TV catch-up screen: it loads the search parameters, keeps the user's chosen option
 * per parameter, and loads the matching programs. On resume it wires the view's signals, clears
 * stale choices by timestamp, and starts whichever load is missing: parameters first, then the
 * list. updateSearchParams fills default choices and then calls updateCatchupList, which cancels
 * any earlier list request before it starts a new one. On pause it cancels both requests and
 * removes every view listener by owner. The choices and the last interaction time survive state
 * saving as a flat key/value string list in a Bundle.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVCatchupScreen;

public class TVCatchupScreenPresenter extends PathNodeViewPresenter<TVCatchupScreen, PathNode> {

    /**
     * Bundle keys for the superclass state, the flattened choices and the timestamp; save and
     * restore must use the same keys.
     */
    private static final String BUNDLE_SUPER_STATE = "bundleSuperStateKey";
    private static final String BUNDLE_SEARCH_PARAM_CHOICES = "bundleSearchParamsKey";
    private static final String BUNDLE_LAST_INTERACTION_TIMESTAMP = "lastInteractionTimestamp";

    @Inject
    Provider<NavigateTo> navigateTo;
    @Inject
    ViewPresenterLifecycleController lifecycleController;
    @Inject
    Handler handler;
    @Inject
    Resources resources;
    @Inject
    DataService dataService;

    /**
     * Parameters from the service; null means they must be loaded again, which both the try-again
     * handler and onResume check.
     */
    private List<CatchupSearchParam> _searchParams;
    private List<EPGProgram> _catchupList;
    /**
     * Maps a search parameter id to the value of the chosen option; an empty map makes
     * updateCatchupList do nothing.
     */
    private HashMap<String, String> _searchParamChoices = new HashMap<String, String>();
    /**
     * Milliseconds since the epoch; 0 means no interaction has been recorded yet.
     */
    private long _lastInteractionTimestamp = 0;

    /**
     * The request in progress, or null when none is running; both are reset to null in their own
     * callbacks and in onPause.
     */
    DataServiceRequest<List<CatchupSearchParam>> _loadSearchParamsRequest;
    DataServiceRequest<List<EPGProgram>> _loadCatchupProgramsRequest;

    public TVCatchupScreenPresenter() {
        // Client id prefix for this presenter in the path node.
        setPathNodeClientIdPrefix("tvCatchupScreenPresenter");
    }

    @Override
    protected void onPostConstruct() {
        super.onPostConstruct();
        // When the catch-up screen is a subscreen, the lifecycle controller is told to pause this
        // presenter under the subscreen presenter id right after construction.
        if (ScreenDescription.valueOf(ScreenType.TV_CATCHUP).isSubscreen()) {
            lifecycleController.pause(this, R.id.SubscreenPresenter_id);
        }
    }

    @Override
    protected void onAttachView(TVCatchupScreen view) {
        super.onAttachView(view);
        view.init(handler);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State that is not a Bundle is ignored completely, and the superclass restore is skipped
        // as well.
        if (!(state instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_SUPER_STATE));
        _lastInteractionTimestamp = bundle.getLong(BUNDLE_LAST_INTERACTION_TIMESTAMP, 0);
        ArrayList<String> searchParams = bundle.getStringArrayList(BUNDLE_SEARCH_PARAM_CHOICES);
        if (searchParams != null && searchParams.size() > 0) {
            _searchParamChoices.clear();
            // The list alternates key and value; the loop stops before a trailing odd element, so
            // [a, 1, b, 2] becomes {a=1, b=2} and [a, 1, b] becomes {a=1}.
            for (int i=0; i<searchParams.size()-1; i+=2) {
                _searchParamChoices.put(searchParams.get(i), searchParams.get(i+1));
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        ArrayList<String> searchParamChoices = new ArrayList<String>();
        for (Map.Entry entry : _searchParamChoices.entrySet()) {
            // Entries with a null key are skipped and the value is skipped with them, which keeps
            // keys and values paired; a null value is still written.
            if (entry.getKey() == null) {
                continue;
            }
            searchParamChoices.add(((String)entry.getKey()));
            searchParamChoices.add((String)entry.getValue());
        }
        // The superclass state is nested under its own key so onRestoreInstanceState can pass it
        // back unchanged.
        bundle.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState());
        bundle.putStringArrayList(BUNDLE_SEARCH_PARAM_CHOICES, searchParamChoices);
        bundle.putLong(BUNDLE_LAST_INTERACTION_TIMESTAMP, _lastInteractionTimestamp);
        return bundle;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This and the three listeners below are added on every resume and removed in onPause,
        // which stops them from piling up.
        getView().getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this) {
            @Override
            public void onSignal(ScreenType data) {
                navigateTo.get().init(data).run();
            }
        });
        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void data) {
                // Try again reloads the parameters if they never arrived, otherwise it reloads
                // only the program list.
                if (_searchParams == null) {
                    updateSearchParams();
                } else {
                    updateCatchupList();
                }
            }
        });
        getView().getOnSearchParamChanged().add(new SignalListener<Pair<CatchupSearchParam, CatchupSearchParamOption>>(this) {
            @Override
            public void onSignal(Pair<CatchupSearchParam, CatchupSearchParamOption> data) {
                // The choice is stored before the reload, so the new request uses it.
                _searchParamChoices.put(data.first.id, data.second.value);
                updateCatchupList();
            }
        });
        getView().getOnProgramClicked().add(new SignalListener<EPGProgram>(this) {
            @Override
            public void onSignal(EPGProgram data) {
                Bundle bundle = new Bundle();
                // The program goes to the TV program screen as a Serializable under the
                // "tvProgram" key.
                bundle.putSerializable("tvProgram", data);
                navigateTo.get().init(ScreenType.TV_PROGRAM, bundle).run();
            }
        });

        // Choices older than the configured lifetime, compared in milliseconds, are dropped
        // together with the list and the search params, which then reload with their defaults.
        // Because the timestamp starts at 0, a resume with no saved timestamp counts as expired.
        if ((System.currentTimeMillis() - _lastInteractionTimestamp) > resources.getInteger(R.integer.Catchup_userChoicesLifetime)) {
            _searchParamChoices.clear();
            _catchupList = null;
            _searchParams = null;
            getView().showPreloader();
        }
        // Set after the expiry check, so that check measures time since the last resume or pause.
        _lastInteractionTimestamp = System.currentTimeMillis();

        // A missing parameter list shows the loading text; missing programs alone trigger only a
        // list reload.
        if (_searchParams == null) {
            getView().showPreloader(resources.getString(R.string.RemoteContent_loading));
            updateSearchParams();
        } else if (_catchupList == null) {
            updateCatchupList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (_loadSearchParamsRequest != null) {
            _loadSearchParamsRequest.removeAllListeners(this);
            // Listeners are removed before cancelling, so no callback reaches the paused
            // presenter's view.
            dataService.cancelRequest(_loadSearchParamsRequest);
            _loadSearchParamsRequest = null;
        }
        if (_loadCatchupProgramsRequest != null) {
            _loadCatchupProgramsRequest.removeAllListeners(this);
            dataService.cancelRequest(_loadCatchupProgramsRequest);
            _loadCatchupProgramsRequest = null;
        }
        getView().getOnGoToScreenClicked().removeAll(this);
        getView().getOnTryAgainClicked().removeAll(this);
        getView().getOnSearchParamChanged().removeAll(this);
        getView().getOnProgramClicked().removeAll(this);

        // Records the pause time; the next onResume compares the elapsed time with the configured
        // lifetime.
        _lastInteractionTimestamp = System.currentTimeMillis();
    }

    protected void updateSearchParams() {
        _loadSearchParamsRequest = dataService.getCatchupSearchParams(false);
        _loadSearchParamsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<CatchupSearchParam>>>(this) {
            @Override
            public void onSignal(DataServiceRequest<List<CatchupSearchParam>> signal) {
                _loadSearchParamsRequest = null;
                // A null or empty result shows the error and leaves _searchParams null, so try
                // again reloads the parameters.
                if (signal.getResult().getValue() == null || signal.getResult().getValue().size() == 0) {
                    getView().showError();
                    return;
                }
                _searchParams = signal.getResult().getValue();
                // Defaults apply only when no choices exist, so restored or unexpired choices are
                // kept; parameters without a default get no entry.
                if (_searchParamChoices.size() == 0) {
                    for (CatchupSearchParam param : _searchParams) {
                        if (param.defaultOption != null) {
                            _searchParamChoices.put(param.id, param.defaultOption.value);
                        }
                    }
                }
                ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>> searchParamsWithChoices =
                        new ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>>();
                for (CatchupSearchParam param : _searchParams) {
                    // A parameter with no stored choice looks up its option with a null value.
                    searchParamsWithChoices.add(new Pair<CatchupSearchParam, CatchupSearchParamOption>(param,
                            param.getOptionByValue(_searchParamChoices.get(param.id))));
                }
                getView().setSearchParams(searchParamsWithChoices);
                // With no choices at all no list request is made, so the content is shown without
                // programs.
                if (!updateCatchupList()) {
                    getView().showContent();
                }
            }
        });
        _loadSearchParamsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<CatchupSearchParam>>>(this) {
            @Override
            public void onSignal(DataServiceRequest<List<CatchupSearchParam>> signal) {
                _loadSearchParamsRequest = null;
                getView().showError();
            }
        });
    }

    protected boolean updateCatchupList() {
        // Returns false when there are no choices to search by and true once a request has
        // started.
        if (_searchParamChoices.entrySet().size() == 0) {
            return false;
        }
        // The earlier request is detached and cancelled so only results for the latest choices
        // reach the view.
        if (_loadCatchupProgramsRequest != null) {
            _loadCatchupProgramsRequest.removeAllListeners(this);
            dataService.cancelRequest(_loadCatchupProgramsRequest);
        }
        _catchupList = null;
        getView().showPreloader();
        List<Pair<String, String>> searchParamsForService = new ArrayList<Pair<String, String>>();
        for (Map.Entry entry : _searchParamChoices.entrySet()) {
            // Choices with a null value are left out of the service query.
            if (entry.getValue() == null) {
                continue;
            }
            searchParamsForService.add(new Pair<String, String>((String)entry.getKey(), (String)entry.getValue()));
        }
        _loadCatchupProgramsRequest = dataService.getCatchup(false, searchParamsForService);
        _loadCatchupProgramsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<EPGProgram>>>(this) {
            @Override
            public void onSignal(DataServiceRequest<List<EPGProgram>> signal) {
                _loadCatchupProgramsRequest = null;
                // The returned value goes to the view as it is, before the content is shown.
                getView().setPrograms(signal.getResult().getValue());
                getView().showContent();
            }
        });
        _loadCatchupProgramsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<EPGProgram>>>(this) {
            @Override
            public void onSignal(DataServiceRequest<List<EPGProgram>> signal) {
                _loadCatchupProgramsRequest = null;
                // A failed list load shows the error state; try again then reloads the list,
                // because the parameters are already held.
                getView().showError();
            }
        });
        return true;
    }
}
