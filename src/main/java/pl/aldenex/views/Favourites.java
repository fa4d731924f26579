/*
 * Shows the user's favourite songs in a list with a header row, or a login panel in place of the
 * list, and opens a small action dialog when a plain row is tapped. onFinishInflate wires the list
 * view, header and adapter, so it must run before setFavoritesItems or hideContent. Callers hand
 * in songs through setFavoritesItems. The inner adapter binds rows, saving each visible row's
 * state before a data change and restoring it when the same item is bound again. Row actions and
 * the login button reach outside code only through the Signals returned by the getters.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.itemRenderers.IInteractivePlaylistItemView;
import pl.aldenex.views.itemRenderers.IItemView;
import pl.aldenex.views.itemRenderers.IPlaylistItemView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

/**
 * Also exposes the list view as its Scrollable, so a hosting pager can drive toolbar hiding from
 * the list's scrolling.
 */
public class Favourites extends RemoteContent implements ScrollableContainer {
    LayoutInflater _inflater;
    IListView _listView;
    List<Song> _favouritesList;
    ListViewAdpater _listViewAdapter;
    View _loginPanel;
    private Dialog _itemDialog;

    /**
     * Dispatched from row listeners, the item dialog and the login button; subscribers attach
     * through the public getters.
     */
    private Signal<Song> _onRemoveFromFavouritesClicked = new Signal<>();
    private Signal<Song> _onShowSongInfoClicked = new Signal<>();
    private Signal<Song> _onShowArtistInfoClicked = new Signal<>();
    private Signal<Song> _onSongClicked = new Signal<>();
    private Signal<Void> _onLoginClicked = new Signal<>();
    /**
     * Empty until onFinishInflate sets it; setting it notifies any listeners already registered on
     * this value.
     */
    private ValueObject<Scrollable> _scrollable = new ValueObject<>();

    public Favourites(Context context) {
        super(context);
    }

    public Favourites(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Favourites(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor preview all setup is skipped, so every field set below stays null
        // there.
        if (isInEditMode()) {
            return;
        }

        _inflater = LayoutInflater.from(getContext());
        _loginPanel = findViewById(R.id.loginPanel);
        _listView = (IListView) findViewById(R.id.listView);

        // The header is inflated with the list as parent only for layout params, then added
        // through addHeaderView rather than attached by the inflater.
        _listView.addHeaderView(_inflater.inflate(R.layout.favourites_header, (ViewGroup) _listView, false));

        _scrollable.setValue(_listView);

        // The adapter's constructor registers itself on _listView as recycler and key listener, so
        // _listView must be assigned before this line.
        _listViewAdapter = new ListViewAdpater();
        _listView.setAdapter(_listViewAdapter);

        findViewById(R.id.loginButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _onLoginClicked.dispatch();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A dialog still open when the view leaves the window is cancelled; nulling the field
        // keeps a later detach from cancelling it again.
        if (_itemDialog != null) {
            _itemDialog.cancel();
            _itemDialog = null;
        }
    }

    @Override
    public ValueObject<Scrollable> getScrollable() {
        return _scrollable;
    }

    @Override
    protected View getContentView() {
        // The list view is the content the base class shows and hides.
        return (View) _listView;
    }

    @Override
    public void showContent() {
        hideLoginPanel();
        super.showContent();
    }

    @Override
    protected void hideContent() {
        // Hiding content also drops the songs and unwires all rows through clear().
        super.hideContent();
        hideLoginPanel();
        clear();
    }

    /**
     * showContent and then hideContent leave the base class in its hidden-content state with the
     * list cleared. Both calls hide the login panel, so it is made visible last.
     */
    public void showLoginPanel() {
        showContent();
        hideContent();
        _loginPanel.setVisibility(View.VISIBLE);
    }

    protected void hideLoginPanel() {
        _loginPanel.setVisibility(View.GONE);
    }

    @Override
    public void showPreloader(String text) {
        hideLoginPanel();
        super.showPreloader(text);
    }

    /**
     * The list is kept by reference. After changing its contents, the caller must call this again
     * so the adapter snapshots row states and rebinds.
     */
    public void setFavoritesItems(List<Song> favouritesList) {
        _favouritesList = favouritesList;
        _listViewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a two-entry dialog. Entry index 0 dispatches song info and index 1 dispatches artist
     * info, so the order of the options array must match the branches in the click handler.
     */
    private void showItemDialog(final Song song) {
        TextWithIcon[] options = {
                new TextWithIcon("Tekst utworu", R.drawable.text_big_icon),
                new TextWithIcon("Informacje o artyście", R.drawable.star_big_icon)
        };
        ArrayAdapter<TextWithIcon> listAdapter = new ArrayAdapter<TextWithIcon>(getContext(), android.R.layout.select_dialog_item, android.R.id.text1, options) {
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
                // Converts 12 dp to pixels; for example, a density of 2.0 gives 24 px between icon
                // and text.
                textView.setCompoundDrawablePadding((int) (12 * getResources().getDisplayMetrics().density));
                return view;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    _onShowSongInfoClicked.dispatch(song);
                } else if (which == 1) {
                    _onShowArtistInfoClicked.dispatch(song);
                }
            }
        });
        // Kept in a field so onDetachedFromWindow can cancel it; DialogAutoClose also ties
        // cancelling to the activity pausing.
        _itemDialog = builder.create();
        _itemDialog.setCanceledOnTouchOutside(true);
        _itemDialog.show();
        DialogAutoClose.cancelOnActivityPause(_itemDialog);
    }

