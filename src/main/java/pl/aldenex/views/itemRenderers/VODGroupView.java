/*
 * Shows one group of movies as a titled grid of pooled item views, with an optional show-all
 * button placed below the last row. The grid has at most two rows on smartphone layouts and one
 * row otherwise. setMoviesGroup clears the previous grid and builds a new one. Building needs a
 * real width, so if the view is not laid out yet the work waits for the first onLayout with a
 * non-zero width. Item views come from the LayoutPool given to init, and clear returns them to it;
 * clear also runs on detach. Taps on items and on the show-all button are forwarded through two
 * signals.
 */
package pl.aldenex.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import gartevo.os.Build;
import gartevo.signals.Signal;
import gartevo.view.LayoutPool;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MoviesGroup;
import pl.aldenex.model.Series;
import pl.aldenex.utils.Layout;

public class VODGroupView extends RelativeLayout {
    /**
     * Shared by all instances, so every row and item created by any group view gets a distinct id
     * for RelativeLayout BELOW rules; the first id handed out is 2.
     */
    private static int _recentId = 1;

    private TextView _titleText;
    private View _showAllButton;
    private MoviesGroup _moviesGroup;
    private Signal<Movie> _onMovieClicked = new Signal<Movie>();
    private Signal<Group<?>> _onShowAllClicked = new Signal<Group<?>>();

    private int _rowsLimit = Integer.MAX_VALUE;
    private LayoutPool _layoutPool;
    private List<MovieView> _movieViews = new LinkedList<MovieView>();
    private List<View> _rowViews = new ArrayList<View>();
    /**
     * True while a build is waiting for the first layout with a width; createMovieViews sets it
     * again when it is called too early.
     */
    private boolean _waitForLayout = true;

    public VODGroupView(Context context) {
        super(context);
    }

    public VODGroupView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(isInEditMode()) {
            return;
        }

        if(Layout.getLayout() == Layout.SMARTPHONE) {
			_rowsLimit = 2;
		} else {
			_rowsLimit = 1;
		}

