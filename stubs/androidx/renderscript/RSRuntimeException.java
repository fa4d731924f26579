// Stand-in for androidx.renderscript's RSRuntimeException: what RenderScript.create throws when the platform's
// RenderScript fails.
package androidx.renderscript;

public class RSRuntimeException extends RuntimeException
{
    RSRuntimeException(Throwable cause)
    {
        super(cause);
    }
}
