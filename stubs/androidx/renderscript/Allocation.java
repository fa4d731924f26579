// Stand-in for androidx.renderscript's Allocation: hands on to the platform's android.renderscript.Allocation.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation
{
    final android.renderscript.Allocation platform;

    private Allocation(android.renderscript.Allocation platform)
    {
        this.platform = platform;
    }

    public static Allocation createFromBitmap(RenderScript renderScript, Bitmap bitmap)
    {
        return new Allocation(android.renderscript.Allocation.createFromBitmap(renderScript.platform, bitmap));
    }

    public void copyTo(Bitmap bitmap)
    {
        platform.copyTo(bitmap);
    }

    public void destroy()
    {
        platform.destroy();
    }
}
