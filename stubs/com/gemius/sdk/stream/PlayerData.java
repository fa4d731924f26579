// Stand-in for the Gemius stream player's description: carries nothing.
package com.gemius.sdk.stream;

public class PlayerData
{
}
