/*
 * Lists EPG programs under a top navigation menu and a panel of search parameters. onFinishInflate
 * wires up the list, builds the menu and the search panel through overridable hooks, and installs
 * an inner adapter that renders each program in a TVCatchupProgramView. Callers supply the
 * parameters and the programs. Picking an option in a parameter's dialog dispatches the parameter
 * together with that option, tapping a row dispatches its program, and the menu's screen choice is
 * passed on outward. init should supply the Handler before rows are created, because each newly
 * inflated row receives it.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.CatchupSearchParamOption;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.itemRenderers.TVCatchupProgramView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVCatchupScreen extends RemoteContent
implements ScrollableContainer
{
	/**
	 * Created in onFinishInflate and reused both for the search panel rows and by the adapter for
	 * program rows.
	 */
	protected LayoutInflater _inflater;
	private ListView _listView;
	protected ViewGroup _searchPanel;
	private ListViewAdapter _listAdapter;

	private Handler _handler;

	private Signal<EPGProgram> _onProgramClicked = new Signal<EPGProgram>();
	private Signal<ScreenType> _onGoToScreenClicked = new Signal<ScreenType>();

	protected TVScreenTopMenu _topMenu;
	
	private Dialog _chooseParamValueDialog;
	
	private Signal<Pair<CatchupSearchParam, CatchupSearchParamOption>> _onSearchParamsChanged = new Signal<Pair<CatchupSearchParam,CatchupSearchParamOption>>();
	
	/**
	 * Holds the list view so an enclosing container can reach the scrolling element through
	 * getScrollable; it is set once, in onFinishInflate.
	 */
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

	
	public TVCatchupScreen(Context context)
	{
		super(context);
	}

	public TVCatchupScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVCatchupScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (this.isInEditMode())
			return;

		_inflater = LayoutInflater.from(getContext());
		_listView = (ListView) findViewById(R.id.listView);
		_listView.setOnItemClickListener(new IListView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(IListView parent, View view, int position, long id)
			{
				// Header rows such as the top menu are other view types, so taps on them dispatch
				// nothing.
				if (!(view instanceof TVCatchupProgramView))
					return;
				_onProgramClicked.dispatch(((TVCatchupProgramView) view).getProgram());
			}
		});
		_scrollable.setValue(_listView);
		
		// Both hooks add list headers, and older platform versions require headers to be added
		// before setAdapter, so they run before the adapter is installed. createTopMenu must also
		// set _topMenu, since the next line uses it.
		createTopMenu();

		_topMenu.setCurrentScreen(ScreenType.TV_CATCHUP);
		_topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType value)
			{
				_onGoToScreenClicked.dispatch(value);
			}
		});
		
		createSearchPanel();

		_listAdapter = new ListViewAdapter();
		// The adapter also acts as the recycler listener, so a row that scrolls off has its
		// program unbound.
		_listView.setRecyclerListener(_listAdapter);
		_listView.setAdapter(_listAdapter);
	}
	
	/**
	 * The list is passed only as the parent for layout params (attach is false), and the menu then
	 * becomes a selectable header. Subclasses may instead look up an existing view, but they must
	 * still assign _topMenu.
	 */
	protected void createTopMenu()
	{
		_topMenu = (TVScreenTopMenu) LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, _listView, false);
		_listView.addHeaderView(_topMenu);
	}
	
	/**
	 * Adds three non-selectable headers in order: a 1 px line in the divider color, the inflated
	 * search panel, and another such line, so the panel sits between two dividers.
	 */
	protected void createSearchPanel()		
	{
		
		View padding = new View(getContext());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1); // 1px "padding"
		padding.setLayoutParams(lp);
		padding.setBackgroundColor(getResources().getColor(R.color.List_dividerColor));
		_listView.addHeaderView(padding, null, false);
		
		_searchPanel = (ViewGroup) _inflater.inflate(R.layout.tv_catchup_header, _listView, false);
		_listView.addHeaderView(_searchPanel, null, false);
		
		padding = new View(getContext());
		lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1); // 1px "padding"
		padding.setLayoutParams(lp);
		padding.setBackgroundColor(getResources().getColor(R.color.List_dividerColor));
		_listView.addHeaderView(padding, null, false);
	}
	
	public void init(Handler handler)
	{
		_handler = handler;
	}

	/**
	 * Rebuilds the panel from scratch. Each pair gives a parameter and its selected option; a null
	 * option shows the choose-an-option text.
	 */
	public void setSearchParams(ArrayList<Pair<CatchupSearchParam, CatchupSearchParamOption>> params)
	{
		_searchPanel.removeAllViews();
		for(Pair<CatchupSearchParam, CatchupSearchParamOption> p : params)
			addSearchParamView(p.first, p.second);
	}
	
	private void addSearchParamView(CatchupSearchParam param, CatchupSearchParamOption selectedItem)
	{
		ViewGroup paramView = (ViewGroup) _inflater.inflate(R.layout.tv_catchup_header_search_param, _searchPanel, false);
		((TextView) paramView.findViewById(R.id.paramName)).setText(param.label);
		
		final TextView valueView = (TextView) paramView.findViewById(R.id.paramValue);
		// A final copy is needed so the anonymous click listener can capture the parameter.
		final CatchupSearchParam finalParam = param;
		valueView.setText(selectedItem != null ? selectedItem.label : getResources().getString(R.string.Catchup_chooseSearchParamOption));
		
		// The child count is read before this row is added, so only rows after the first get the
		// extra top padding; the first sits flush with the panel top.
		if (_searchPanel.getChildCount() > 0)
		{
			paramView.setPadding(paramView.getPaddingLeft(), getResources()
					.getDimensionPixelOffset(R.dimen.TV_catchup_searchPanel_spacing), paramView.getPaddingRight(),
					paramView.getPaddingBottom());
		}

		_searchPanel.addView(paramView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		valueView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				openSearchParamPopUp(finalParam, valueView);
			}
		});
	}
	
	public void setPrograms(List<EPGProgram> programs)
	{
		_listAdapter.setPrograms(programs);
	}

	/**
	 * Builds one dialog item per option label, in the order of param.items, so the clicked
	 * position indexes that list directly. For example, position 2 picks param.items.get(2),
	 * writes its label into the row and dispatches the parameter with that option.
	 */
	private void openSearchParamPopUp(final CatchupSearchParam param, final TextView valueView)
	{
		String[] paramValues = new String[param.items.size()];
		for (int i = 0; i < param.items.size(); i++)
			paramValues[i] = param.items.get(i).label;

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(param.label);
		builder.setItems(paramValues, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int position)
			{
				valueView.setText(param.items.get(position).label);
				_onSearchParamsChanged.dispatch(new Pair<CatchupSearchParam, CatchupSearchParamOption>(param, param.items.get(position)));
			}
		});

		// Kept in a field and registered with DialogAutoClose for cancellation when the activity
		// stops and on path traversal; tapping outside also cancels it.
		_chooseParamValueDialog = builder.create();
		_chooseParamValueDialog.setCanceledOnTouchOutside(true);
		_chooseParamValueDialog.show();
		DialogAutoClose.cancelOnActivityStop(_chooseParamValueDialog);
		DialogAutoClose.cancelOnPathTraversal(_chooseParamValueDialog);		
	}
	
	public Signal<EPGProgram> getOnProgramClicked()
	{
		return _onProgramClicked;
	}

	public Signal<Pair<CatchupSearchParam, CatchupSearchParamOption>> getOnSearchParamChanged()
	{
		return _onSearchParamsChanged;
	}
	
	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	public void showContent()
	{
		super.showContent();
		_searchPanel.setAlpha(1.0f);
	}
	
	@Override
	protected void hideContent()
	{
		super.hideContent();
		// Dims the search panel to 20% opacity rather than hiding it, and drops the program list
		// along with all row bindings.
		_searchPanel.setAlpha(0.2f);
		_listAdapter.clear();
	}

	/**
	 * Records every row view it inflates in _viewsInUse, so clear can unbind rows that are still
	 * on screen as well as recycled ones.
	 */
	private class ListViewAdapter extends BaseAdapter
	implements AbsListView.RecyclerListener		 
	{
		private List<EPGProgram> _programs;
		private List<TVCatchupProgramView> _viewsInUse = new ArrayList<TVCatchupProgramView>();

		
		/**
		 * Called by the list when a row goes to the recycle pool; unbinding drops its program
		 * until getView binds another.
		 */
		public void onMovedToScrapHeap(View view)
		{
			if (view instanceof TVCatchupProgramView == false)
				return;

			((TVCatchupProgramView) view).setProgram(null);
		}

		public void setPrograms(List<EPGProgram> values)
		{
			// Unbinds and forgets all tracked rows before the new list is shown; the list is
			// stored by reference.
			clear();
			
			_programs = values;
			notifyDataSetChanged();
		}

		public int getCount()
		{
			// A null list gives zero rows, which is the state before setPrograms and after clear.
			return _programs != null ? _programs.size() : 0;
		}

		public Object getItem(int position)
		{
			return _programs != null ? _programs.get(position) : null;
		}

		public long getItemId(int position)
		{
			// Every row reports id 0, so the id passed to item click listeners carries no
			// information.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row gets the screen's Handler once through init; a recycled row keeps its
			// Handler and is only rebound to a new program.
			if (convertView == null)
			{
				convertView = _inflater.inflate(R.layout.tv_catchup_item_renderer, _listView, false);
				
				TVCatchupProgramView programView = (TVCatchupProgramView) convertView;
				programView.init(_handler);
				_viewsInUse.add(programView);
			}

			EPGProgram program = (EPGProgram) getItem(position);
			
			TVCatchupProgramView view = (TVCatchupProgramView) convertView;
			view.setProgram(program);
			
			return convertView;
		}

		public void clear()
		{
			_programs = null;
			
			for (TVCatchupProgramView view : _viewsInUse)
				view.setProgram(null);
			_viewsInUse.clear();
			
			notifyDataSetChanged();
		}
	}
}
