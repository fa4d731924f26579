/*
 * Shows the details of one Movie. It fills the text fields, loads a splash image and a cover image
 * scaled to their view widths, and exposes trailer and movie clicks as signals. setMovie clears
 * the previous movie, then runs the image loads and updateInfo. A load that finds its view without
 * a width sets a flag so onLayout retries it. Clicking watch on a movie without streams shows a
 * geo-block overlay instead of dispatching. Detaching from the window cancels pending loads and
 * forgets the movie.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.MovieUtils;
import pl.aldenex.utils.StreamUtils;

public class MovieDetailsView extends RelativeLayout
{
	/**
	 * Static, so it is built once by the first inflated instance and shared: images are cached on
	 * disc, the view is not reset before loading, and no scaling is applied.
	 */
	protected static DisplayImageOptions	_imageLoaderOptions;

	protected ImageView						_splashImage;
	protected ImageView						_image;
	protected TextView						_title;
	protected TextView						_originalTitle;
	protected TextView						_time;
	protected TextView						_series;
	protected TextView						_genre;
	protected TextView						_releaseYear;
	protected TextView						_country;
	protected ImageView						_contentRating;
	protected TextView						_description;
	protected TextView						_seriesDescription;
	protected TextView						_seasonAndEpisode;
	protected View							_watchTrailer;
	protected View							_watchTrailerProxy;
	protected View							_watchMovie;

	protected Movie							_movie;
	
	/**
	 * Overlay covering the whole view; it is shown by showGeoBlockedLayer, and tapping it hides it
	 * again.
	 */
	private RelativeLayout geoBlockadeContainer;
	
	private Signal<Void>					_onWatchTrailerClicked		= new Signal<Void>();
	private Signal<Void>					_onWatchMovieClicked		= new Signal<Void>();

	/**
	 * Deferral flags set when an image load found its view unmeasured; onLayout resets them and
	 * retries.
	 */
	private boolean							_loadSplashImageAfterLayout	= false;
	private boolean							_loadImageAfterLayout		= false;

	public MovieDetailsView(Context context)
	{
		super(context);
	}

	public MovieDetailsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MovieDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// In the layout editor no views are looked up, so every field stays null there.
		if (isInEditMode())
			return; // Support visual editor

		if (_imageLoaderOptions == null)
		{
			_imageLoaderOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).resetViewBeforeLoading(false).imageScaleType(ImageScaleType.NONE).build();
		}

		_image = (ImageView) findViewById(R.id.image);
		
		_splashImage = (ImageView) findViewById(R.id.splashImage);
		
		_title 				= (TextView) findViewById(R.id.title);
		_originalTitle 		= (TextView) findViewById(R.id.originalTitle);
		_time				= (TextView) findViewById(R.id.time);
		_series 			= (TextView) findViewById(R.id.series);
		_genre 				= (TextView) findViewById(R.id.genre);
		_releaseYear 		= (TextView) findViewById(R.id.releaseYear);
		_country			= (TextView) findViewById(R.id.country);
		_contentRating 		= (ImageView) findViewById(R.id.contentRating);
		_description 		= (TextView) findViewById(R.id.description);
		_seriesDescription	= (TextView) findViewById(R.id.seriesDescription);
		_seasonAndEpisode 	= (TextView) findViewById(R.id.seasonAndEpisode);

		geoBlockadeContainer = (RelativeLayout) findViewById(R.id.geoBlockadeContainer);
		geoBlockadeContainer.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				v.setVisibility(GONE);
			}
		});

		_watchMovie = findViewById(R.id.watchMovie);
		// Views may be absent from a given layout, which is why each one is null-checked before
		// use here and in updateInfo.
		if (_watchMovie != null)
		{
			_watchMovie.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The overlay replaces the signal only when a movie is set and it has no
					// streams; with no movie at all the signal is still dispatched.
					if((_movie != null) && 
							((_movie.streams == null) || (_movie.streams.size() == 0))){
						showGeoBlockedLayer();
						return;
					}
					
					_onWatchMovieClicked.dispatch();
				}
			});
		}

		_watchTrailerProxy = findViewById(R.id.watchTrailerProxy);
		
		_watchTrailer = findViewById(R.id.watchTrailer);
		if (_watchTrailer != null)
		{
			_watchTrailer.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onWatchTrailerClicked.dispatch();
				}
			});
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (_loadSplashImageAfterLayout)
		{
			_loadSplashImageAfterLayout = false;
			loadSplashImage();
		}

		if (_loadImageAfterLayout)
		{
			_loadImageAfterLayout = false;
			loadImage();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clear();
	}

	public void setMovie(Movie movie)
	{
		// The same reference is a no-op; a null movie clears both images and leaves the text as it
		// was.
		if (_movie == movie)
			return;

		clear();

		_movie = movie;

		if (_movie == null)
			return;

		update();
	}

	public Movie getMovie()
	{
		return _movie;
	}

	protected void update()
	{
		updateSplashImage();
		updateImage();
		updateInfo();
	}

	private void updateSplashImage()
	{
		if (_splashImage != null)
		{
			_splashImage.showLoadingIndicator();

			loadSplashImage();
		}
	}

	private void updateImage()
	{
		if (_image != null)
		{
			_image.showLoadingIndicator();

			loadImage();
		}
	}

	@SuppressWarnings("deprecation")
	private void updateInfo()
	{
		if (_title != null)
		{
			// Html.fromHtml turns markup and entities in the name into plain text before display.
			_title.setText(_movie.name != null ? Html.fromHtml(_movie.name).toString() : "");
		}
		
		if (_originalTitle != null)
		{
			if ((_movie.originalName == null) || (_movie.originalName.equals("")))
			{
				_originalTitle.setVisibility(GONE);
				_originalTitle.setText("");
			}
			else
			{
				_originalTitle.setVisibility(VISIBLE);
				_originalTitle.setText(_movie.originalName);
			}
		}
		
		if (_time != null)
		{
			if (_movie.duration > 0)
			{
				// Duration is divided by 60 and rounded down, so 5459 becomes "90 min."; zero or
				// negative durations hide the field.
				_time.setText((int) Math.floor(_movie.duration / (double) 60) + " min.");
				_time.setVisibility(VISIBLE);
			}
			else
			{
				_time.setVisibility(GONE);
			}
		}
		
		if (_series != null)
		{
			if ((_movie.series == null) || (_movie.series.name == null))
			{
				_series.setText("");
				_series.setVisibility(GONE);
			}
			else
			{
				_series.setVisibility(VISIBLE);
				_series.setText(Html.fromHtml(_movie.series.name).toString());
			}
		}
		
		if (_releaseYear != null)
		{
			if (_movie.releaseYear > 0)
			{
				_releaseYear.setText(getResources().getString(R.string.Movie_releaseYear) + " " + _movie.releaseYear);
				_releaseYear.setVisibility(VISIBLE);
			}
			else
			{
				_releaseYear.setText("");
				_releaseYear.setVisibility(GONE);
			}
		}
		
		if (_country != null)
		{
			if ((_movie.country == null) || ("".equals(_movie.country)))
			{
				_country.setText("");
				_country.setVisibility(GONE);
			}
			else
			{
				_country.setText(getResources().getString(R.string.Movie_country) + " " + _movie.country);
				_country.setVisibility(VISIBLE);
			}
		}
		
		if (_genre != null)
		{
			if (_movie.genre == null)
			{
				_genre.setText("");
				_genre.setVisibility(GONE);
			}
			else
			{
				_genre.setText(_movie.genre);
				_genre.setVisibility(VISIBLE);
			}
		}
		
		if (_contentRating != null){
			// Only the ratings 0, 7, 12, 16 and 18 map to an icon; any other value keeps -1, and
			// the image is cleared.
			int drawable = -1;
			switch(_movie.contentRating){
			case 0:
				drawable = R.drawable.content_rating_0_icon;
				break;
			case 7:
				drawable = R.drawable.content_rating_7_icon;
				break;
			case 12:
				drawable = R.drawable.content_rating_12_icon;
				break;
			case 16:
				drawable = R.drawable.content_rating_16_icon;
				break;
			case 18:
				drawable = R.drawable.content_rating_18_icon;
				break;
			}
			
			if (drawable > 0)
				_contentRating.setImageResource(drawable);
			else
				_contentRating.setImageDrawable(null);
		}
		
		if (_seasonAndEpisode != null)
		{
			if (MovieUtils.getMovieType(_movie) == MovieType.SERIES)
			{
				String seasonAndEpisodeString = getResources().getString(R.string.Movie_episode_and_sezon);
				// Numbers below 10 are zero-padded, so season 3, episode 12 fill the placeholders
				// as "03" and "12".
				seasonAndEpisodeString = seasonAndEpisodeString.replace("[SEASON_NO]", (_movie.season.seasonNo < 10 ? "0" : "") + _movie.season.seasonNo);
				seasonAndEpisodeString = seasonAndEpisodeString.replace("[EPISODE_NO]", (_movie.episodeNo < 10 ? "0" : "") + _movie.episodeNo);
				
				_seasonAndEpisode.setVisibility(VISIBLE);
				_seasonAndEpisode.setText(Html.fromHtml(seasonAndEpisodeString));
			}
			else
			{
				_seasonAndEpisode.setVisibility(GONE);
				_seasonAndEpisode.setText("");
			}
		}
		
		if (_description != null)
		{
			if ((_movie.description == null) || ("".equals(_movie.description)))
			{
				_description.setVisibility(GONE);
				_description.setText("");
			}
			else
			{
				_description.setVisibility(VISIBLE);
				
				switch(MovieUtils.getMovieType(_movie))
				{
					case MOVIE:
						_description.setText(Html.fromHtml(getResources().getString(R.string.Movie_movieDescription) + " " + _movie.description));
						break;
						
					case SERIES:
					case PROGRAM:
						_description.setText(Html.fromHtml(getResources().getString(R.string.Movie_episodeDescription) + " " + _movie.description));
						break;
						
				}
			}
		}
		
		if (_seriesDescription != null)
		{
			if ((_movie.series == null) || (_movie.series.description == null) || (_movie.series.description.equals("")))
			{
				_seriesDescription.setVisibility(GONE);
				_seriesDescription.setText("");
			}
			else
			{
				_seriesDescription.setVisibility(VISIBLE);
				
				switch(MovieUtils.getMovieType(_movie))
				{
					case SERIES:
						_seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Movie_seriesDescription) + " " + _movie.series.description));
						break;
						
					case PROGRAM:
						_seriesDescription.setText(Html.fromHtml(getResources().getString(R.string.Movie_programDescription) + " " + _movie.series.description));
						break;
						
				}
			}
		}
		
		if (_watchTrailer != null)
		{
			// The trailer button and its proxy are shown together, and only when at least one
			// trailer stream is a compatible video stream.
			boolean showTrailer = _movie.trailer != null && _movie.trailer.streams != null && StreamUtils.getCompatibleVideoStreams(_movie.trailer.streams).size() > 0;
			
			if (showTrailer)
			{
				_watchTrailer.setVisibility(VISIBLE);
				_watchTrailerProxy.setVisibility(VISIBLE);
			}
			else 
			{
				_watchTrailer.setVisibility(GONE);
				_watchTrailerProxy.setVisibility(GONE);
			}
		}
		
		if (_watchMovie != null)
		{
			_watchMovie.setVisibility(VISIBLE);
		}
	}

	protected void loadSplashImage()
	{
		_loadSplashImageAfterLayout = false;

		if (_movie == null)
			return;

		// Width 1 or less means the view is not laid out yet, and both the height and the URL need
		// the real width.
		if (_splashImage.getWidth() <= 1)
		{
			_loadSplashImageAfterLayout = true;
			return;
		}

		// The ratio comes from a string resource; the minimum height is width divided by ratio, so
		// 1080 px at 1.78 gives 607 px.
		float aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_splashImage_aspectRatio));
		_splashImage.setMinimumHeight(Math.round(_splashImage.getWidth() / aspectRatio));
		_splashImage.requestLayout();

		// Height 0 is passed, so only the width constrains the requested image.
		String imageUrl = ImageURLUtils.getImageURL(_movie.imageUrl, _splashImage.getWidth(), 0);

		ImageLoader.getInstance().displayImage(imageUrl, _splashImage, _imageLoaderOptions);
	}

	protected void loadImage()
	{
		_loadImageAfterLayout = false;

		if (_movie == null)
			return;

		if (_image.getWidth() <= 1)
		{
			_loadImageAfterLayout = true;
			return;
		}

		// Stays 1 (square) and the URL stays null if the movie type matches none of the cases.
		float aspectRatio = 1;
		String imageUrl = null;
		
		switch(MovieUtils.getMovieType(_movie)){
		case MOVIE:
			aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_coverAspectRatio));
			imageUrl = _movie.coverURL;
			break;
			
		case SERIES:
			aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_coverAspectRatio));
			imageUrl = _movie.series.imageUrl;
			break;
			
		case PROGRAM:
			aspectRatio = Float.parseFloat(getResources().getString(R.string.MovieDetails_image_programCoverAspectRatio));
			imageUrl = _movie.series.imageUrl;
			break;
		}

		// Reserves space from the expected ratio before the bitmap arrives; the listener then
		// replaces it with the real proportion.
		_image.setMinimumHeight(Math.round(_image.getWidth() / aspectRatio));
		_image.setAdjustViewBounds(false);
		_image.requestLayout();
		

		if (imageUrl != null && !"".equals(imageUrl))
		{
			imageUrl = ImageURLUtils.getImageURL(imageUrl, _image.getWidth(), 0);

			ImageLoader.getInstance().displayImage(imageUrl, _image, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					int bitmapHeight = loadedImage.getHeight();
					int bitmapWidth = loadedImage.getWidth();

					// Scales the bitmap height to the view width, multiplying first so integer
					// division loses less: 300x450 shown 600 px wide gives 900.
					int imageHeight = bitmapHeight * _image.getWidth() / bitmapWidth;

					_image.setMinimumHeight(imageHeight);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					_image.hideLoadingIndicator();
				}
			});

		}
		else
			_image.hideLoadingIndicator();
	}
	
	private void showGeoBlockedLayer(){
		// The overlay takes this view's current size so it covers all of it.
		geoBlockadeContainer.getLayoutParams().width = getWidth();
		geoBlockadeContainer.getLayoutParams().height = getHeight();
		
		geoBlockadeContainer.setVisibility(View.VISIBLE);
	}

	// Public signals
	public Signal<Void> getOnWatchTrailerClicked()
	{
		return _onWatchTrailerClicked;
	}

	public Signal<Void> getOnWatchMovieClicked()
	{
		return _onWatchMovieClicked;
	}

	/**
	 * Cancelling both pending displays keeps a late image from an earlier movie off the views;
	 * nulling _movie lets setMovie reload the same movie after a detach.
	 */
	private void clear()
	{
		_loadSplashImageAfterLayout = false;
		if (_splashImage != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(_splashImage);
			_splashImage.setImageBitmap(null);
		}

		_loadImageAfterLayout = false;
		if (_image != null)
		{
			ImageLoader.getInstance().cancelDisplayTask(_image);
			_image.setImageBitmap(null);
		}

		_movie = null;
	}
}
