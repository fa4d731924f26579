/*
 * Builds a horizontal row of category buttons from the collection given to setCategories, with a
 * thin divider view between neighbours, and forwards taps through the signal from
 * getOnCategoryClicked. Buttons are kept in a map by category, so setCurrentCategory can mark the
 * button whose id matches as selected. The inflater is created in onFinishInflate, so buttons can
 * only be added after inflation.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import gartevo.signals.Signal;
import gartevo.widget.TextView;

import pl.aldenex.R;
import pl.aldenex.model.VODCategory;

public class VODMenu extends LinearLayout {
    private LayoutInflater _inflater;
    private Signal<VODCategory> _onCategoryClicked = new Signal<VODCategory>();
    /**
     * Rebuilt on every setCategories call and used only for selection state.
     */
    private HashMap<VODCategory, TextView> _buttons = new HashMap<VODCategory, TextView>();

    public VODMenu(Context context) {
        super(context);
    }

    public VODMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(isInEditMode()) {
            return;
        }

        _inflater = LayoutInflater.from(getContext());
    }

    public void setCurrentCategory(VODCategory category) {
        for(Map.Entry<VODCategory, TextView> e : _buttons.entrySet()) {
            // Matching is by id value, not by object; a null category or a null id deselects every
            // button.
            e.getValue().setSelected(category != null && category.id != null && category.id.equals(e.getKey().id));
        }
    }

    public void setCategories(Collection<VODCategory> categories) {
        // Earlier buttons and dividers are removed first, so repeated calls replace the menu
        // instead of adding to it.
        removeAllViews();
        _buttons.clear();

        boolean isFirst = true;
        for(final VODCategory category : categories) {
            // A divider goes before every category except the first, so three categories get two
            // dividers.
            if(!isFirst) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalWidth), ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalMargin);
                lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.VOD_topMenu_divider_verticalMargin);

                View view = new View(getContext());
                view.setBackgroundColor(getResources().getColor(R.color.VOD_topMenu_divider_color));
                addView(view, lp);
            }

            isFirst = false;

            addCategoryView(category);
        }
    }

    private void addCategoryView(VODCategory category) {
        int width = Math.round(getResources().getDimension(R.dimen.VOD_topMenu_button_width));
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the width dimension resolves to MATCH_PARENT, the value -1 survives rounding, and
        // the weight then makes the buttons share the row equally.
        if(lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.weight = 1.0f;
        }

        // Inflated without attaching, so that addView can apply the layout params built above.
        final TextView tv = (TextView)_inflater.inflate(R.layout.vod_menu_item_renderer, this, false);
        tv.setText(category.name);

        final VODCategory fCategory = category;
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _onCategoryClicked.dispatch(fCategory);
            }
        });

        _buttons.put(category, tv);
        addView(tv, lp);
    }

    public Signal<VODCategory> getOnCategoryClicked() {
        return _onCategoryClicked;
    }
}
