/*
 * Shows one playlist item as a two-panel row inside a horizontal scroller. The first panel holds
 * the picture, the artist and title text and a status label, and the second holds the favourites,
 * song-text and artist-info buttons. Users can't drag it: tapping the root scrolls between the
 * panels in code, and the arrow icon tracks which panel shows. onMeasure sizes both panels to the
 * row width minus the arrow, and the root stays invisible until laid out. Button taps dispatch the
 * bound Song on four Signals, and getState and setState snapshot and restore the item, picture and
 * scroll position.
 */
package pl.aldenex.views.itemRenderers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.utils.TextViewUtils;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class PlaylistItemSlidingView extends HorizontalScrollView implements IInteractivePlaylistItemView {

    /**
     * Coordinates of the last ACTION_DOWN, compared against every later event of the same gesture.
     */
    float touchStartX;
    float touchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // remember touch start coordinates to compare them with the following events
            this.touchStartX = ev.getX();
            this.touchStartY = ev.getY();
        } else {
            // A move beyond this limit on either axis stops the event from reaching the children,
            // so a gesture that drifted from its start doesn't end as a click on a button.
            final int MaxDistance = this.getResources().getInteger(R.integer.View_clickDistanceLimit);
            if (Math.abs(this.touchStartX - ev.getX()) > MaxDistance) {
                return false; // do not pass the click event to children when performed click operation moved from touch start
            }
            if (Math.abs(this.touchStartY - ev.getY()) > MaxDistance) {
                return false; // do not pass the click event to children when performed click operation moved from touch start
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public PlaylistItemSlidingView(Context context) {
        super(context);
    }

    public PlaylistItemSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistItemSlidingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView _songTextButton;
    private gartevo.widget.ImageView _image;
    private TextView _bottomText;
    private TextView _artistInfoButton;
    private TextView _statusText;
    private View _removeFromFavouritesButton;
    private View _removeFromFavouritesPinkButtonToggleMode;
    private View _addToFavouritesButton;
    private View _optionsContainer;
    private View _itemContainer;
    private TextView _topText;

    private ImageView _arrow;
    private ViewGroup _root;

    /**
     * Listeners subscribe through the getters. Each signal carries the bound item and fires only
     * when that item is a Song.
     */
    private Signal<Song> _addToFavouritesClicked = new Signal<Song>();
    private Signal<Song> _removeFavouritesClicked = new Signal<Song>();
    private Signal<Song> _showSongTextClicked = new Signal<Song>();
    private Signal<Song> _showArtistInfoClicked = new Signal<Song>();

    /**
     * Only stored and returned by getPosition. Nothing else in the view reads it.
     */
    private IPlaylistItemView.PlaylistItemPosition _playlistPosition;

    /**
     * The bound item. clear sets it back to null.
     */
    private Item _item;
    private boolean _itemIsFavourite = false;
    /**
     * Defaults to REMOVE_ONLY, which shows the plain remove button for favourites rather than the
     * toggle-mode one.
     */
    private IInteractivePlaylistItemView.FavouritesManagementMode _favouritesManagementMode = IInteractivePlaylistItemView.FavouritesManagementMode.REMOVE_ONLY;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (this.isInEditMode()) {
            return;
        }

        // The root starts INVISIBLE and onLayout reveals it once it has a width, which hides the
        // row until onMeasure has sized the panels.
        this._root = (ViewGroup)this.findViewById(R.id.root);
        this._root.setVisibility(View.INVISIBLE);

        ViewGroup container = this._root;

        this._image = (gartevo.widget.ImageView) container.findViewById(R.id.image);
        this._topText = (TextView) container.findViewById(R.id.topText);
        this._bottomText = (TextView) container.findViewById(R.id.bottomText);
        this._arrow = (ImageView) container.findViewById(R.id.arrow);
        this._optionsContainer = container.findViewById(R.id.optionsContainer);
        this._itemContainer = container.findViewById(R.id.itemContainer);
        this._statusText = (TextView) container.findViewById(R.id.statusText);

        // Any scroll offset means the options panel is at least partly showing, so a tap scrolls
        // back. Otherwise it scrolls fully right.
        this._root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaylistItemSlidingView.this.getScrollX() > 0) {
                    PlaylistItemSlidingView.this.smoothScrollTo(0,0); // hide second panel
                    PlaylistItemSlidingView.this._arrow.setImageResource(R.drawable.arrow_right);
                } else {
                    PlaylistItemSlidingView.this.fullScroll(FOCUS_RIGHT); // show second panel
                    PlaylistItemSlidingView.this._arrow.setImageResource(R.drawable.arrow_left);
                }
            }
        });

        // Both remove buttons dispatch the same signal. Which of them is visible depends on the
        // favourites mode.
        this._removeFromFavouritesButton = this.findViewById(R.id.removeFromFavouritesButton);
        this._removeFromFavouritesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaylistItemSlidingView.this._item instanceof Song) {
                    PlaylistItemSlidingView.this._removeFavouritesClicked.dispatch((Song) PlaylistItemSlidingView.this._item);
                }
            }
        });

        this._removeFromFavouritesPinkButtonToggleMode = this.findViewById(R.id.removeFromFavouritesButtonToggleMode);
        this._removeFromFavouritesPinkButtonToggleMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaylistItemSlidingView.this._item instanceof Song) {
                    PlaylistItemSlidingView.this._removeFavouritesClicked.dispatch((Song) PlaylistItemSlidingView.this._item);
                }
            }
        });

        this._addToFavouritesButton = this.findViewById(R.id.addToFavouritesButton);
        this._addToFavouritesButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlaylistItemSlidingView.this._item instanceof Song) {
                    PlaylistItemSlidingView.this._addToFavouritesClicked.dispatch((Song) PlaylistItemSlidingView.this._item);
                }
            }
        });


        this._songTextButton = (TextView)this.findViewById(R.id.songTextButton);
        this._songTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mirrors updateButtons, which disables this button for ad-hoc songs and
                // non-song items.
                if (!v.isEnabled()) {
                    return;
                }

                if (PlaylistItemSlidingView.this._item instanceof Song) {
                    PlaylistItemSlidingView.this._showSongTextClicked.dispatch((Song)PlaylistItemSlidingView.this._item);
                }
            }
        });
        TextViewUtils.makeUnique(this._songTextButton);

        this._artistInfoButton = (TextView) this.findViewById(R.id.artistInfoButton);
        this._artistInfoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isEnabled()) {
                    return;
                }

                if (PlaylistItemSlidingView.this._item instanceof Song) {
                    PlaylistItemSlidingView.this._showArtistInfoClicked.dispatch((Song) PlaylistItemSlidingView.this._item);
                }
            }
        });
        TextViewUtils.makeUnique(this._artistInfoButton);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching cancels the image load and unbinds the item. A reattached row stays empty
        // until setItem or setState runs again.
        this.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /* measure & initialize view widths */
        if (this.getMeasuredWidth() > 0 && this._arrow.getMeasuredWidth() > 0) {

            // Widths are set only while the item container has no positive width, and the row is
            // then measured again with them. For example, a 480 px row and a 40 px arrow with 8 px
            // margins on each side give two panels of 424 px.
            if (this._itemContainer.getLayoutParams().width <= 0) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) this._arrow.getLayoutParams();
                int arrowW = this._arrow.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                ((ViewGroup.MarginLayoutParams) this._itemContainer.getLayoutParams()).width = this.getMeasuredWidth() - arrowW;
                ((ViewGroup.MarginLayoutParams) this._optionsContainer.getLayoutParams()).width = this.getMeasuredWidth() - arrowW;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Reveals the root after the first layout that gives it a width.
        if (this._root.getVisibility() != View.VISIBLE && this._root.getWidth() > 0) {
            this._root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPosition(IPlaylistItemView.PlaylistItemPosition position) {
        // Each known position sets its own label and colour. Any other value, null included,
        // blanks the label but keeps the last colour.
        if (position == IPlaylistItemView.PlaylistItemPosition.PAST) {
            this._statusText.setText(this.getResources().getString(R.string.Playlist_pastItem));
            this._statusText.setTextColor(this.getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_pastItemColor));
        } else if (position == IPlaylistItemView.PlaylistItemPosition.CURRENT) {
            this._statusText.setText(this.getResources().getString(R.string.Playlist_currentItem));
            this._statusText.setTextColor(this.getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_currentItemColor));
        } else if (position == IPlaylistItemView.PlaylistItemPosition.COMING) {
            this._statusText.setText(this.getResources().getString(R.string.Playlist_comingItem));
            this._statusText.setTextColor(this.getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_comingItemColor));
        } else {
            this._statusText.setText("");
        }

        this._playlistPosition = position;
    }

    @Override
    public IPlaylistItemView.PlaylistItemPosition getPosition() {
        return this._playlistPosition;
    }

    @Override
    public void setItem(Item item) {
        // Rebinding the same instance is ignored, which keeps the current image and scroll. A new
        // item resets the row first, and that also scrolls back to the first panel.
        if (item == this._item) {
            return;
        }

        this.clear();

        this._item = item;
        this.updateText();
        this.updateImage();
        this.updateButtons();
    }

    @Override
    public Item getItem() {
        return this._item;
    }

    @Override
    public void setItemIsFavourite(boolean isFavourite) {
        // Unchanged values return early, so the buttons refresh only when this flag or the mode
        // actually changes.
        if (this._itemIsFavourite == isFavourite) { return; }
        this._itemIsFavourite = isFavourite;

        this.updateAddToRemoveFromFavouriteButtons();
    }

    @Override
    public boolean getItemIsFavourite() {
        return this._itemIsFavourite;
    }

    @Override
    public void setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode mode) {
        if (this._favouritesManagementMode == mode) { return; }
        this._favouritesManagementMode = mode;

        this.updateAddToRemoveFromFavouriteButtons();
    }

    @Override
    public FavouritesManagementMode getFavouritesManagementMode() {
        return this._favouritesManagementMode;
    }

    private void updateAddToRemoveFromFavouriteButtons() {
        // A boolean resource can turn the feature off, and then all three buttons are hidden.
        // Otherwise the add button shows for non-favourites, and a favourite shows the plain
        // remove button in REMOVE_ONLY mode or the toggle-mode one in TOGGLE mode.
        if (this.getContext().getResources().getBoolean(R.bool.AddToFavorites_enabled)) {
            this._addToFavouritesButton.setVisibility(this._itemIsFavourite ? View.GONE : View.VISIBLE);

            this._removeFromFavouritesButton.setVisibility(this._itemIsFavourite &&
                        this._favouritesManagementMode == FavouritesManagementMode.REMOVE_ONLY ?
                            View.VISIBLE : View.GONE);

            this._removeFromFavouritesPinkButtonToggleMode.setVisibility(this._itemIsFavourite &&
                        this._favouritesManagementMode == FavouritesManagementMode.TOGGLE ?
                            View.VISIBLE : View.GONE);
        } else {
            this._addToFavouritesButton.setVisibility(View.GONE);
            this._removeFromFavouritesButton.setVisibility(View.GONE);
            this._removeFromFavouritesPinkButtonToggleMode.setVisibility(View.GONE);
        }

    }


    private void updateText() {
        // Songs show their artists on top and their title below. Other items show their name on
        // top with an empty bottom line, and a null item shows nothing.
        if (this._item instanceof Song) {
            Song song = (Song)this._item;

            String possibleAuthorsQuantifier = SongUtils.getArtists(song);
            this._topText.setText(possibleAuthorsQuantifier);

            this._bottomText.setText(song.name != null ? song.name : "");
        } else {
            this._topText.setText(this._item != null && this._item.name != null ? this._item.name : "");
            this._bottomText.setText("");
        }
    }

    private void updateImage() {
        // Non-song items return here with no loading indicator, leaving the image that clear
        // emptied.
        Song song = (this._item instanceof Song) ? (Song)this._item : null;
        if (song == null) {
            return;
        }

        this._image.showLoadingIndicator();

        String songImageURL = SongUtils.getImageURL(song);
        // Songs without a picture fall back to the default image URL resource.
        if (songImageURL == null) {
            songImageURL = this.getResources().getString(R.string.View_defaultImageURL);
        }

        if (songImageURL != null) {
            // One dimension resource gives both width and height, so a square image is requested.
            String imageURL = ImageURLUtils.getImageURL(
                    songImageURL,
                    Math.round(this.getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)),
                    Math.round(this.getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)));

            ImageLoader.getInstance().displayImage(imageURL, this._image);
        }
    }

    protected void updateButtons() {
        Song song = (this._item instanceof Song ? (Song)this._item : null);

        // Song text needs a song that isn't ad hoc, and artist info also needs a non-empty artist
        // list. Disabled buttons are drawn at half opacity.
        boolean showSongText = song != null && !song.adHoc;
        TextViewUtils.setTextViewAlpha(this._songTextButton, showSongText ? 1 : 0.5f);
        this._songTextButton.setEnabled(showSongText);
        this._songTextButton.requestLayout();

        boolean showArtistInfo = showSongText && song.artists != null && song.artists.size() > 0;
        TextViewUtils.setTextViewAlpha(this._artistInfoButton, showArtistInfo ? 1 : 0.5f);
        this._artistInfoButton.setEnabled(showArtistInfo);
    }

    /**
     * Both touch handlers return false, so the scroller never drags or intercepts touches. Panels
     * change only through the root's click handler.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /**************************************************************************************************************
     * PlaylistItemViewState helper class
    /**************************************************************************************************************/

    public static class PlaylistItemViewState {
        /**
         * Snapshot used to rebind a row without reloading it: the item, its drawable if one has
         * loaded, and whether the options panel was showing.
         */
        Item item;
        Drawable image;
        boolean scrolled;
    }

    /**************************************************************************************************************
     * IPlaylistItemView implementation
    /**************************************************************************************************************/


    @Override
    public PlaylistItemViewState getState() {
        PlaylistItemViewState state = new PlaylistItemViewState();
        // The drawable is kept only if it is a bitmap with positive width and height. Without one,
        // setState loads the picture again.
        if (this._image.getDrawable() != null && this._image.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable d = (BitmapDrawable) this._image.getDrawable();
            if (d.getBitmap() != null && d.getBitmap().getWidth() > 0 && d.getBitmap().getHeight() > 0) {
                state.image = this._image.getDrawable();
            }
        }
        state.item = this._item;
        // Any non-zero scroll counts as showing the options panel.
        state.scrolled = this.getScrollX() > 0;
        return state;
    }

    @Override
    public void setState(Object savedState) {
        // Clearing comes first, so an argument that isn't a state object leaves an empty row.
        this.clear();

        if (savedState instanceof PlaylistItemViewState) {
            PlaylistItemViewState state = (PlaylistItemViewState)savedState;

            // The item is assigned directly rather than through setItem, so a saved drawable can
            // be reused instead of loaded again.
            this._item = state.item;

            this.updateText();

            if (state.image != null) {
                this._image.setImageDrawable(state.image);
            } else {
                this.updateImage();
            }

            this.updateButtons();

            // The arrow and scroll offset are restored to match the saved panel.
            if (!state.scrolled) {
                this._arrow.setImageResource(R.drawable.arrow_right);
                this.scrollTo(0,0); // hide second panel
            } else {
                this._arrow.setImageResource(R.drawable.arrow_left);
                this.setSmoothScrollingEnabled(false); // temporarily disable smooth scrolling to restore the scroll position instantly
                this.fullScroll(FOCUS_RIGHT);
                this.setSmoothScrollingEnabled(true);
            }
        }
    }

    public void clear() {
        // The download is cancelled before the bitmap is nulled, so a late result can't reappear.
        // The favourite flag, mode and position are left as they were.
        ImageLoader.getInstance().cancelDisplayTask(this._image);
        this._image.setImageBitmap(null);
        this._arrow.setImageResource(R.drawable.arrow_right);
        this.scrollTo(0,0); // hide second panel

        this._item = null;
    }

    @Override
    public Signal<Song> getAddToFavouritesClicked() {
        return this._addToFavouritesClicked;
    }

    @Override
    public Signal<Song> getRemoveFavouritesClicked() {
        return this._removeFavouritesClicked;
    }

    @Override
    public Signal<Song> getShowSongTextClicked() {
        return this._showSongTextClicked;
    }

    @Override
    public Signal<Song> getShowArtistInfoClicked() {
        return this._showArtistInfoClicked;
    }
}