		_titleText = (TextView)findViewById(R.id.title);
        _showAllButton = findViewById(R.id.showAllButton);
        if(_showAllButton != null) {
            _showAllButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    _onShowAllClicked.dispatch(_moviesGroup);
                }
            });
        }
    }

    /**
     * Must be called before a group with items is set, because building and clearing take item
     * views from this pool and give them back.
     */
    public void init(LayoutPool layoutPool) {
        _layoutPool = layoutPool;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(_waitForLayout && getWidth() != 0) {
            _waitForLayout = false;
            setMinimumHeight(0);
            createMovieViews();
        }
    }

    public void setMoviesGroup(Group<?> group) {
        if(_moviesGroup == group) {
            return;
        }
        // Clearing first returns all item views to the pool and drops the old group. An
        // unsupported type or an empty series therefore leaves the grid empty, with the title and
        // button left as they were.
        clear();

        if(group instanceof MoviesGroup) {
            _moviesGroup = (MoviesGroup)group;
        } else if(group instanceof Series) {
            Series series = (Series)group;

            if(series.items != null && series.items.size() > 0) {
                // hack!
                _moviesGroup = series.items.get(0);
            } else {
                return;
            }
        } else {
            return;
        }

        if(_titleText != null) {
            _titleText.setText(_moviesGroup.name != null ? _moviesGroup.name : "");
        }

        if(_moviesGroup != null && _moviesGroup.items != null && _moviesGroup.items.size() > 0) {
            createMovieViews();
        }

        // The show-all button is visible only when the group has a non-empty url.
        if(_showAllButton != null && _moviesGroup != null && _moviesGroup.url != null && !_moviesGroup.url.equals("")) {
            _showAllButton.setVisibility(View.VISIBLE);
        } else if(_showAllButton != null) {
            _showAllButton.setVisibility(View.GONE);
        }
    }

    public Group<?> getMoviesGroup() {
        return _moviesGroup;
    }

    @SuppressLint("NewApi")
    private void createMovieViews() {
        if(getWidth() <= 1) {
			// Nie jesteśmy jeszcze po layoucie, musimy poczekać
			_waitForLayout = true;
			return;
		}

        if(_moviesGroup == null || _moviesGroup.items == null || _moviesGroup.items.size() == 0) {
            return;
        }

        int spacing = getResources().getDimensionPixelOffset(R.dimen.VOD_groupView_spacing);
        // This is the row width inside the padding; item widths are then bounded by the min and
        // max dimensions of the chosen item layout.
        int sumWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float movieViewWidth;
        int minMovieViewWidth;
        int maxMovieViewWidth;

        Movie sampleMovie = _moviesGroup.items.get(0); // seria ewentualnie
        int layout;
        // If the first item has no cover or belongs to a series, the whole group uses the series
        // layout and its size limits.
        if(sampleMovie.coverURL == null || sampleMovie.coverURL.equals("") || sampleMovie.series != null) {
            // seria
            minMovieViewWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minSeriesViewWidth);
            maxMovieViewWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxSeriesViewWidth);
            layout = R.layout.vod_series_item_renderer;
        } else {
            // film
            minMovieViewWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_minMovieViewWidth);
            maxMovieViewWidth = getResources().getDimensionPixelSize(R.dimen.VOD_groupView_maxMovieViewWidth);
            layout = R.layout.vod_movie_item_renderer;
        }

        // Obliczam optymalny rozmiar MovieView
        int columnsAmount = (int)Math.floor((sumWidth + spacing) / (maxMovieViewWidth + spacing)) - 2;
        columnsAmount = Math.max(columnsAmount, 0);
        movieViewWidth = Float.MAX_VALUE;
        while(movieViewWidth > maxMovieViewWidth && movieViewWidth > minMovieViewWidth) {
            columnsAmount++;
            movieViewWidth = (float)(sumWidth - (columnsAmount - 1) * spacing) / columnsAmount;
        }

        // If the last step fell below the minimum and more than one column is left, one column is
        // dropped, even if the item width then goes above the maximum.
        if(movieViewWidth < minMovieViewWidth && columnsAmount > 1) {
            columnsAmount--;
            movieViewWidth = (float)(sumWidth - (columnsAmount - 1) * spacing) / columnsAmount;
        }

        if(columnsAmount == 0) {
            columnsAmount = 1;
        }

        // The first row goes below the title when there is one, and at the parent top otherwise.
        // Each later row goes below the previous one, with spacing as its top margin.
        int prevId = -1;
        if(_titleText != null) {
            prevId = _titleText.getId();
        }

        int movieIndex = 0;
        for(int row = 0; row < _rowsLimit && movieIndex < _moviesGroup.items.size(); row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setId(generateId());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            if(prevId > 0) {
                lp.addRule(RelativeLayout.BELOW, prevId);
                lp.topMargin = spacing;
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

            addView(rowLayout, lp);
            _rowViews.add(rowLayout);
            // The weight sum equals the number of spacers, so leftover row width is shared equally
            // among the gaps between items; a single column has no spacers.
            rowLayout.setWeightSum(columnsAmount - 1);
            for(int columnNo = 0; columnNo < columnsAmount; columnNo++) {
                View itemView;

                if(movieIndex < _moviesGroup.items.size()) {
                    MovieView movieView = (MovieView)_layoutPool.acquire(layout);
                    itemView = movieView;
                    itemView.setId(generateId());
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(v instanceof MovieView) {
                                _onMovieClicked.dispatch(((MovieView)v).getMovie());
                            }
                        }
                    });

                    movieView.setMovie(_moviesGroup.items.get(movieIndex++));
                    _movieViews.add(movieView);
                } else {
                    // Empty cells in the last row keep the same width, so its items stay aligned
                    // with the columns of the rows above.
                    itemView = new View(getContext());
                    itemView.setId(generateId());
                }
                rowLayout.addView(itemView, Math.round(movieViewWidth), LinearLayout.LayoutParams.WRAP_CONTENT);

                if(columnNo < (columnsAmount - 1)) {
                    // Dodawanie odstępu
                    View space = new View(getContext());
                    LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    spaceLp.weight = 1.0f;
                    rowLayout.addView(space, spaceLp);
                }
            }

            prevId = rowLayout.getId();
        }

        // The show-all button is placed below the last row built, with the same spacing as between
        // rows.
        if(prevId > 0 && _showAllButton != null) {
            RelativeLayout.LayoutParams lp = (LayoutParams)_showAllButton.getLayoutParams();
            if(Build.VERSION.SDK_INT >= 17) {
                lp.removeRule(RelativeLayout.BELOW);
            }

            lp.addRule(RelativeLayout.BELOW, prevId);
            lp.topMargin = spacing;
            _showAllButton.setLayoutParams(lp);
        }

        // Views are added while the build may be running inside onLayout, so a further layout pass
        // is requested through post rather than during the current pass.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    public Signal<Movie> getOnMovieClicked() {
        return _onMovieClicked;
    }

    public Signal<Group<?>> getOnShowAllClicked() {
        return _onShowAllClicked;
    }

    /**
     * Item views are detached from their rows, their movie and click listener are removed, and
     * they go back to the pool; the row layouts are then removed from this view.
     */
    private void clear() {
        for(MovieView movieView : _movieViews) {
            movieView.setMovie(null);
            movieView.setOnClickListener(null);
            if(movieView.getParent() != null) {
                ((ViewGroup)movieView.getParent()).removeView(movieView);
            }
            _layoutPool.release(movieView);
        }
        _movieViews.clear();

        for(View view : _rowViews) {
            if(view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }
        }
        _rowViews.clear();

        _waitForLayout = false;
        _moviesGroup = null;
    }

    private static int generateId() {
        _recentId++;
        return _recentId;
    }
}
