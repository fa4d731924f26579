/*
 * Shows a radio playlist in a list of inflated item rows, with the newest items at the top.
 * setPlaylistItems prepends only the items that are newer than the current first row, and it keeps
 * the scroll offset while doing so. setCurrentItem marks each row as coming, current or past, and
 * setUserFavouriteItems toggles the favourite mark on the rows in use. Row actions and a per-song
 * action dialog are forwarded through five song signals, four of which have getters. Centering on
 * the current song waits behind a flag until the row height, the items and the current index are
 * all known. onFinishInflate must run first because it creates the list and the adapter.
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

import java.util.ArrayList;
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
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.views.itemRenderers.IInteractivePlaylistItemView;
import pl.aldenex.views.itemRenderers.IItemView;
import pl.aldenex.views.itemRenderers.IPlaylistItemView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class RadioPlaylist extends RemoteContent implements ScrollableContainer {

	/**
	 * Signals fired for row and dialog actions. Listeners subscribe through the getters below,
	 * except _onSongClicked, which has no getter here and is dispatched by the center key.
	 */
	private Signal<Song> _onAddToFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onRemoveFromFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onShowSongInfoClicked = new Signal<Song>();
	private Signal<Song> _onShowArtistInfoClicked = new Signal<Song>();
	private Signal<Song> _onSongClicked = new Signal<Song>();
	
	protected ListView _listView;
	/**
	 * Holder handed out by getScrollable; it is filled with the list once the list is inflated.
	 */
	protected ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	
	protected ListViewAdapter _listViewAdapater;
	protected List<Item> _playlistItems = new ArrayList<Item>();
	/**
	 * Ids of the user's favourites. setUserFavouriteItems replaces them all at once, and
	 * isItemFavourite searches them linearly.
	 */
	protected List<String> _userFavouriteItemIds = new ArrayList<String>();
	
	private Item _currentItem;
	/**
	 * Index of _currentItem in _playlistItems, or -1 when there is no current item or it is not in
	 * the list. It is recomputed whenever the items or the current item change.
	 */
	private int _currentItemIndex;
	private Dialog _itemDialog;
	
	protected LayoutInflater _inflater;
	
	
	/**
	 * Set when a centering was requested but could not run yet. onItemHeightResolved and
	 * setCurrentItem retry the centering while this is true.
	 */
	protected boolean _centerToCurrentSong = false;
	/**
	 * Height of one row in pixels; it stays 0 until getView measures the first inflated row.
	 */
	protected int _itemHeight = 0;
	
	
	
	
	public RadioPlaylist(Context context) {
		super(context);
	}

	public RadioPlaylist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadioPlaylist(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The layout editor preview gets no list setup.
		if (isInEditMode()) return;
		
		_inflater = LayoutInflater.from(getContext());
		
		_listView = (ListView)findViewById(R.id.listView);
		_listViewAdapater = new ListViewAdapter();
		_listView.setAdapter(_listViewAdapater);
		_scrollable.setValue(_listView);
		
		// The content stays hidden behind the preloader until setPlaylistItems receives at least
		// one item.
		showPreloader();
	}
	
	/**
	 * Runs when getView first measures a row. On non-smartphone layouts it pads the list so that a
	 * row placed at the top padding sits vertically centered. For example, with a measured height
	 * of 1000, getOffsetTop 0 and a row of 200, the top and bottom padding both become 400. It
	 * then retries any pending centering.
	 */
	protected void onItemHeightResolved() {
		
		if (Layout.getLayout() != Layout.SMARTPHONE) {
			if (_itemHeight > 0) {
				_listView.setPadding(_listView.getPaddingLeft(),
									 Math.round(((_listView.getMeasuredHeight() - getOffsetTop() - _itemHeight) / 2) +  getOffsetTop()),
									 _listView.getPaddingRight(),
									Math.round(((_listView.getMeasuredHeight()  - getOffsetTop() - _itemHeight) / 2) ));
			}
			
			// Posted, so the centering runs on a later pass of the UI thread, after this padding
			// change.
			_listView.post(new Runnable() {

				@Override
				public void run() {
					if (_centerToCurrentSong) {
						centerToCurrentSong();
					}						
				}
				
			});			
			
		}
		
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Cancel any open action dialog so it does not outlive the view.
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
		return _listView;
	}
	
	
	@Override
	protected void hideContent() {
		super.hideContent();
		
		// Hiding the content also drops all playlist items and unbinds the rows.
		clear();
	}
	
	
	/**
	 * Merges a new list, newest first, into the current one. New items are taken from the front
	 * until one matches the previous first item by identity or id, and they are inserted at the
	 * front in the same order. For example, with [C, D] shown and [A, B, C, D] given, A and B are
	 * added and refItemIndex ends at 2. If no match is found, every new item is prepended.
	 */
	public void setPlaylistItems(List<Item> items) {
		
		int prevItemCount = _playlistItems.size();
		Item prevFirstItem = null;
		if (_playlistItems.size() > 0) {
			prevFirstItem = _playlistItems.get(0);
		}
		
		
		int refItemIndex = 0;
		for (int i = 0; i < items.size(); i++) {
			Item newItem = items.get(i);
			if (prevFirstItem != null) {
				if (newItem == prevFirstItem || newItem.id.equals(prevFirstItem.id)) {
					break;
				}
			}
			
			_playlistItems.add(refItemIndex, newItem);
			refItemIndex++;
		}
		
		// When nothing was prepended, the rows and the scroll position are left untouched.
		if (refItemIndex > 0) {
			// adding new items to playlist
			
			// calculate refItem offset
			int firstVisibleItemIndex = Math.max(_listView.getFirstVisiblePosition(), _listView.getHeaderViewsCount());
			
			// The first visible row and its offset are read before notifyDataSetChanged rebinds
			// the rows.
			View firstVisibleChild = _listView.getViewForPosition(firstVisibleItemIndex);
			int refItemOffsetTop = _listView.getViewOffsetFromStart(firstVisibleChild);
		
			updateCurrentItemIndex();
			_listViewAdapater.notifyDataSetChanged();
			
			// The rows shifted down by refItemIndex, so the same row is restored at its old
			// offset. For example, first visible position 3 with 2 new items is reselected as
			// position 5.
			if (firstVisibleChild != null && prevItemCount > 0) {
				// restore proper offset
				
				_listView.setSelectionFromStart(firstVisibleItemIndex + refItemIndex, refItemOffsetTop - _listView.getPaddingTop());
			} else {
				// first data load => scroll to current playing song
				
				centerToCurrentSong();
			}
		}
		
		// An empty list keeps the preloader showing.
		if (_playlistItems.size() > 0) {
			showContent();
		}
	}
	
	/**
	 * Extra top space that subclasses can reserve; onItemHeightResolved adds it to the top
	 * padding.
	 */
	protected int getOffsetTop() {
		return 0;
	}
	
	/**
	 * Scrolls so the current row sits at the list's top padding, which onItemHeightResolved sized
	 * to center it. If the row height is unknown, the list is empty or there is no current item,
	 * it only leaves _centerToCurrentSong set for a later retry.
	 */
	protected void centerToCurrentSong() {
		
		_centerToCurrentSong = true;
		
		if (_itemHeight <= 0 || _playlistItems.size() == 0 || _currentItemIndex < 0) return;
		

		_centerToCurrentSong = false;
		
		_listView.post(new Runnable() {

			@Override
			public void run() {
				// Header views come before the playlist rows, so their count is added to the item
				// index.
				_listView.setSelectionFromStart(_currentItemIndex + _listView.getHeaderViewsCount(), 0);
			}
			
		});
	}
	
	
	/**
	 * The items are cleared before the adapter, so the adapter's notify already sees zero rows.
	 */
	private void clear() {
		_centerToCurrentSong = false;
		_playlistItems.clear();
		_listViewAdapater.clear();
	}
	
	
	/**
	 * Refreshes the coming/current/past state of the attached rows without a full data change,
	 * then runs any pending centering.
	 */
	public void setCurrentItem(Item item) {
		_currentItem = item;
		updateCurrentItemIndex();
		
		_listViewAdapater.updateItemsPosition();
		
		if (_centerToCurrentSong) {
			centerToCurrentSong();
		}
	}
	
	
	/**
	 * Only the ids are kept. Rows in use are updated at once, and rows bound later read the ids in
	 * getView.
	 */
	public void setUserFavouriteItems(List<Song> items) {
		
		_userFavouriteItemIds.clear();
		
		for (Item item : items) {
			_userFavouriteItemIds.add(item.id);
		}
		
		_listViewAdapater.updateFavouriteItems();
	}
	
	
	
	
	
	/**
	 * Matches by identity or by id; the result stays -1 when there is no current item or no item
	 * matches.
	 */
	private void updateCurrentItemIndex()  {
		
		_currentItemIndex = -1;
		if (_currentItem != null) {
			
			for (Item item : _playlistItems) {
				
				if (item == _currentItem || item.id.equals(_currentItem.id)) {
					_currentItemIndex = _playlistItems.indexOf(item);
					break;
				}
				
			}
		}
	}
	
	

	
	/**
	 * Binds playlist items to row views and tracks the rows it hands out in _viewsInUse, so
	 * position and favourite updates reach them. A row leaves that list when it is recycled.
	 * Across a data change, it saves each row's state by item and restores it when that item is
	 * bound again.
	 */
	protected class ListViewAdapter extends BaseAdapter implements View.OnKeyListener, AbsListView.RecyclerListener {
		
		protected List<IPlaylistItemView> _viewsInUse = new LinkedList<IPlaylistItemView>();
		/**
		 * Row states saved in notifyDataSetChanged, keyed by item; the next getView for that item
		 * uses each state once.
		 */
		protected HashMap<Item, Object> _viewStates = new HashMap<Item, Object>();
		
		public ListViewAdapter() {
			
			_listView.setRecyclerListener(this);
			_listView.setOnKeyListener(this);
		}
		
		
		
		@Override
		public boolean onKey(View keypadView, int keyCode, KeyEvent event) {
			
			// A center key-down fires _onSongClicked for the selected row. Every center key-down
			// is consumed, even with no row selected; other keys and key-up events pass through.
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				
				View selectedView = _listView.getSelectedView();
				if (selectedView instanceof IItemView) {
					
					Song song = (Song)((IItemView)selectedView).getItem();
					_onSongClicked.dispatch(song);
				}
				
				return true;
			}
			
			return false;
		}
		
		
		
		/**
		 * A recycled row is unbound and no longer tracked, so bulk updates skip it until getView
		 * hands it out again.
		 */
		@Override
		public void onMovedToScrapHeap(View view) {			
			if (view instanceof IItemView) {
				((IItemView)view).setItem(null);
			}
			_viewsInUse.remove(view);
		}
		
	
	
		/**
		 * Recomputes each attached row's position state from its list position; rows without a
		 * parent are skipped.
		 */
		public void updateItemsPosition() {
			
			for (IPlaylistItemView itemView : _viewsInUse) {
				if (((View)itemView).getParent() != null) {
					int viewPosition = _listView.getPositionForView((View)itemView);
					itemView.setPosition(resolvePlaylistItemPosition(viewPosition));
				}
			
			}
		}
		
		/**
		 * Items above the current one count as coming and those below as past. With a current
		 * index of 4, index 2 is COMING, 4 is CURRENT and 6 is PAST. With no current item, every
		 * row is UNKNOWN.
		 */
		private IPlaylistItemView.PlaylistItemPosition resolvePlaylistItemPosition(int itemIndex) {
			
			if (_currentItemIndex >= 0) {
				if (itemIndex < _currentItemIndex) {
					return IPlaylistItemView.PlaylistItemPosition.COMING;
				} else if (itemIndex > _currentItemIndex) {
					return IPlaylistItemView.PlaylistItemPosition.PAST;
				} else if (itemIndex == _currentItemIndex){
					return IPlaylistItemView.PlaylistItemPosition.CURRENT;
				} else {
					return IPlaylistItemView.PlaylistItemPosition.UNKNOWN;
				}
			} else {
				return IPlaylistItemView.PlaylistItemPosition.UNKNOWN;
			}
			
		}
		
		
		/**
		 * Inflates a row when none is recycled and rewires its action listeners. It then restores
		 * a saved state for the item, or else binds the item afresh, and sets the row's position
		 * and favourite mark.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			final Item item = (Item)getItem(position);
			
			IPlaylistItemView itemView = null;
			
			if (view == null) {				
				view = _inflater.inflate(R.layout.radio_playlist_item_renderer, parent, false);	
				itemView = (IPlaylistItemView)view;
				
				// add item action listeners
				if (itemView instanceof IInteractivePlaylistItemView) {
					IInteractivePlaylistItemView interactiveView = (IInteractivePlaylistItemView)itemView;
					
					interactiveView.getAddToFavouritesClicked().add(onAddToFavouritesClicked);
					interactiveView.getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
					interactiveView.getShowArtistInfoClicked().add(onShowArtistInfoClicked);
					interactiveView.getShowSongTextClicked().add(onShowSongInfoClickedListener);
					interactiveView.setFavouritesManagementMode(IInteractivePlaylistItemView.FavouritesManagementMode.TOGGLE);
				}
				
				// The first new row is measured at the playlist's exact width and an unbounded
				// height to learn the row height. A zero result leaves the measuring to a later
				// row.
				if (_itemHeight == 0) {
					((View)itemView).measure(View.MeasureSpec.makeMeasureSpec(RadioPlaylist.this.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					if (((View)itemView).getMeasuredHeight() > 0) {
						_itemHeight = ((View)itemView).getMeasuredHeight();
						onItemHeightResolved();
					}
				}
				
			} else {
				itemView = (IPlaylistItemView)view;
			}
			
			if (itemView instanceof IInteractivePlaylistItemView) {
				((View)itemView).setOnClickListener(null);
				
				// Recycled rows may have lost their action listeners in clear(), so attach them again.
				IInteractivePlaylistItemView interactiveView = (IInteractivePlaylistItemView)itemView;
				// The forwarding listeners are built with this adapter as their owner, the same
				// object given to removeAll here, before the same four are added back.
				interactiveView.getAddToFavouritesClicked().removeAll(this);
				interactiveView.getRemoveFavouritesClicked().removeAll(this);
				interactiveView.getShowArtistInfoClicked().removeAll(this);
				interactiveView.getShowSongTextClicked().removeAll(this);
				interactiveView.getAddToFavouritesClicked().add(onAddToFavouritesClicked);
				interactiveView.getRemoveFavouritesClicked().add(onRemoveFavouritesClicked);
				interactiveView.getShowArtistInfoClicked().add(onShowArtistInfoClicked);
				interactiveView.getShowSongTextClicked().add(onShowSongInfoClickedListener);
			} else {
				((View)itemView).setOnClickListener(onItemClickListener);
			}
			
			// A row is tracked once, even when getView rebinds it several times.
			if (_viewsInUse.indexOf(itemView) == -1) {
				_viewsInUse.add(itemView);
			}
			
			// A saved state takes precedence over setItem.
			Object state = _viewStates.get(item);
			if (state != null) {
				_viewStates.remove(item);
				itemView.setState(state);
			} else {
				itemView.setItem(item);
			}
			
			itemView.setPosition(resolvePlaylistItemPosition(position));
			itemView.setItemIsFavourite(isItemFavourite(item));
			
			return view;
		}
		
		/**
		 * Plain rows open the action dialog for their song; items that are not songs are ignored.
		 */
		private View.OnClickListener onItemClickListener  = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IPlaylistItemView itemView = (IPlaylistItemView)v;
				
				if ((itemView).getItem() instanceof Song) {
					showItemDialog((Song)itemView.getItem());
				}
				
			}
		};

		/**
		 * Each forwarder relays a row's signal to the matching playlist signal.
		 */
		private SignalListener<Song> onAddToFavouritesClicked = new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song data) {
				_onAddToFavouritesClicked.dispatch(data);
			}
			
		};
		
		private SignalListener<Song> onRemoveFavouritesClicked = new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song data) {
				_onRemoveFromFavouritesClicked.dispatch(data);
			}
			
		};
		
		private SignalListener<Song> onShowArtistInfoClicked = new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song data) {
				_onShowArtistInfoClicked.dispatch(data);
			}
			
		};
		
		private SignalListener<Song> onShowSongInfoClickedListener = new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song data) {
				_onShowSongInfoClicked.dispatch(data);
			}
			
		};
		
		
		@Override
		public int getCount() {
			return _playlistItems.size();
		}

		@Override
		public Object getItem(int pos) {
			return _playlistItems.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			
			Item item = (Item)getItem(pos);
			if (item != null) {
				// The id is the hash of the item name; a null item gives 0.
				return item.name.hashCode();
			}
			
			return 0;
		}
		
		
		/**
		 * Refreshes the favourite mark on every tracked row.
		 */
		public void updateFavouriteItems() {
			for (IPlaylistItemView itemView : _viewsInUse) {
				itemView.setItemIsFavourite(isItemFavourite(itemView.getItem()));
			}
		}
		
		public boolean isItemFavourite(Item item) {
			
			if (item == null) return false;
			return _userFavouriteItemIds.indexOf(item.id) != -1 ? true : false;
		}
		
		/**
		 * Before rebinding, each tracked row that is attached and shows an item still in the
		 * playlist saves its state under that item. Every tracked row is then unbound, so getView
		 * can restore or rebind it.
		 */
		@Override
		public void notifyDataSetChanged() {
			
			_viewStates.clear();
			for (IPlaylistItemView itemView : _viewsInUse) {
				
				if (itemView.getItem() != null && _playlistItems.indexOf(itemView.getItem()) != -1 && ((View)itemView).getParent() != null) {
					_viewStates.put(itemView.getItem(),itemView.getState());
				}
				
				itemView.setItem(null);
			}
			
			super.notifyDataSetChanged();
		}

		/**
		 * Unbinds every tracked row and detaches its forwarders or click listener. It then forgets
		 * all rows and states and resets the current index before notifying.
		 */
		public void clear() {
			
			for (IPlaylistItemView itemView : _viewsInUse) {
				itemView.setItem(null);
				
				if (itemView instanceof IInteractivePlaylistItemView) {
					IInteractivePlaylistItemView interactiveView = (IInteractivePlaylistItemView)itemView;
					
					interactiveView.getAddToFavouritesClicked().removeAll(this);
					interactiveView.getRemoveFavouritesClicked().removeAll(this);
					interactiveView.getShowArtistInfoClicked().removeAll(this);
					interactiveView.getShowSongTextClicked().removeAll(this);
					
				} else {
					((View)itemView).setOnClickListener(null);
				}
			}
			
			_viewStates.clear();
			_viewsInUse.clear();
			
			// With the index at -1, every row resolves to UNKNOWN until updateCurrentItemIndex
			// runs again.
			_currentItemIndex = -1;
			notifyDataSetChanged();
		}

	}
	
	/**
	 * Builds a dialog listing song text and artist info actions. A favourite add or remove action
	 * comes first when the AddToFavorites_enabled resource is true. Whether the song counts as a
	 * favourite here comes from SongUtils, not from _userFavouriteItemIds.
	 */
	private void showItemDialog(final Song song) {
		
		boolean favouritesEnabled = getContext().getResources().getBoolean(R.bool.AddToFavorites_enabled);
		final boolean isUserFavourite = SongUtils.isUserFavourite(song);
		
		TextWithIcon[] baseAdapterContent = new TextWithIcon[]{
				new TextWithIcon("Tekst utworu", R.drawable.text_big_icon),
				new TextWithIcon("Informacje o artyście", R.drawable.star_big_icon)
		};
		
		int favouritesControlOffset = -1;
		
		if (favouritesEnabled) {
			
			final TextWithIcon favButton = new TextWithIcon(isUserFavourite ? "Usuń z Ulubionych" : "Dodaj do Ulubionych",
															isUserFavourite ? R.drawable.delete_big_icon : R.drawable.favorite_big_icon);
			
			// dynamically add fav controls
			baseAdapterContent = combine(new TextWithIcon[]{
				favButton
			}, baseAdapterContent);
			
			favouritesControlOffset = 0;
		}
		
		
		// The offset makes click indexes independent of the favourite entry. With favourites
		// disabled it is -1, so entry 0 matches offset + 1 (song text) and entry 1 matches offset
		// + 2 (artist info).
		final int favouritesOffset = favouritesControlOffset;
		
		

		ArrayAdapter<TextWithIcon> baseAdapter = new ArrayAdapter<TextWithIcon>(getContext(), android.R.layout.select_dialog_item, android.R.id.text1, baseAdapterContent) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				
				TextView textView = (TextView) view.findViewById(android.R.id.text1);

				TextWithIcon content = getItem(position);
				// The icon goes to the left of the text. The 12 dp gap is converted to pixels, for
				// example 24 at density 2.
				textView.setCompoundDrawablesWithIntrinsicBounds(content.icon, 0, 0, 0);
				
				textView.setCompoundDrawablePadding((int)(12f * getResources().getDisplayMetrics().density));
				
				return view;
			}
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setAdapter(baseAdapter, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if (which == favouritesOffset + 0) {
					// The action chosen follows the favourite state read when the dialog was
					// built.
					if (isUserFavourite) {
						_onRemoveFromFavouritesClicked.dispatch(song);
					} else {
						_onAddToFavouritesClicked.dispatch(song);
					}
					
				} else if (which == favouritesOffset + 1) {
					
					_onShowSongInfoClicked.dispatch(song);
					
				} else if(which  == favouritesOffset + 2) {
					
					_onShowArtistInfoClicked.dispatch(song);
				}
				
			}
		});
		
		// Kept in _itemDialog so that onDetachedFromWindow can cancel it.
		_itemDialog = builder.create(); 
		_itemDialog.setCanceledOnTouchOutside(true);
		_itemDialog.show();
		DialogAutoClose.cancelOnActivityPause(_itemDialog);
	}

	public Signal<Song> getOnAddToFavouritesClicked() {
		return _onAddToFavouritesClicked;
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
	
	
	/**
	 * Dialog entry. toString returns the text because ArrayAdapter shows toString in the text
	 * view.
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

	/**
	 * Concatenates the arrays in argument order. For example, one favourite entry and two others
	 * give a three-entry array with the favourite first.
	 */
	private static TextWithIcon[] combine(TextWithIcon[]... arrays) {
		
		int totalLength = 0;
		for (TextWithIcon[] a : arrays) {
			totalLength += a.length;
		}
		
		TextWithIcon[] result = new TextWithIcon[totalLength];
		
		int offset = 0;
		
		for (TextWithIcon[] a : arrays) {
			System.arraycopy(a, 0, result, offset, a.length);
			offset += a.length;
		}
		
		return result;
		
	}
	
}
