package pl.aldenex.presenters;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.views.WebView;

/**
 * Presenter for the in-app web page. It loads the path node's "url" argument, which NavigateToURL
 * puts there, and leaves the screen when the view's back button has no page history left.
 */
public class WebViewPresenter extends PathNodeViewPresenter<WebView, PathNode>
{
    @Inject
    Provider<NavigateBack> navigateBack;

    @Override
    protected void onAttachView(WebView view)
    {
        super.onAttachView(view);

        view.getOnNavigateBackClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data)
            {
                navigateBack.get().run();
            }
        });

        // Every attached view is a fresh one, so it loads the page again.
        if (getPathNode() != null && getPathNode().getArguments() != null && getPathNode().getArguments().getString("url") != null)
            view.loadUrl(getPathNode().getArguments().getString("url"));
    }

    @Override
    protected void onDetachView(WebView view)
    {
        super.onDetachView(view);

        view.getOnNavigateBackClicked().removeAll(this);
    }
}
