/*
 * A paged list of movies shown under a title header, with a footer that asks for more. addMovies
 * appends each page to a shared list. The adapter is attached only once the view has width and at
 * least one movie, and at that point the first item's kind fixes the column count. By default the
 * adapter hides a trailing partial row; a reset call removes the footer and shows every item.
 * Clicking the footer switches it to a loading state and fires the show-more signal, and
 * onLoadingComplete or the next addMovies switches it back.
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

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.itemRenderers.MovieView;
import pl.aldenex.views.itemRenderers.MoviesListFooter;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class MoviesList extends RemoteContent implements ScrollableContainer {
    private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
    private Signal<Void> _onShowMoreClicked = new Signal<Void>();

    private ListView _listView;
    private MoviesListAdapter _listViewAdapter;
    private TextView _header;
    private MoviesListFooter _footer;
    private LayoutInflater _inflater;

    private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

    /**
     * Starts true so the first layout runs initAdapter. initAdapter sets it back to true whenever
     * it cannot attach the adapter, so each later layout retries.
     */
    private boolean _waitForLayout = true;
    /**
     * Owned here and read directly by the adapter; addMovies only appends to it.
     */
    private List<pl.aldenex.model.Movie> _movies = new ArrayList<pl.aldenex.model.Movie>();

    protected Runnable initAdapter = new Runnable() {
        @Override
        public void run() {
            _waitForLayout = false;
            // The adapter is attached only when the view has width and at least one movie exists.
            // Otherwise the flag is raised so the next layout retries.
            if(getWidth() > 1 && _movies != null && _movies.size() !=0) {
                int spacing = _listView.getSpacing();
                int width = _listView.getWidth() - _listView.getPaddingLeft() - _listView.getPaddingRight();;
                int minColumnWidth;
                int maxColumnWidth;

                // The first movie alone decides the renderer and size range for the whole list. A
                // non-empty cover URL with no series means movie; anything else means series.
                pl.aldenex.model.Movie item = _movies.get(0);

                if (item.coverURL != null && !item.coverURL.equals("") && item.series == null) {
                    minColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
                    maxColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);

                    _listViewAdapter.setItemLayoutResource(R.layout.vod_movie_item_renderer);
                } else {
                    minColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
                    maxColumnWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);

                    _listViewAdapter.setItemLayoutResource(R.layout.vod_series_item_renderer);
                }

                // Find the column count whose width fits between the min and max column width
                float columnWidth = 0;
                int newColumns = 0;
                int columns = 0;

                // Start a little below the count that fits at max width
                newColumns = (int)Math.floor((width + spacing) / (maxColumnWidth + spacing));
                // Example: inner width 700, spacing 20, max 250, min 150. Integer division gives
                // 720/270 = 2, so the loop starts at 0 and tries widths 700, 340 and 220, stopping
                // at 3 columns. That width is above the min, so it stays.
                newColumns = Math.max(newColumns - 2, 0);
                columnWidth = Float.MAX_VALUE;

                while(columnWidth > maxColumnWidth && columnWidth > minColumnWidth) {
                    newColumns++;
                    columnWidth = (float) (width - ((newColumns-1) * spacing)) / newColumns;
                }

                // Drops one column when the width has gone under the min; a count of 0 from this
                // is raised to 1 below.
                if(columnWidth < minColumnWidth){
                    newColumns--;
                }

                if(newColumns == 0) newColumns = 1;

                columns = newColumns;

                _listViewAdapter.setNumColumns(columns);

                // Attaching the adapter marks setup as done, since addMovies checks getAdapter for
                // null to decide whether to run this again.
                _listView.setAdapter(_listViewAdapter);
            } else {
                _waitForLayout = true;
            }
        }
    };

    public MoviesList(Context context) {
        super(context);
    }

    public MoviesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviesList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;

        _inflater = LayoutInflater.from(getContext());
        _listView = (ListView) findViewById(R.id.listView);
        _scrollable.setValue(_listView);

        // The header and footer are added before any adapter is set. The footer stays only until a
        // reset in addMovies removes it.
        _header = (TextView) _inflater.inflate(R.layout.movies_list_header, _listView, false);
        _listView.addHeaderView(_header);

        _footer = (MoviesListFooter) _inflater.inflate(R.layout.movies_list_footer, _listView, false);
        _footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the footer into its loading state before signaling. onLoadingComplete or
                // the next addMovies returns it to the show-more state.
                if (view instanceof MoviesListFooter) {
                    ((MoviesListFooter) view).setLoadingState();
                }

                _onShowMoreClicked.dispatch();
            }
        });
        _listView.addFooterView(_footer);

        _listViewAdapter = new MoviesListAdapter(getContext());
        _listViewAdapter.setDividerWidth(_listView.getDividerHeight());
        // Only MovieView cells that hold a movie fire the movie signal.
        _listViewAdapter.setOnGridClickListener(new GridItemClickListener() {
            @Override
            public void onGridItemClicked(View view, int pos, long id) {
                if (view instanceof MovieView) {
                    MovieView movieView = (MovieView) view;
                    if (movieView.getMovie() != null) {
                        _onMovieClicked.dispatch(movieView.getMovie());
                    }
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs the pending setup on each layout while the flag is set.
        if (_waitForLayout) {
            _waitForLayout = false;
            initAdapter.run();
        }
    }

    public void setTitle(String value) {
        _header.setText(value != null ? value : "");
    }

    public void addMovies(List<pl.aldenex.model.Movie> movies, boolean reset) {
        // A reset drops the footer for good, lifts the full-rows limit so the last partial row
        // appears, and sets the bottom padding from resources. The movies are still appended, not
        // replaced.
        if (reset) {
            if(_footer != null) {
                _listView.removeFooterView(_footer);
                _footer = null;
            }

            if(_listViewAdapter != null) {
                _listViewAdapter.setShowFullRowsOnly(false);
            }

            _listView.setPadding(_listView.getPaddingLeft(), _listView.getPaddingTop(), _listView.getPaddingRight(), getResources().getDimensionPixelOffset(R.dimen.MoviesList_list_padding));
        }

        // Once the footer has been removed the field is null, and this check skips the call.
        if(_footer instanceof MoviesListFooter) {
            _footer.setShowMoreState();
        }

        // An empty or null page changes nothing except the footer state.
        if(movies != null && movies.size() > 0) {
            _movies.addAll(movies);

            _listViewAdapter.notifyDataSetChanged();
        }

        // Covers the first page arriving after layout, so the postponed setup runs now instead of
        // waiting for another layout.
        if(_listView.getAdapter() == null) {
            initAdapter.run();
        }
    }

    public void onLoadingComplete() {
        if(_footer != null) {
            _footer.setShowMoreState();
        }
    }

    @Override
    protected View getContentView() {
        return _listView;
    }

    public Signal<pl.aldenex.model.Movie> getOnMovieClicked() {
        return _onMovieClicked;
    }

    public Signal<Void> getOnShowMoreClicked() {
        return _onShowMoreClicked;
    }

    @Override
    public ValueObject<Scrollable> getScrollable() {
        return _scrollable;
    }


    private class MoviesListAdapter extends ListAsGridBaseAdapter implements AbsListView.RecyclerListener {
        /**
         * Starts true, so only whole rows are counted until addMovies is called with reset.
         */
        private boolean _showFullRowsOnly = true;
        private int _itemLayoutResource;

        public MoviesListAdapter(Context context) {
            super(context);
        }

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
            if(_movies == null) {
                return 0;
            }

            if(_showFullRowsOnly) {
                int columns = getNumColumns();
                // Integer division drops the remainder: 11 movies in 4 columns gives 11/4 = 2 full
                // rows, so 8 items. Fewer movies than columns gives 0.
                return (int) Math.floor(_movies.size() / columns) * columns;
            } else {
                return _movies.size();
            }
        }

        @Override
        protected View getItemView(int pos, View convertView, ViewGroup viewGroup) {
            MovieView itemView;
            if(convertView == null) {
                itemView = (MovieView)_inflater.inflate(_itemLayoutResource, null);
            } else {
                itemView = (MovieView)convertView;
            }

            itemView.setMovie((pl.aldenex.model.Movie)getItem(pos));

            return itemView;
        }

        public void setShowFullRowsOnly(boolean value) {
            // Refreshes only when the value actually changes.
            if(_showFullRowsOnly == value) return;
            _showFullRowsOnly = value;
            notifyDataSetChanged();
        }
    }
}
