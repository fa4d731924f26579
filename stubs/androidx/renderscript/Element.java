// Stand-in for androidx.renderscript's Element: hands on to the platform's android.renderscript.Element.
package androidx.renderscript;

public class Element
{
    final android.renderscript.Element platform;

    private Element(android.renderscript.Element platform)
    {
        this.platform = platform;
    }

    public static Element U8_4(RenderScript renderScript)
    {
        return new Element(android.renderscript.Element.U8_4(renderScript.platform));
    }
}
