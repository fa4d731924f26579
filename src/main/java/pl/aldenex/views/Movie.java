/*
 * A movie detail screen built on a single list. The list holds a details header with watch-movie
 * and watch-trailer actions, a title header for related titles, and then the related titles fed in
 * through a column-based adapter. The header's button signals are re-dispatched through this
 * view's own signals, and a tap on a cell fires the movie-clicked signal with that cell's movie.
 * The column count depends on the list's width, so initAdapter postpones itself to the next layout
 * when the view has no width yet.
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

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.views.itemRenderers.MovieDetailsView;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class Movie extends RemoteContent implements ScrollableContainer {
    private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
    public Signal<Void> _onWatchTrailerClicked = new Signal<Void>();
    public Signal<Void> _onWatchMovieClicked = new Signal<Void>();

    private MovieDetailsView _header;
    private TextView _relatedHeader;
    private ListView _listView;
    private MoviesListAdapter _listAdapter;
    private List<pl.aldenex.model.Movie> _movies;
    private LayoutInflater _inflater;

    /**
     * Set when initAdapter ran before the view had any width; the next onLayout clears it and runs
     * initAdapter once more.
     */
    private boolean _waitForLayout = false;

    private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

    /**
     * Picks the item layout and column count from the list's inner width, then refreshes the
     * adapter. With no related movies it only refreshes.
     */
    protected Runnable initAdapter = new Runnable() {
        @Override
        public void run() {
            // A width of 0 or 1 means the view has not been laid out yet, so the run is put off
            // until onLayout.
            if(getWidth() <= 1){
                _waitForLayout = true;
                return;
            }

            if(_movies != null && _movies.size() > 0) {
                int spacing = _listView.getSpacing();
                int width = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();;
                int minColumnWidth;
                int maxColumnWidth;

                // The first item alone decides the layout for every item. A non-empty cover URL
                // with no series selects the movie size range and renderer; anything else selects
                // the series ones.
                pl.aldenex.model.Movie item = _movies.get(0);

                // Checks if movie or series
                if (item.coverURL != null && !item.coverURL.equals("") && item.series == null) {
                    minColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
                    maxColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);

                    _listAdapter.setItemLayoutResource(R.layout.vod_movie_item_renderer);
                } else {
                    minColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
                    maxColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);

                    _listAdapter.setItemLayoutResource(R.layout.vod_series_item_renderer);
                }

                // Find the column count whose width fits between the min and max column width
                float columnWidth = 0;
                int newColumns = 0;
                int columns = 0;

                // Start a little below the count that fits at max width
                newColumns = (int)Math.floor((width + spacing) / (maxColumnWidth + spacing));
                // Integer division gives how many max-width columns fit, and backing off by two
                // lets the loop climb to the first count whose width is at most the max. Example:
                // width 1000, spacing 10, max 300, min 200. 1010/310 = 3, so the loop starts at 1
                // and tries widths 495, 326.7 and 242.5, stopping at 4 columns.
                newColumns = Math.max(newColumns - 2, 0);
                columnWidth = Float.MAX_VALUE;

                while(columnWidth > maxColumnWidth && columnWidth > minColumnWidth){
                    newColumns++;
                    columnWidth = (float) (width - ((newColumns-1) * spacing)) / newColumns;
                }

                // If the first width at or under the max is below the min, one column fewer is
                // used. For example, width 100 with min 200 gives 1 column at 100, which drops to
                // 0 here.
                if(columnWidth < minColumnWidth){
                    newColumns--;
                }

                // At least one column is always used, as in the narrow case above.
                if(newColumns == 0) newColumns = 1;

                columns = newColumns;

                _listAdapter.setNumColumns(columns);
            }

            // Runs even when no movies are set, so the grid empties after setRelated clears the
            // list.
            _listAdapter.notifyDataSetChanged();
        }
    };

    public Movie(Context context) {
        super(context);
    }

    public Movie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Movie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;

        _inflater = LayoutInflater.from(getContext());
        _listView = (ListView) findViewById(R.id.listView);

        // Inflated against the list for its layout params but not attached, because addHeaderView
        // attaches it. The details header comes first and the related title second.
        _header = (MovieDetailsView) _inflater.inflate(R.layout.movie_details_item_renderer, _listView, false);
        _header.getOnWatchMovieClicked().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void value) {
                _onWatchMovieClicked.dispatch();
            }
        });
        _header.getOnWatchTrailerClicked().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void value) {
                _onWatchTrailerClicked.dispatch();
            }
        });

        _listView.addHeaderView(_header);

        _relatedHeader = (TextView) _inflater.inflate(R.layout.movies_list_header, _listView, false);
        _listView.addHeaderView(_relatedHeader);

        _listAdapter = new MoviesListAdapter(getContext());
        _listAdapter.setDividerWidth(_listView.getDividerHeight());
        _listAdapter.setOnGridClickListener(new GridItemClickListener() {
            @Override
            public void onGridItemClicked(View view, int pos, long id) {
                // Only cells that are a MovieView with a movie set fire the signal, so cells
                // cleared on recycling are ignored.
                if (view instanceof MovieView) {
                    MovieView movieView = (MovieView) view;
                    if (movieView.getMovie() != null) {
                        _onMovieClicked.dispatch(movieView.getMovie());
                    }
                }
            }
        });
        _listView.setAdapter(_listAdapter);

        _scrollable.setValue(_listView);
    }

    /**
     * Runs the column computation now, or puts it off to the next layout if the view has no width
     * yet.
     */
    public void init() {
        initAdapter.run();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Only the layout that follows a postponed run recomputes columns. Later layouts, even
        // ones with a new width, do not, unless init or setRelated is called again.
        if (_waitForLayout) {
            _waitForLayout = false;
            initAdapter.run();
        }
    }

    public void setMovie(pl.aldenex.model.Movie movie) {
        _header.setMovie(movie);
    }

    public void setRelated(Group<pl.aldenex.model.Movie> items) {
        // The adapter is emptied first. The new list is attached only at the end, followed by a
        // column recompute.
        _movies = null;
        _listAdapter.notifyDataSetChanged();

        // A group counts as present only when its item list is non-empty. In that case its name
        // titles the related section and the list gets bottom padding from resources; otherwise
        // the title is hidden and the bottom padding is removed.
        if (items != null && items.items != null && items.items.size() > 0) {
            _relatedHeader.setText(items.name);
            _relatedHeader.setVisibility(View.VISIBLE);

            _listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.Movie_list_padding));

        } else if(_relatedHeader != null) {
            _relatedHeader.setText("");
            _relatedHeader.setVisibility(View.GONE);

            _listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), 0);
        }

        // A group with a null item list leaves _movies null, which the adapter treats as zero
        // items.
        _movies = items != null ? items.items : null;
        initAdapter.run();
    }

    @Override
    protected View getContentView() {
        return _listView;
    }

    @Override
    public ValueObject<Scrollable> getScrollable() {
        return _scrollable;
    }

    public Signal<pl.aldenex.model.Movie> getOnMovieClicked() {
        return _onMovieClicked;
    }

    public Signal<Void> getOnWatchTrailerClicked() {
        return _onWatchTrailerClicked;
    }

    public Signal<Void> getOnWatchMovieClicked() {
        return _onWatchMovieClicked;
    }

    private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener {
        private int _itemLayoutResource;

        public MoviesListAdapter(Context context) {
            super(context);
        }

        /**
         * Clears the movie from a view moved to the scrap heap, so it holds no movie until
         * getItemView binds a new one.
         */
        @Override
        public void onMovedToScrapHeap(View view) {
            if (view instanceof MovieView) {
                ((MovieView) view).setMovie(null);
            }
        }

        public void setItemLayoutResource(int value) {
            _itemLayoutResource = value;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return _movies != null ? _movies.get(i) : null;
        }

        @Override
        public int getItemCount() {
            return _movies != null ? _movies.size() : 0;
        }



        /**
         * Reuses the recycled view when one is given, otherwise inflates the layout chosen by
         * initAdapter. The cast needs that layout's root to be a MovieView, and the layout must be
         * set before the first cell is built.
         */
        @Override
        protected View getItemView(int pos, View convertView, ViewGroup viewGroup) {
            MovieView itemView;
            //Check to see if view can be recycled
            if(convertView == null) {
                itemView = (MovieView)_inflater.inflate(_itemLayoutResource, null);
            } else {
                itemView = (MovieView)convertView;
            }

            itemView.setMovie((pl.aldenex.model.Movie)getItem(pos));

            return itemView;
        }
    }
}
