/*
 * Renders one movie as a card: text views show its title, series, duration, genre, episode label,
 * age-rating icon and star rating, and an image view shows a cover or a frame picture fetched
 * through the shared image loader. setMovie clears the card and calls update, which fills in the
 * image and the text. Image loading depends on layout: loadImage defers itself until the image
 * view has a width, and onLayout retries it, while onMeasure sizes the image height from that
 * width and an aspect ratio read from string resources. Detaching cancels a pending load and
 * attaching starts it again.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.MovieUtils;

public class MovieView extends CardView {

    public MovieView(Context context) {
        super(context);
    }

    public MovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor no options are built and no children are looked up, so the child
        // fields stay null there.
        if (this.isInEditMode()) {
            return;
        }

        // The options are static, so the first card to inflate builds them and every later card
        // shares them: images are cached on disc, the old bitmap stays visible until replaced,
        // loading starts after a 100 ms delay, no scaling is applied and the result fades in over
        // 500 ms.
        if (MovieView._imageLoaderOptions == null) {
            MovieView._imageLoaderOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .resetViewBeforeLoading(false)
                    .delayBeforeLoading(100)
                    .imageScaleType(ImageScaleType.NONE)
                    .displayer(new FadeInBitmapDisplayer(500))
                    .build();
        }

        // Any id missing from the inflated layout leaves a null field, and updateInfo skips that
        // part of the card.
        this._image = (ImageView) this.findViewById(R.id.image);
        this._title = (TextView) this.findViewById(R.id.title);
        this._time = (TextView) this.findViewById(R.id.time);
        this._series = (TextView) this.findViewById(R.id.series);
        this._genre = (TextView) this.findViewById(R.id.genre);
        this._episodeAndSeason = (TextView) this.findViewById(R.id.episodeAndSeason);
        this._contentRating = (ImageView) this.findViewById(R.id.contentRating);
        this._rating = (RatingBar) this.findViewById(R.id.rating);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // _loadImage is set only when loadImage ran before the image view had a width, so this
        // retries the load once a real layout has happened.
        if (this._loadImage) {
            this.loadImage();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A movie is required here because getLayout reads its URLs, and the image must have a
        // measured width to derive a height from.
        if (this._movie != null && this._image.getMeasuredWidth() > 0) {
            Layout layout = this.getLayout();
            // Cover layout and frame layout use separate width-to-height ratios from string
            // resources.
            float aspectRatio = layout == Layout.COVER ?
                    Float.parseFloat(this.getResources().getString(R.string.VOD_movieView_coverAspectRatio)) : // w / h ratio
                    Float.parseFloat(this.getResources().getString(R.string.VOD_movieView_imageAspectRatio)); // w / h ratio

            // For example, a 300 px wide image and a ratio of 0.75 give a height of 400 px.
            float nh = ((float)this._image.getMeasuredWidth()) / aspectRatio;
            // Only a differing height is written back, and the card is then measured again so its
            // own size includes the new image height.
            if (this._image.getLayoutParams().height != nh) {
                this._image.getLayoutParams().height = Math.round(nh);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops a download from landing in a card that has left the window.
        // onAttachedToWindow starts the load again.
        if (this._image != null) {
            ImageLoader.getInstance().cancelDisplayTask(this._image);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts the image load cancelled on detach, as long as a movie is set and the children
        // have been looked up.
        if (this._movie != null && this._image != null) {
            this.loadImage();
        }
    }

    protected ImageView _image;
    protected TextView _title;
    protected TextView _time;
    protected TextView _series;
    protected TextView _genre;
    protected TextView _episodeAndSeason;
    protected RatingBar _rating;
    protected ImageView _contentRating;

    /**
     * Set only through setMovie. Null means the card is empty.
     */
    protected Movie _movie;
    /**
     * True while a load is waiting for the image view to be laid out.
     */
    private boolean _loadImage;
    /**
     * Shared by all cards and built lazily in onFinishInflate.
     */
    protected static DisplayImageOptions _imageLoaderOptions;

    /**
     * Assigning the same instance again does nothing, so the loaded image survives a rebind. Any
     * other value clears the card first, and null leaves it cleared.
     */
    public void setMovie(Movie movie) {
        if (this._movie == movie) {
            return;
        }

        this.clear();

        this._movie = movie;
        if (this._movie == null) {
            return;
        }

        this.update();
    }

    public Movie getMovie() {
        return this._movie;
    }

    protected void update() {
        this.updateImage();
        this.updateInfo();
    }

    /**
     * The loading indicator appears before the request. loadImage may defer the request itself
     * until layout.
     */
    private void updateImage() {
        if (this._image != null) {
            this._image.showLoadingIndicator();
            this.loadImage();
        }
    }

    /**
     * Each child is optional, and a missing one is skipped. Rows without data are set to GONE so
     * they take no space in the card.
     */
    private void updateInfo() {
        if (this._title != null) {
            // Names go through Html.fromHtml and back to plain text, which resolves entities and
            // drops tags before display.
            this._title.setText(this._movie.name != null ? Html.fromHtml(this._movie.name).toString() : "");
        }

        if (this._series != null) {
            if (this._movie.series != null && this._movie.series.name != null) {
                this._series.setVisibility(View.VISIBLE);
                this._series.setText(Html.fromHtml(this._movie.series.name).toString());
            } else {
                this._series.setText("");
                this._series.setVisibility(View.GONE);
            }
        }

        if (this._time != null) {
            // The duration is divided by 60 and floored, so 5430 becomes "90 min.". Zero or
            // negative values hide the row.
            if (this._movie.duration > 0) {
                this._time.setText(((int)Math.floor(((double) this._movie.duration) / 60.0)) + " min.");
                this._time.setVisibility(View.VISIBLE);
            } else {
                this._time.setVisibility(View.GONE);
            }
        }

        if (this._genre != null) {
            if (this._movie.genre != null) {
                this._genre.setText(this._movie.genre);
                this._genre.setVisibility(View.VISIBLE);
            } else {
                this._genre.setVisibility(View.GONE);
            }
        }

        if (this._episodeAndSeason != null) {
            // The label shows only for series episodes whose season has a name. All other movies
            // hide it.
            if (MovieUtils.getMovieType(this._movie) == MovieType.SERIES && this._movie.season != null && this._movie.season.name != null) {
                this._episodeAndSeason.setVisibility(View.VISIBLE);

                String str = this.getResources().getString(R.string.Vod_episodeAndSeason);

                // Season and episode numbers are padded to two digits and replace the placeholders
                // in the template string, so season 3, episode 12 gives 03 and 12.
                String replace = str.replace("[SEASON_NO]", (this._movie.season.seasonNo < 10 ? "0" : "") + this._movie.season.seasonNo);
                replace = replace.replace("[EPISODE_NO]", this._movie.episodeNo < 10 ? "0" + this._movie.episodeNo : "" + this._movie.episodeNo);

                // The filled template is kept as styled HTML rather than converted back to plain
                // text.
                this._episodeAndSeason.setText(Html.fromHtml(replace));
            } else {
                this._episodeAndSeason.setVisibility(View.GONE);
            }
        }

        if (this._contentRating != null) {
            // Only ratings 0, 7, 12, 16 and 18 have icons. Any other value keeps -1, and the icon
            // is cleared.
            int icon = -1;
            switch (this._movie.contentRating) {
                case 0: icon = R.drawable.content_rating_0_icon; break;
                case 7: icon = R.drawable.content_rating_7_icon; break;
                case 12: icon = R.drawable.content_rating_12_icon; break;
                case 16: icon = R.drawable.content_rating_16_icon; break;
                case 18: icon = R.drawable.content_rating_18_icon; break;
            }

            if (icon > 0) {
                this._contentRating.setImageResource(icon);
            } else {
                this._contentRating.setImageDrawable(null);
            }
        }

        if (this._rating != null) {
            // Negative ratings are clamped to zero stars.
            this._rating.setRating(Math.max(this._movie.rating, 0.0f));
        }
    }

    /**
     * COVER pairs the movie's cover URL with the cover ratio. FRAME pairs its image URL with the
     * image ratio.
     */
    protected enum Layout {
        COVER,
        FRAME
    }

    protected Layout getLayout() {
        Layout layout;
        // A non-empty cover URL selects the cover only for movies outside a series, so episodes
        // always use the frame picture.
        if (this._movie.coverURL != null && !this._movie.coverURL.equals("") && this._movie.series == null) {
            layout = Layout.COVER;
        } else {
            layout = Layout.FRAME;
        }
        return layout;
    }

    protected void loadImage() {
        // The flag is cleared first, so a call that gets past the width check ends any pending
        // retry.
        this._loadImage = false;

        // not laid out yet, retry in onLayout
        if (this._image.getWidth() <= 1) {
            this._loadImage = true;
            return;
        }

        Layout layout = this.getLayout();

        // The request asks for the view's current width and passes 0 as the height.
        final String imageUrl = ImageURLUtils.getImageURL(
                layout == Layout.COVER ? this._movie.coverURL : this._movie.imageUrl,
                this._image.getWidth(),
                0);
        ImageLoader.getInstance().displayImage(imageUrl, this._image, MovieView._imageLoaderOptions);
    }

    /**
     * Runs before a new movie is assigned. It resets the image, the retry flag and
     * the movie, but not the text views.
     */
    private void clear() {
        // The pending download is cancelled before the bitmap is nulled, so an old request can't
        // fill the card after the reset.
        if (this._image != null) {
            ImageLoader.getInstance().cancelDisplayTask(this._image);
            this._image.setImageBitmap(null);
        }

        this._loadImage = false;
        this._movie = null;
    }
}
