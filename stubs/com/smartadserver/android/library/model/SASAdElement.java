// Stand-in for SmartAdServer's loaded-ad description: never made, since the ad view stand-in answers "no ad".
package com.smartadserver.android.library.model;

public class SASAdElement
{
}
