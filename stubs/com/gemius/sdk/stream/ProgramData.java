// Stand-in for the Gemius stream program description: accepts the values and keeps nothing.
package com.gemius.sdk.stream;

public class ProgramData
{
    public enum ProgramType
    {
        AUDIO, VIDEO
    }

    public void setName(String name)
    {
    }

    public void setDuration(int duration)
    {
    }

    public void setTypology(String typology)
    {
    }

    public void setProgramType(ProgramType programType)
    {
    }

    public void addCustomParameter(String key, String value)
    {
    }
}
