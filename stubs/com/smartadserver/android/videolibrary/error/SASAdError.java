// Stand-in for SmartAdServer's video ad error: the message the SASVideoView stand-in gives with "no ad".
package com.smartadserver.android.videolibrary.error;

public class SASAdError
{
    private final String _errorMessage;

    public SASAdError(String errorMessage)
    {
        _errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return _errorMessage;
    }
}
