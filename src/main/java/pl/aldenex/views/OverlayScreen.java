/*
 * A frame layout that passes its id reads and writes on to its child view with the screen id, so
 * setId and getId act on that inner view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pl.aldenex.R;

public class OverlayScreen extends FrameLayout {

    private View _screen;

    public OverlayScreen(Context context) {
        super(context);
    }

    public OverlayScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(isInEditMode()) return;

        _screen = findViewById(R.id.screen);
    }

    @Override
    public void setId(int id) {
        // Needs onFinishInflate to have found the child; before that, or in a layout editor
        // preview, _screen is null.
        _screen.setId(id);
    }

    @Override
    public int getId() {
        return _screen.getId();
    }
}
