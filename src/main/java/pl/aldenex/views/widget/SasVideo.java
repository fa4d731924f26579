/*
 * Specialises the generic video widget for the ad-capable player: it takes the wrapper view from
 * the inflated layout by id and supplies the ad library's media controller.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import com.smartadserver.android.videolibrary.SASMediaController;

import pl.aldenex.R;
import pl.aldenex.model.Stream;

public class SasVideo extends Video<SASVideoViewWrapper> {


    public SasVideo(Context context) {
        super(context);
    }

    public SasVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SasVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected SASVideoViewWrapper createVideoView() {
        // Returns null when the inflated layout has no view with this id, and the cast requires
        // that view to be the wrapper.
        return (SASVideoViewWrapper)findViewById(R.id.videoView);
    }

    @Override
    protected MediaController createMediaController() {
        return new SASMediaController(getContext());
    }

    @Override
    public void setStream(Stream stream, String name) {
        super.setStream(stream, name);
        // Runs after the base setup; the name becomes the suffix of the ad request's content id.
        this.getVideoView().setVideoPath(stream.url, name);
    }
}
