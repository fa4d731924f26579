/*
 * Adds promo bar control to the main presenter. When a view attaches, it finds the promo bar and
 * listens for completed path traversals. After each traversal it hides or shows the bar depending
 * on the screen type of the path's last node. The listener is removed on detach.
 */
package pl.aldenex.presenters;

import java.util.ArrayList;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.R;
import pl.aldenex.views.Main;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.ScreenType;

public class MainPresenterTab extends MainPresenter {
	
@Inject Path<PathNode> path;


// Screens on which the promo bar is hidden
ArrayList<ScreenType> screenTypes = new ArrayList< ScreenType >() { { add(ScreenType.ABOUT); add(ScreenType.SETTINGS); add(ScreenType.ALARM_SETTINGS); add(ScreenType.FAVORITES); add(ScreenType.LOGIN);} };

private PromoBar promoBar;

@Override
protected void onAttachView( Main view ) {
	super.onAttachView( view );
	
	promoBar = (PromoBar) view.findViewById( R.id.promoBar );
	
	path.getPathTraversalExecutor().addOnPathTraversalListener( pathTraversalListener );
}

@Override
protected void onDetachView( Main view ) {
	super.onDetachView( view );
	
	path.getPathTraversalExecutor().removeOnPathTraversalListener( pathTraversalListener );
}


private PathTraversalExecutor.OnPathTraversalListener<PathNode> pathTraversalListener = new PathTraversalExecutor.OnPathTraversalListener< PathNode >() {
	@Override
	public void onPathTraversalStart( PathTraversal<PathNode> pathTraversal ) {}

	@Override
	public void onPathTraversalComplete( PathTraversal<PathNode> pathTraversal ) {
		
		// valueOf needs the node type to match a ScreenType constant name exactly; otherwise it
		// throws IllegalArgumentException.
		ScreenType activePathNodeType = ScreenType.valueOf( pathTraversal.getPath().getLastNode().getType() );
		
		// A layout without the promo bar leaves promoBar null, and then traversals change nothing.
		if( promoBar != null ) {
			if( screenTypes.contains( activePathNodeType ) ) {
				promoBar.hide( PromoBar.AnimationDirection.BTT  );
			}else {
				promoBar.show( PromoBar.AnimationDirection.TTB );
			}
		}
		
	}
	
  
};

}
