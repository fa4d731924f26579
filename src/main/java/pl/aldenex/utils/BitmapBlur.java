package pl.aldenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RSRuntimeException;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap on a background thread with RenderScript. It shrinks the bitmap, crops it to the
 * target aspect ratio, blurs it at a fixed radius and scales it up to the target size.
 */
public class BitmapBlur
{
    /**
     * Strength is the minimum side kept by the downscale. A smaller value gives a smaller
     * intermediate image, so the fixed radius covers more of it and the upscaled result looks
     * blurrier.
     */
    public static final int STRONG = 30;
    public static final int MEDIUM = 80;
    public static final int WEAK = 130;

    private RenderScript _renderScript;
    private Context _context;

    public interface OnBlurFinishedListener {
        void onBlurFinished(Bitmap bitmap);
    }

    private class BlurringThread extends Thread{
        private Bitmap _input, _output;
        private OnBlurFinishedListener _listener;
        private int _dstWidth, _dstHeight, _strength;
        private Handler _handler;

        public BlurringThread(OnBlurFinishedListener listener, int dstWidth, int dstHeight, int strength, Bitmap input, Handler handler){
            super();
            _listener = listener;
            _dstWidth = dstWidth;
            _dstHeight = dstHeight;
            _strength = strength;
            _input = input;
            _handler = handler;
        }

        @Override
        public void run() {
            // Halves while the result stays at least strength x strength on both sides.
            Bitmap bitmap = fastResizeToSmallestPossible(_input, _strength, _strength);

            // crop it to destination size
            float thisRate = (float)bitmap.getWidth() / (float)bitmap.getHeight();
            float destinationRate = (float)_dstWidth/(float)_dstHeight;
            // E.g. 200x100 with a 1:1 target is cut by width to 100x100, starting at x = 50.
            if(thisRate > destinationRate){
                // crop by width
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - Math.round(bitmap.getHeight() * destinationRate)) / 2, 0, Math.round(bitmap.getHeight() * destinationRate), bitmap.getHeight());
            }
            else if(thisRate < destinationRate){
                // crop by height
                bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - Math.round(bitmap.getWidth() / destinationRate)) / 2, bitmap.getWidth(), Math.round(bitmap.getWidth() / destinationRate));
            }

            synchronized (BitmapBlur.this) {
                if (_renderScript == null)
                    return;
                // The script writes into tmpOut, which is then copied into this bitmap.
                _output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(_renderScript, Element.U8_4(_renderScript));

                Allocation tmpIn = Allocation.createFromBitmap(_renderScript, bitmap);
                Allocation tmpOut = Allocation.createFromBitmap(_renderScript, _output);

                //Set blur radius
                blurScript.setRadius(10.0f);

                //Set input for script
                blurScript.setInput(tmpIn);

                //Run the blur
                blurScript.forEach(tmpOut);

                tmpOut.copyTo(_output);
                // finish() waits for the queued RenderScript work before the result is scaled.
                _renderScript.finish();
                tmpIn.destroy();
                tmpOut.destroy();
                blurScript.destroy();
            }

            // scale up to destination size
            _output = Bitmap.createScaledBitmap(_output, _dstWidth, _dstHeight, true);

            // callback
            _handler.post(new Runnable(){
                @Override
                public void run(){
                    BlurringThread.this._listener.onBlurFinished(BlurringThread.this._output);
                }
            });
        }
    }

    public BitmapBlur(Context context){
        _context = context;
    }

    public void blur(Bitmap input, int strength, int dstWidth, int dstHeight, OnBlurFinishedListener listener){
        try {
            // The RenderScript context is created on first use and reused until destroy().
            if(_renderScript == null)
                _renderScript = RenderScript.create(_context);
            BlurringThread thread = new BlurringThread(listener, dstWidth, dstHeight, strength, input, new Handler());
            thread.start();
        }
        catch(RSRuntimeException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the bitmap scaled to half its width and height.
     * @param source The source bitmap.
     * @return The resized bitmap.
     */
    private static Bitmap halveBitmapSize(Bitmap source)
    {
        int width = source.getWidth() / 2;
        int height = source.getHeight() / 2;

        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    /**
     * The number of halvings after which the image is still at least width x height.
     * @param bitmap Source bitmap.
     * @param width Target width.
     * @param height Target height.
     * @return Number of halvings that keep the image at least width x height, -1 if it is already smaller.
     */
    private static int numberOfHalves(Bitmap bitmap, int width, int height)
    {
        int numberOfHalves = 0;
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        // E.g. 400x300 with a 30x30 target: four shifts reach 25x18, which stops the loop, so 3 is
        // returned and the result is 50x37. A result of -1 means the original is already smaller.
        while(bmWidth >= width && bmHeight >= height)
        {
            bmWidth = bmWidth >> 1;
            bmHeight = bmHeight >> 1;
            numberOfHalves++;
        }
        return numberOfHalves - 1;
    }

    /**
     * Faster resizing of an image. Halves the size as long as the result stays at least the target size.
     * @param original Source image.
     * @param width Target width.
     * @param height Target height.
     * @return Resized image.
     */
    private static Bitmap fastResizeToSmallestPossible(Bitmap original, int width, int height)
    {
        int numberOfHalves = numberOfHalves(original, width, height);
        Bitmap result = original;
        while(numberOfHalves > 0)
        {
            result = halveBitmapSize(result);
            numberOfHalves--;
        }
        return result;
    }

    public synchronized void destroy(){
        // Precondition: blur() must already have created the context.
        _renderScript.destroy();
        _renderScript = null;
    }

}