    private void clear() {
        // The list is nulled first so getCount reports 0 when the adapter's clear triggers a
        // redraw.
        _favouritesList = null;
        _listViewAdapter.clear();
    }

    public Signal<Song> getOnRemoveFromFavouritesClicked() {
        return _onRemoveFromFavouritesClicked;
    }

    public Signal<Song> getOnShowSongInfoClicked() {
        return _onShowSongInfoClicked;
    }

    public Signal<Song> getOnShowArtistInfoClicked() {
        return _onShowArtistInfoClicked;
    }

    public Signal<Void> getOnLoginClicked() {
        return _onLoginClicked;
    }

    /**
     * Tracks every row it has inflated in _usedViews. _viewStates carries saved row state from
     * notifyDataSetChanged to the next getView for the same item.
     */
    private class ListViewAdpater extends BaseAdapter implements View.OnKeyListener, AbsListView.RecyclerListener {
        private List<IItemView> _usedViews = new LinkedList<>();
        private HashMap<Item, Object> _viewStates = new HashMap<>();

        /**
         * Used only for rows that are not interactive playlist views, and opens the dialog only
         * when the row holds a Song.
         */
        private View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof IItemView) {
                    IItemView itemView = (IItemView) v;
                    if (itemView.getItem() instanceof Song) {
                        Favourites.this.showItemDialog((Song) itemView.getItem());
                    }
                }
            }
        };
        /**
         * Each forwarding listener is created with the adapter as its argument, the same object
         * clear() passes to removeAll to detach them.
         */
        private SignalListener<Song> onRemoveFavouritesClicked = new SignalListener<Song>(this) {
            @Override
            public void onSignal(Song item) {
                Favourites.this._onRemoveFromFavouritesClicked.dispatch(item);
            }
        };
        private SignalListener<Song> onShowArtistInfoClicked = new SignalListener<Song>(this) {
            @Override
            public void onSignal(Song item) {
                Favourites.this._onShowArtistInfoClicked.dispatch(item);
            }
        };
        private SignalListener<Song> onShowSongInfoClickedListener = new SignalListener<Song>(this) {
            @Override
            public void onSignal(Song item) {
                Favourites.this._onShowSongInfoClicked.dispatch(item);
            }
        };

        public ListViewAdpater() {
            Favourites.this._listView.setRecyclerListener(this);

            ((View) Favourites.this._listView).setOnKeyListener(this);
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // D-pad centre on key-down sends the selected row's item through _onSongClicked. The
            // event is consumed even when the selected view is not a row, such as the header;
            // every other key falls through.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                View selectedView = Favourites.this._listView.getSelectedView();
                if (selectedView instanceof IItemView) {
                    Favourites.this._onSongClicked.dispatch((Song) ((IItemView) selectedView).getItem());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onMovedToScrapHeap(View view) {
            // Rows going to the scrap heap are unbound, so recycled views hold no item until
            // getView binds them again.
            if (view instanceof IItemView) {
                ((IItemView) view).setItem(null);
            }
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return _favouritesList != null ? _favouritesList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return _favouritesList != null ? _favouritesList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            Item item = (Item) getItem(position);
            // The id comes from the item's name hash, so two items with equal names share an id; a
            // null item gives 0.
            return item != null ? item.name.hashCode() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = (Item) getItem(position);
            IItemView itemView;

            // A fresh row is wired once. Recycled rows that are still tracked keep their listeners.
            if (convertView == null || !_usedViews.contains(convertView)) {
                convertView = _inflater.inflate(Favourites.this.getResources().getLayout(R.layout.Favourites_itemRenderer), parent, false);
                itemView = (IItemView) convertView;
                // Only rows in _usedViews are reused by the check above. After clear() empties it,
                // every convertView is treated as foreign and a new row is inflated.
                _usedViews.add(itemView);

                if (itemView instanceof IInteractivePlaylistItemView) {
                    IInteractivePlaylistItemView interactiveItemView = (IInteractivePlaylistItemView) itemView;
                    interactiveItemView.setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.REMOVE_ONLY);
                    interactiveItemView.setItemIsFavourite(true);
                    interactiveItemView.setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.TOGGLE);
                    interactiveItemView.getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
                    interactiveItemView.getShowArtistInfoClicked().add(onShowArtistInfoClicked);
                    interactiveItemView.getShowSongTextClicked().add(onShowSongInfoClickedListener);
                } else {
                    ((View) itemView).setOnClickListener(onItemClickListener);
                }
            } else {
                itemView = (IItemView) convertView;
            }

            // A saved state is used once: it is removed from the map and applied instead of
            // setItem. Example: song A is on screen, setFavoritesItems is called with A still in
            // the list, A's state is saved, and the first getView for A restores it.
            Object state = _viewStates.get(item);
            if (state != null) {
                _viewStates.remove(item);
                itemView.setState(state);
            } else {
                itemView.setItem(item);
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Old snapshots are discarded before new ones are taken.
            _viewStates.clear();

            for (IItemView onLineItemView : _usedViews) {
                // State is saved only for rows that hold an item, whose item is still in the
                // current list, and that are still attached to a parent.
                if (onLineItemView.getItem() != null && _favouritesList.indexOf(onLineItemView.getItem()) != -1 && ((View) onLineItemView).getParent() != null) {
                    _viewStates.put(onLineItemView.getItem(), onLineItemView.getState());
                }
                // Every tracked row is unbound, whether or not its state was saved; getView
                // rebinds the rows the list asks for.
                onLineItemView.setItem(null);
            }
            super.notifyDataSetChanged();
        }

        /**
         * Unbinds each row, removes the listeners added in getView (matched by this adapter),
         * drops click handlers and forgets all rows, so later rows are inflated and wired from
         * scratch.
         */
        public void clear() {
            for (IItemView onLineItemView : _usedViews) {
                onLineItemView.setItem(null);
                if (onLineItemView instanceof IPlaylistItemView) {
                    IInteractivePlaylistItemView interactiveView = (IInteractivePlaylistItemView) onLineItemView;
                    interactiveView.getRemoveFavouritesClicked().removeAll(this);
                    interactiveView.getShowArtistInfoClicked().removeAll(this);
                    interactiveView.getShowSongTextClicked().removeAll(this);
                }
                ((View) onLineItemView).setOnClickListener(null);
            }
            _viewStates.clear();
            _usedViews.clear();
            super.notifyDataSetChanged();
        }
    }

    /**
     * ArrayAdapter shows toString in text1, so the label comes from text, while getView in
     * showItemDialog adds the icon.
     */
    private static class TextWithIcon {
        public String text;
        public int icon;

        public TextWithIcon(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
