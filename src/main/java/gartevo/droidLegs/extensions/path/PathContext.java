/*
 * Passes an Android Context on to DroidLegsContext and declares two public string constants,
 * PATH_NODE_SERVICE and PATH_SERVICE.
 */
package gartevo.droidLegs.extensions.path;

import android.content.Context;

import gartevo.droidLegs.DroidLegsContext;

@SuppressWarnings("unused")
public class PathContext extends DroidLegsContext
{
	public static final String PATH_NODE_SERVICE = "pathNodeService";
	public static final String PATH_SERVICE = "pathService";

	public PathContext(Context context)
	{
		super(context);
	}
}
