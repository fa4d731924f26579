// Stand-in for androidx.renderscript's ScriptIntrinsicBlur: hands on to the platform's
// android.renderscript.ScriptIntrinsicBlur.
package androidx.renderscript;

public class ScriptIntrinsicBlur
{
    private final android.renderscript.ScriptIntrinsicBlur _platform;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur platform)
    {
        _platform = platform;
    }

    public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element)
    {
        return new ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur.create(renderScript.platform, element.platform));
    }

    /**
     * A bad radius throws the platform's RSIllegalArgumentException here, unlike androidx, which
     * throws its own.
     */
    public void setRadius(float radius)
    {
        _platform.setRadius(radius);
    }

    public void setInput(Allocation input)
    {
        _platform.setInput(input.platform);
    }

    public void forEach(Allocation output)
    {
        _platform.forEach(output.platform);
    }

    public void destroy()
    {
        _platform.destroy();
    }
}
