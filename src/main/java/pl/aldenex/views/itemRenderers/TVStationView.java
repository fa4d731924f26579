/*
 * Shows one station as a tile with its name under a square image, and loads the image only once
 * the image view has a real width. setStation fills in the text and starts the load. If the view
 * is not laid out yet, loadImage sets a flag, and onLayout checks that flag to try again. clear
 * runs on detach and before each new station: it cancels any pending load and blanks the image.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.data.ValueObject;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVStationView extends LinearLayout implements StationView {
    private ImageView _image;
    private TextView _bottomText;
    private Station<?> _station;
    /**
     * Set when a load was asked for before the image had a usable width; onLayout retries the load
     * and loadImage resets the flag.
     */
    private boolean _loadImage;

    public TVStationView(Context context) {
        super(context);
    }

    public TVStationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVStationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if(isInEditMode()) {
            return;
        }

        _image = (ImageView)findViewById(R.id.image);
        _bottomText = (TextView)findViewById(R.id.bottomText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(_loadImage) {
            loadImage();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Square image: height follows the measured width
        if(_image.getLayoutParams().height <= 0 && _image.getMeasuredWidth() > 0) {
            _image.getLayoutParams().height = _image.getMeasuredWidth();
            // A height of zero or below (unset, match or wrap) is replaced once by the measured
            // width, so 240 px wide gives 240 px high. The layout is then measured again so it
            // sees the new height. Once the height is positive it is not changed again.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void init(ValueObject<Station<?>> specs) {

    }

    @Override
    public void setStation(Station<?> station) {
        // The same station object is not loaded again; null clears the view without showing a
        // loading indicator.
        if(_station == station) {
            return;
        }

        clear();
        _station = station;

        if(_station != null) {
            if(_bottomText != null) {
                _bottomText.setText(_station.name);
            }

            _image.showLoadingIndicator();
            loadImage();
        }
    }

    @Override
    public Station<?> getStation() {
        return _station;
    }

    private void loadImage() {
        _loadImage = false;
        if(_station == null) {
            return;
        }

        // A width of 0 or 1 means there has been no real layout yet, so the flag defers the load
        // to the next onLayout.
        if(_image.getWidth() <= 1) {
            _loadImage = true;
            return;
        }

        // Both sizes come from the width because onMeasure makes the image square: a 200 px image
        // with 10 px padding on every side asks for 180 by 180.
        String url = ImageURLUtils.getImageURL(_station.imageUrl, _image.getWidth() - _image.getPaddingLeft() - _image.getPaddingRight(), _image.getWidth() - _image.getPaddingTop() - _image.getPaddingBottom());
        ImageLoader.getInstance().displayImage(url, _image);
    }

    @Override
    public void clear() {
        ImageLoader.getInstance().cancelDisplayTask(_image);
        _image.setImageBitmap(null);
        _loadImage = false;
        _station = null;
    }
}
