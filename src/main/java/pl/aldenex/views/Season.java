/*
 * Screen for one season: a details view and a section heading sit as list header views above a
 * ListView whose rows lay out the season's items as a grid of MovieView cells. setSeason fills the
 * details, shows or hides the heading and the list's bottom padding, and then runs initAdapter.
 * initAdapter picks the column count from the list width and the min and max item widths, and
 * defers itself to the next onLayout while the view has no width. Clicks on cells that hold a
 * movie are passed on through the movie signal. The ListView itself is published as the
 * scrollable.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.plattysoft.ui.GridItemClickListener;
import com.plattysoft.ui.ListAsGridBaseAdapter;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Movie;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.itemRenderers.SeasonDetailsView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Season extends RemoteContent implements ScrollableContainer
{
	private ListView            _listView;
	private MoviesListAdapter   _listAdapter;
	private pl.aldenex.model.Season _season;
	private SeasonDetailsView _header;
	private TextView            _relatedHeader;
	private LayoutInflater      _inflater;
	private Signal<Movie>  _onMovieClicked = new Signal<Movie>();
	private ValueObject<Scrollable>  _scrollable = new ValueObject<Scrollable>();
	/**
	 * Set when initAdapter ran before the view had a width; the next onLayout clears it and runs
	 * initAdapter again.
	 */
	private boolean             _waitForLayout = false;

	public Season(Context context)
	{
		super(context);
	}

	public Season(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Season(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		_inflater = LayoutInflater.from(getContext());

		_listView = (ListView)findViewById(R.id.listView);

		_header = (SeasonDetailsView)_inflater.inflate(R.layout.season_details_item_renderer, _listView, false);
		_listView.addHeaderView(_header);

		_relatedHeader = (TextView)_inflater.inflate(R.layout.movies_list_header, _listView, false);
		_listView.addHeaderView(_relatedHeader);

		_listAdapter = new MoviesListAdapter(getContext());
		_listAdapter.setDividerWidth(_listView.getDividerHeight());
		_listAdapter.setOnGridClickListener(new GridItemClickListener()
		{
			@Override
			public void onGridItemClicked(View view, int position, long id)
			{
				// Only MovieView cells that hold a movie dispatch; any other view clicked through
				// the grid listener is ignored.
				if (view instanceof MovieView)
				{
					MovieView movieView = (MovieView)view;
					if (movieView.getMovie() != null)
						_onMovieClicked.dispatch(movieView.getMovie());
				}
			}
		});

		_listView.setAdapter(_listAdapter);
		_scrollable.setValue(_listView);
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (_waitForLayout)
		{
			_waitForLayout = false;
			initAdapter.run();
		}
	}

	protected Runnable initAdapter = new Runnable()
	{

		@Override
		public void run()
		{
			int width = Season.this.getWidth();
			// A width of 0 or 1 counts as not yet laid out, so the column count is left for
			// onLayout to compute.
			if (width <= 1)
			{
				_waitForLayout = true;
				return;
			}

			if (_season != null && _season.items != null && _season.items.size() > 0)
			{
				int spacing = _listView.getSpacing();
				int listWidth = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();
				int maxWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
				int minWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
				// The integer division already floors, and starting two below the count of
				// max-width columns lets the loop step upward. Example: list 1000, spacing 10, max
				// 300, min 200 gives 1010/310 = 3, minus 2 = 1; the loop then tries 2 (495), 3
				// (326.7) and 4 (242.5) and stops at 4.
				int numColumns = Math.max((int)Math.floor((listWidth + spacing) / (maxWidth + spacing)) - 2,0);
				float itemWidth = Float.MAX_VALUE;


				while (itemWidth > maxWidth && itemWidth > minWidth)
				{
					numColumns++;
					itemWidth = (listWidth - (numColumns - 1) * spacing) / (float)numColumns;
				}
				// If the last step went below minWidth, one column is taken back, letting items
				// exceed maxWidth. Example: list 500, spacing 0, max 300, min 280 stops at 2
				// columns of 250, which is under 280, so 1 column is used.
				if (itemWidth < minWidth)
					numColumns--;

				// A list narrower than minWidth drops to 0 after the step back; at least one
				// column is kept.
				if (numColumns == 0)
					numColumns = 1;
				_listAdapter.setNumColumns(numColumns);

			}
			// Notifies even when there are no items, so an emptied season clears the grid.
			_listAdapter.notifyDataSetChanged();
		}
	};

	public void setSeason(pl.aldenex.model.Season season)
	{
		_header.setSeason(season);
		// Clearing _season and notifying first makes the adapter report zero items before the new
		// season is assigned.
		_season = null;
		_listAdapter.notifyDataSetChanged();

		_season = season;
		if (_season != null && _season.items != null && _season.items.size() > 0)
		{
			_relatedHeader.setText(getResources().getString(R.string.Season_episodes));
			_relatedHeader.setVisibility(View.VISIBLE);
			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.Movie_list_padding));
		}
		else if (_relatedHeader != null)
		{
			_relatedHeader.setText("");
			_relatedHeader.setVisibility(View.GONE);
			_listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), 0);
		}
		// May only mark a pending layout instead of setting columns, if the view has no width yet.
		initAdapter.run();
	}

	@Override
	protected View getContentView()
	{
		return _listView;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	public Signal<Movie> getOnMovieClicked()
	{
		return _onMovieClicked;
	}

	public Signal<pl.aldenex.model.Season> getOnSeasonClicked()
	{
		return _header.getOnSeasonClicked();
	}

	private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener
	{
		public MoviesListAdapter(Context context)
		{
			super(context);
		}

		@Override
		public void onMovedToScrapHeap(View view)
		{
			if (view instanceof MovieView)
				((MovieView)view).setMovie(null);
		}

		@Override
		public Object getItem(int position)
		{
			if (_season == null || _season.items == null)
				return null;
			return _season.items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public int getItemCount()
		{
			if (_season == null || _season.items == null)
				return 0;

			return _season.items.size();
		}

		@Override
		protected View getItemView(int position, View convertView, ViewGroup parent)
		{
			MovieView view;
			// A recycled convertView is assumed to be a MovieView.
			if (convertView == null)
				view = (MovieView)_inflater.inflate(R.layout.vod_series_item_renderer, parent, false);
			else
				view = (MovieView)convertView;

			view.setMovie((Movie)getItem(position));

			return view;
		}

	}
}
