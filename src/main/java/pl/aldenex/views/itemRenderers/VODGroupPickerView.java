/*
 * Tapping the view opens a dialog that lists the names of the groups given by setGroups, and the
 * chosen group is sent to listeners of the signal from getOnGroupSelected. Only one dialog is kept
 * at a time: a new tap dismisses the previous one, and so does detaching from the window.
 */
package pl.aldenex.views.itemRenderers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.utils.DialogAutoClose;

public class VODGroupPickerView extends FrameLayout {
    private List<Group<?>> _groups;
    private AlertDialog _groupSelect;
    private Signal<Group<?>> _onGroupSelected = new Signal<Group<?>>();

    public void setGroups(List<Group<?>> groups) {
        _groups = groups;
    }

    public VODGroupPickerView(Context context) {
        super(context);
    }

    public VODGroupPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VODGroupPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(!isInEditMode()) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeDialog();
    }

    protected void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();

                // setGroups must have been called before the first tap. Names are copied in list
                // order, so a dialog index maps back to the same position in _groups.
                String[] ar = new String[_groups.size()];
                for(int i = 0; i < _groups.size(); i++) {
                    ar[i] = _groups.get(i).name;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.VOD_chooseGroup));
                builder.setItems(ar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is looked up in _groups when the item is chosen, so replacing
                        // the list while the dialog is open resolves the choice against the new
                        // list.
                        Group<?> group = _groups.get(which);
                        _onGroupSelected.dispatch(group);
                    }
                });

                _groupSelect = builder.create();
                _groupSelect.setCanceledOnTouchOutside(true);
                _groupSelect.show();
                DialogAutoClose.dismissOnActivityPause(_groupSelect);
                DialogAutoClose.dismissOnPathTraversal(_groupSelect);
            }
        });
    }

    public Signal<Group<?>> getOnGroupSelected() {
        return _onGroupSelected;
    }

    /**
     * Does nothing when no dialog is open; dropping the reference makes a second call a no-op.
     */
    private void closeDialog() {
        if(_groupSelect != null) {
            _groupSelect.dismiss();
            _groupSelect = null;
        }
    }
}
