/*
 * Navigation command for the tablet layout: run maps the requested screenType onto the shared
 * Path, grouping screens under root screens. Requests arriving during a traversal are dropped
 * without a completion or failure dispatch. Screens whose root is in rootScreens open inside that
 * root. The radio player is opened with the current or default station's group. Other screens are
 * pushed, and a popup over a popup replaces the top node instead.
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
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class NavigateToTablet extends NavigateTo {
	
	@Inject
	Path<PathNode> _path;
	
	@Inject
	Provider<ChooseSubstation> _chooseSubstation;
	
	@Inject
	Model _model;
	
	@Inject @Named("goToSubscreen")
	Signal<ScreenType> goToSubscreen;
	
	@Inject @Named("rootScreens")
	List<ScreenDescription> rootScreens;
	
	@Inject
	Provider<ShowAboutDialog> showAboutDialog;
	
	@Inject @Named("singleInstanceScreens")
	List<ScreenDescription> singleInstanceScreens;
	
	@Inject
	public NavigateToTablet(Path<PathNode> path, Provider<ChooseSubstation> chooseSubstation, Model model) {
		super();
		
		this._path = path;
		this._chooseSubstation = chooseSubstation;
		this._model = model;
	}
	
	@Override
	public void run() {
		super.run();
		
		// Unlike the other exits, this one dispatches neither completion nor failure.
		if (_path.getPathTraversalExecutor().getCurrentTraversal() != null) {
			// a traversal is already running
			return;
		}
		
		ScreenDescription desc = ScreenDescription.valueOf(screenType);
		
		// The root is the screen's declared root, or the screen itself when it is listed in
		// rootScreens; it stays null for an unknown screenType.
		ScreenDescription root = desc != null ? desc.getRoot() : null;
		
		if (rootScreens.indexOf(desc) != -1) {
			root = desc;
		}
		
		PathNode pathNode = null;
		
		if (screenType == ScreenType.RADIO_STATION_SUBSTATIONS_LIST) {
			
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
		
		
		// screens under a root screen are shown inside it, the root gets opened as the first path node if needed
		if (rootScreens.indexOf(root) != -1) {
			// Example: a screen whose root is R, on the path [A, B] with A not R: node A is
			// replaced by an R node whose "screenType" argument names the target. If R is already
			// on top, only the subscreen signal fires.
			if (getCurrentScreenType() != root.type) {
				
				Bundle bundle = new Bundle();
				
				bundle.putString("screenType", screenType.name());
				
				if (_path.size() > 0) {
					_path.replaceWith(_path.pathIterator().first(), new PathNode(root.type.name(), bundle));
				} else {
					_path.goTo(new PathNode(root.type.name(), bundle));
				}
				
			} else {
				goToSubscreen.dispatch(screenType);
			}
			
			dispatchOnComplete();
			
			return;
		}
		
		if (screenType == ScreenType.RADIO_PLAYER) {
			
			// The current station takes precedence over the default one; if neither exists, or the
			// player is already on top, or the station has no group, no node is pushed.
			Station<?> currentStation = _model.currentStation.getValue() != null ? _model.currentStation.getValue() : StationsUtils.getDefaultStation();
			
			if (currentStation != null) {
				StationsGroup group = StationsUtils.getStationsGroup(currentStation);
				if (getCurrentScreenType() != screenType) {
					if (group != null) {
						// This writes stationsGroupId into the command's own arguments, creating a
						// Bundle when there were none.
						arguments = arguments != null ? arguments : new Bundle();
						
						arguments.putString("stationsGroupId", group.id);
						
						pathNode = new PathNode(screenType.name(), arguments);
						
						pathNode.setRelationship(true, true);
					}
					
				}
			} 
			
		} else if (singleInstanceScreens.indexOf(desc) == -1 || getCurrentScreenType() != screenType) {
			pathNode = new PathNode(screenType.name(), arguments);
			// The first relationship flag is false for popup screens and true otherwise.
			pathNode.setRelationship(!desc.showAsPopup, true);
		}
		
		if (pathNode != null) {
			ScreenDescription currentWindow = ScreenDescription.valueOf(getCurrentScreenType());
			// When a popup opens over another popup, the top popup is replaced rather than
			// stacked, unless the top screen is TV_STATION_SCHEDULE.
			if (desc != null && currentWindow != null && desc.showAsPopup && currentWindow.showAsPopup && currentWindow.type != ScreenType.TV_STATION_SCHEDULE) {
				_path.replaceWith(pathNode);
			} else {
				_path.goTo(pathNode);
			}
		}
		
		dispatchOnComplete();
	}
	
	/**
	 * Maps the last path node's type name back to a ScreenType. It returns null for an empty path
	 * or an untyped node, and the enum valueOf throws for a name that is not a constant.
	 */
	private ScreenType getCurrentScreenType() {
		if (_path.getLastNode() != null && _path.getLastNode().getType() != null) {
			return ScreenType.valueOf(_path.getLastNode().getType());
		}
		
		return null;
	}
	
}
