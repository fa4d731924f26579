/*
 * Gives SDK_INT as an API level read from the leading prefix of the release string, and falls back
 * to the platform's own SDK_INT when no listed prefix matches.
 */
package gartevo.os;

public class Build {
	public static class VERSION {
		private final static int getSDKInt() {
			String r = android.os.Build.VERSION.RELEASE;
			
			// indexOf == 0 is a prefix test, so release "4.1.2" returns 16.
			if (r.indexOf("4.2") == 0) return 17;
			if (r.indexOf("4.1") == 0) return 16;
			if (r.indexOf("4.0") == 0) return 14;
			if (r.indexOf("3.2") == 0) return 13;
			if (r.indexOf("3.1") == 0) return 12;
			if (r.indexOf("3.0") == 0) return 11;
			if (r.indexOf("2.3") == 0) return 9;
			if (r.indexOf("2.2") == 0) return 8;
			if (r.indexOf("2.1") == 0) return 7;
			if (r.indexOf("2.0") == 0) return 5;
			if (r.indexOf("1.6") == 0) return 4;
			if (r.indexOf("1.5") == 0) return 3;
			if (r.indexOf("1.1") == 0) return 2;
			
			return android.os.Build.VERSION.SDK_INT;
		}
		
		/**
		 * Computed once, when the class is initialised.
		 */
		public final static int SDK_INT = getSDKInt();
	}
}
