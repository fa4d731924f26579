// Stand-in for the Play services client: built, connected and disconnected without reaching any server.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient
{
    private GoogleApiClient()
    {
    }

    public void connect()
    {
    }

    public void disconnect()
    {
    }

    public static class Builder
    {
        public Builder(Context context)
        {
        }

        public Builder addApi(Object api)
        {
            return this;
        }

        public GoogleApiClient build()
        {
            return new GoogleApiClient();
        }
    }
}
