/*
 * Footer row for a movie list that swaps its text view between a loading label and a show-more
 * label from string resources. It is clickable only in the show-more state.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import pl.aldenex.R;

public class MoviesListFooter extends FrameLayout {

    public MoviesListFooter(Context context) {
        super(context);
    }

    public MoviesListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoviesListFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (this.isInEditMode()) {
            return;
        }

        // Must run before either state setter, because both write to this text view.
        this._textView = (TextView)this.findViewById(R.id.text);
    }

    TextView _textView;

    public void setLoadingState() {
        this._textView.setText(this.getResources().getString(R.string.MoviesListFooter_loading));
        // Clickability is switched off while the loading label shows and back on with the
        // show-more label.
        this.setClickable(false);
    }

    public void setShowMoreState() {
        this._textView.setText(this.getResources().getString(R.string.MoviesListFooter_showMore));
        this.setClickable(true);
    }
}
