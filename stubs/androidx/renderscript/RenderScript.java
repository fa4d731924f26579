// Stand-in for androidx.renderscript's RenderScript: hands on to the platform's android.renderscript.RenderScript.
package androidx.renderscript;

import android.content.Context;

public class RenderScript
{
    final android.renderscript.RenderScript platform;

    private RenderScript(android.renderscript.RenderScript platform)
    {
        this.platform = platform;
    }

    /**
     * @throws RSRuntimeException when the platform has no RenderScript
     */
    public static RenderScript create(Context context)
    {
        try
        {
            return new RenderScript(android.renderscript.RenderScript.create(context));
        }
        catch (android.renderscript.RSRuntimeException e)
        {
            throw new RSRuntimeException(e);
        }
    }

    public void finish()
    {
        platform.finish();
    }

    public void destroy()
    {
        platform.destroy();
    }
}
