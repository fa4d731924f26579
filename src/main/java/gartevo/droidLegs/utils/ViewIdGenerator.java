/*
 * Returns time-based ids, each above the last before masking to the low 24 bits.
 */
package gartevo.droidLegs.utils;

public class ViewIdGenerator
{
	private static long _lastResult;
	
	public static int getId()
	{
		long ans = System.currentTimeMillis();
		if (ans > _lastResult)
			_lastResult = ans;
		else
			ans = ++_lastResult;
		
		ans = ans & 0xFFFFFF;
		
		return (int)ans;
	}
}
