package pl.aldenex.presenters;

import android.os.Bundle;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetVODResults;
import pl.aldenex.utils.VODCategories;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.VOD;

/**
 * Presenter for the VOD screen: the category menu, the movie groups of the chosen category (its
 * promoted groups as rows, its other groups in the picker) and the taps on groups and movies.
 * A category's groups are loaded the first time it is shown and kept on the category.
 */
public class VODPresenter extends ScreenPagerPresenter<VOD>
{
	@Inject
	DataService dataService;

	@Inject
	Provider<NavigateTo> navigateTo;

	private VODCategory _category;
	private DataServiceRequest<GetVODResults> _categoryRequest;

	@Override
	protected ScreenType getScreenType()
	{
		return ScreenType.VOD;
	}

	@Override
	protected void onAttachView(VOD view)
	{
		super.onAttachView(view);

		view.setCategories(VODCategories.getCategories());
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		getView().getOnCategoryClicked().add(new SignalListener<VODCategory>(this)
		{
			@Override
			public void onSignal(VODCategory category)
			{
				showCategory(category);
			}
		});

		getView().getOnGroupClicked().add(new SignalListener<Group<?>>(this)
		{
			@Override
			public void onSignal(Group<?> group)
			{
				Bundle args = new Bundle();
				args.putSerializable("group", group);

				// A season has a screen of its own; any other group is a list of movies.
				if (group instanceof Season)
				{
					navigateTo.get().init(ScreenType.SEASON, args).run();
				}
				else
				{
					args.putSerializable("vodCategory", _category);
					navigateTo.get().init(ScreenType.MOVIES_LIST, args).run();
				}
			}
		});

		getView().getOnMovieClicked().add(new SignalListener<Movie>(this)
		{
			@Override
			public void onSignal(Movie movie)
			{
				Bundle args = new Bundle();
				args.putSerializable("movie", movie);
				navigateTo.get().init(ScreenType.MOVIE, args).run();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void value)
			{
				loadCategory();
			}
		});

		if (_category == null && VODCategories.getCategories().size() > 0)
			_category = VODCategories.getCategories().get(0);

		if (_category != null)
			showCategory(_category);

		getView().resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		getView().pause();

		getView().getOnCategoryClicked().removeAll(this);
		getView().getOnGroupClicked().removeAll(this);
		getView().getOnMovieClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		cancelCategoryRequest();
	}

	private void showCategory(VODCategory category)
	{
		// A category chosen while another one loads drops that load.
		if (category != _category)
			cancelCategoryRequest();

		_category = category;
		getView().setCurrentCategory(category);

		if (category.movieGroups == null || category.movieGroups.size() == 0)
			loadCategory();
		else
			getView().showContent();
	}

	private void loadCategory()
	{
		if (_categoryRequest != null)
			return;

		getView().showPreloader();

		_categoryRequest = dataService.getVODCategory(_category, false);
		_categoryRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetVODResults>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<GetVODResults> request)
			{
				_categoryRequest = null;

				GetVODResults result = request.getResult().getValue();
				// A missing list (nothing parsed, or the groups fetch failed) shows as empty.
				_category.movieGroups = result.promotedGroups != null ? result.promotedGroups : new ArrayList<Group<?>>();
				_category.availableMovieGroups = result.groups != null ? result.groups : new ArrayList<Group<?>>();

				getView().refreshCategory();
				getView().showContent();
			}
		});
		_categoryRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetVODResults>>(this)
		{
			@Override
			public void onSignal(DataServiceRequest<GetVODResults> request)
			{
				_categoryRequest = null;
				getView().showError();
			}
		});
	}

	private void cancelCategoryRequest()
	{
		if (_categoryRequest != null)
		{
			_categoryRequest.removeAllListeners(this);
			dataService.cancelRequest(_categoryRequest);
			_categoryRequest = null;
		}
	}
}
