/*
 * Navigation command for the phone layout: run turns the requested screenType into an action on
 * the shared Path. A request made while a traversal is running fails. Substation lists and the
 * about dialog are handed to other commands. HOME subscreens open inside HOME, and any other
 * screen is pushed as a new path node unless it is single-instance and already on top.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class NavigateToPhone extends NavigateTo {
	
	@Inject
	Path<PathNode> _path;
	
	@Inject
	Provider<ChooseSubstation> _chooseSubstation;
	
	@Inject
	Model _model;
	
	@Inject @Named("goToSubscreen")
	Signal<ScreenType> goToSubscreen;
	
	@Inject
	Provider<ShowAboutDialog> showAboutDialog;
	
	@Inject @Named("singleInstanceScreens")
	List<ScreenDescription> singleInstanceScreens;
	
	@Inject
    public NavigateToPhone(Path<PathNode> path, Provider<ChooseSubstation> chooseSubstation, Model model) {
		super();
		
		this._path = path;
		this._chooseSubstation = chooseSubstation;
		this._model = model;
	}
	
	@Override
	public void run() {
		super.run();
		
		// If a navigation is already in progress, this request fails and the path is left
		// unchanged.
		if (_path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			dispatchOnFailed();
			
			return;
		}
		
		ScreenDescription desc = ScreenDescription.valueOf(screenType);
		
		PathNode pathNode = null;
		
		if (screenType == ScreenType.RADIO_STATION_SUBSTATIONS_LIST) {
			
			// Without a stationId argument no station is chosen, yet the command still reports
			// completion.
			if (arguments != null && arguments.getString("stationId") != null) {
				_chooseSubstation.get().init(_model.stationsList.getStationById(arguments.getString("stationId"))).run();
			}
			
			dispatchOnComplete();
			
			return;
		} else if (screenType == ScreenType.ABOUT) {
			showAboutDialog.get().run();
			
			dispatchOnComplete();
			
			return;
		}
		
		// subscreens of HOME are shown inside the HOME screen, which gets opened as the first path node if needed
		if (desc.isSubscreenOf(ScreenType.HOME)) {
			// If HOME is not on top, a HOME node carrying the target's name under "screenType"
			// replaces the first node, or becomes the first node on an empty path; if HOME is on
			// top, the signal switches its subscreen in place.
			if (getCurrentScreenType() != ScreenType.HOME) {
				Bundle bundle = new Bundle();
				
				bundle.putString("screenType", screenType.name());
				
				if (_path.size() > 0) {
					_path.replaceWith(_path.pathIterator().first(), new PathNode(ScreenType.HOME.name(), bundle));
				} else {
					_path.goTo(new PathNode(ScreenType.HOME.name(), bundle));
				}
			} else {
				goToSubscreen.dispatch(screenType);
			}
			
			dispatchOnComplete();
			
			return;
		}
		
		// A node is built when the screen is not single-instance, or when it is but another screen
		// is on top; otherwise pathNode stays null and only completion is dispatched.
		if (singleInstanceScreens.indexOf(desc) == -1 || getCurrentScreenType() != screenType) {
			
			pathNode = new PathNode(screenType.name(), arguments);
			
			pathNode.setRelationship(true, true);
		}
		
		if (pathNode != null) {
			_path.goTo(pathNode);
		}
		
		dispatchOnComplete();
	}
	
	/**
	 * Turns the last path node's type name back into a ScreenType. It returns null for an empty
	 * path or an untyped node, and the enum valueOf throws if the name is not a ScreenType
	 * constant.
	 */
	private ScreenType getCurrentScreenType() {
		if (_path.getLastNode() != null && _path.getLastNode().getType() != null) {
			return ScreenType.valueOf(_path.getLastNode().getType());
		}
		
		return null;
	}
	
}
