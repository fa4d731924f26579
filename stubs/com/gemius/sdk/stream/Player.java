// Stand-in for the Gemius stream measurement player: accepts the program, ad and event reports and keeps nothing.
package com.gemius.sdk.stream;

import android.content.Context;

public class Player
{
    public enum EventType
    {
        PLAY, PAUSE, STOP, BUFFER, SEEK, COMPLETE, CLOSE
    }

    public Player(String playerId, String hitCollector, String gemiusId, PlayerData playerData)
    {
    }

    public void setContext(Context context)
    {
    }

    public void newProgram(String programId, ProgramData programData)
    {
    }

    public void newAd(String adId, AdData adData)
    {
    }

    public void programEvent(String programId, int offset, EventType eventType, EventProgramData eventData)
    {
    }

    public void adEvent(String programId, String adId, int offset, EventType eventType, EventAdData eventData)
    {
    }
}
