/*
 * Extends the universal image loader so that each image fetch is reported through a
 * NetworkResponse signal. getConfigurationBuilder supplies a configuration builder whose default
 * downloader is the inner ImageDownloader. That downloader records each URI it fetches from the
 * network in the shared currentLoadings list, follows redirects, and reports connection failures.
 * displayImage wraps every listener so that, on completion, the wrapper can tell a network load
 * from a cache hit by checking that list. A success response is then dispatched. The signal must
 * be set before loading starts.
 */
package pl.aldenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    //	_______________________________________________________________________ CONSTRUCTION AND INITIALISATION
    private   static volatile ImageLoader         instance;           // Singleton instance
    /**
     * Static, so every downloader and wrapper instance shares it. It holds one entry per network
     * fetch in progress, so the same URI appears twice when two fetches of it overlap, and each
     * completion removes only one entry.
     */
    private   static          List<String>        currentLoadings = Collections.synchronizedList( new ArrayList<String>() );
    private                   Signal<NetworkResponse> onNetworkResponse;

    //	_______________________________________________________________________ GETTERS AND SETTERS
    public void setOnNetworkResponseSignal( Signal<NetworkResponse> signal ) {
        onNetworkResponse = signal;
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance
     * exists and still see it fully constructed.
     */
    public static ImageLoader getInstance() {
        if ( instance == null ) {
            synchronized( ImageLoader.class ) {
                if ( instance == null ) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void displayImage( String    uri,
                              ImageView imageView,
                              DisplayImageOptions options,
                              ImageLoadingListener listener ) {

        // The wrapper is installed even when listener is null, so the currentLoadings bookkeeping
        // and the success dispatch run for every display.
        ImageLoadingListenerWrapper listenerWrapper = new ImageLoadingListenerWrapper(listener);
        super.displayImage(uri, imageView, options, listenerWrapper);

    }

    public com.nostra13.universalimageloader.core.DisplayImageOptions.Builder getDisplayOptionsBuilder() {
        return new DisplayImageOptions.Builder();
    }

     public ImageLoaderConfiguration.Builder getConfigurationBuilder( Context context ) {
        return new ConfigurationBuilder( context );
    }

    private class ConfigurationBuilder extends ImageLoaderConfiguration.Builder {
        private Context                                    context;
        private com.nostra13.universalimageloader.core.download.ImageDownloader imageDownloader;

        public ConfigurationBuilder( Context context ) {
            super( context );
            this.context = context;
        }

        @Override
        public ImageLoaderConfiguration.Builder imageDownloader(com.nostra13.universalimageloader.core.download.ImageDownloader imageDownloader) {
            // Remembered so that build() can tell whether the caller chose a downloader.
            this.imageDownloader = imageDownloader;
            return super.imageDownloader( imageDownloader );
        }

        @Override
        public ImageLoaderConfiguration build() {
            // The default is applied only when no downloader was set. A downloader set explicitly
            // does not record currentLoadings or dispatch failures, so every completion then
            // counts as a cache hit.
            if ( imageDownloader == null ) {
                imageDownloader( new ImageDownloader( context ) );
            }
            return super.build();
        }
    }

    //	_______________________________________________________________________ HELPER CLASSES
    public class ImageDownloader extends BaseImageDownloader implements com.nostra13.universalimageloader.core.download.ImageDownloader {

        public ImageDownloader( Context context ) {
            super( context );
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            HttpURLConnection conn    = ( HttpURLConnection ) createConnection( imageUri );
            int 			  redirect = 0;

            // Recorded before any network I/O, so the completion callback of this load finds the
            // URI and treats it as a network load rather than a cache hit.
            currentLoadings.add( imageUri );

            // handle redirects
            try {
                // Follows 3xx responses through the Location header at most 5 times. A chain of
                // 302, then 301, then 200 stops at the 200 after 2 hops. After 5 hops the sixth
                // connection is used as it is.
                while ( conn.getResponseCode() / 100 == 3 && redirect < 5 ) {
                    conn = ( HttpURLConnection ) createConnection( conn.getHeaderField( "Location" ) );
                    redirect++;
                }
            } catch ( IOException e ) {
                // Reports code 110 with the URI, then rethrows so that the library still fails the
                // load.
                onNetworkResponse.dispatch( new NetworkResponse( false, 110, imageUri ) );
                throw e;
            }

            try {
                return new BufferedInputStream( conn.getInputStream(), BUFFER_SIZE );
            } catch ( IOException e ) {
                // Here the connection exists, so its real HTTP status is reported before
                // rethrowing.
                onNetworkResponse.dispatch( new NetworkResponse( false,  conn.getResponseCode(), imageUri ) );
                throw e;
            }
        }
    }

    protected class ImageLoadingListenerWrapper implements ImageLoadingListener {
        private ImageLoadingListener listener;

        public ImageLoadingListenerWrapper( ImageLoadingListener listener ) {
            this.listener = listener;
        }

        @Override
        public void onLoadingStarted( String imageUri, View view ) {
            if (listener != null) listener.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ) {
            boolean hit;
            // The lock makes the lookup and the removal one step, so a downloader thread cannot
            // add the same URI in between.
            synchronized ( currentLoadings ) {
                // an image that was never fetched from the network was served from cache
                int     indexOf = currentLoadings.indexOf( imageUri );
                hit     = indexOf == -1;
                currentLoadings.remove(imageUri);
            }
            if ( listener != null ) listener.onLoadingComplete( imageUri, view, loadedImage );
            // The caller's listener runs first. Then -5 marks a cache hit and 0 marks a network
            // load.
            onNetworkResponse.dispatch( new NetworkResponse( true, hit ? -5 : 0, imageUri ) );
        }

        @Override
        public void onLoadingFailed( String imageUri, View view, FailReason failReason ) {
            // Removed on failure, as on cancel below, so that a later display of the same URI
            // served from cache is not counted as a network load.
            currentLoadings.remove(imageUri);
            if ( listener != null ) listener.onLoadingFailed( imageUri, view, failReason );
        }

        @Override
        public void onLoadingCancelled( String imageUri, View view ) {
            currentLoadings.remove(imageUri);
            if ( listener != null ) listener.onLoadingCancelled( imageUri, view );
        }
    }
}
