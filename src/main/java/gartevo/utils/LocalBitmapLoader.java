/*
 * Synchronously decodes bitmaps from files and shares them by counting uses. The first getBitmap
 * for a file decodes on the calling thread; later calls return the same Bitmap and count one more
 * use. Each releaseBitmap drops one use, and at zero the bitmap is recycled and forgotten. All
 * access is guarded by the lock on _bitmaps.
 */
package gartevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalBitmapLoader 
{
	private static class BitmapResource {
		/**
		 * Starts at 1 for the caller whose getBitmap created it.
		 */
		public int usage = 1;
		public Bitmap bitmap;
		
		public BitmapResource(Bitmap bMap) {
			bitmap = bMap;
		}
	}
	
	private static HashMap<File, BitmapResource> _bitmaps = new HashMap<File, BitmapResource>();
	
	public static Bitmap getBitmap(File bitmapFile) {
		synchronized(_bitmaps) {
			BitmapResource ret = _bitmaps.get(bitmapFile);
			if (ret != null) {
				ret.usage++;
				return ret.bitmap;
			} else if(bitmapFile != null && bitmapFile.exists()) {
				Bitmap bMap = null;
				try {
					FileInputStream fileStream = new FileInputStream(bitmapFile);
					bMap = BitmapFactory.decodeFileDescriptor(fileStream.getFD());
					try {
						fileStream.close();
					} catch (Exception e) {}
				} catch (Exception e) {
					bMap = null;
				}
				if (bMap != null) {
					ret = new BitmapResource(bMap);
					_bitmaps.put(bitmapFile, ret);
					return bMap;
				}
			}
			return null;
		}
	}
	
	/**
	 * Matches by identity; bitmaps not held here are ignored.
	 */
	public static void releaseBitmap(Bitmap bitmap) {
		synchronized(_bitmaps) {
			for (Map.Entry<File, BitmapResource> entry : _bitmaps.entrySet()) {
				if (entry.getValue().bitmap == bitmap) {
					releaseBitmap(entry.getKey());
					return;
				}
			}
		}
	}
	
	public static void releaseBitmap(File bitmapFile) {
		synchronized(_bitmaps) {
			BitmapResource resource = _bitmaps.get(bitmapFile);
			if (resource != null) {
				resource.usage--;
				// E.g. two getBitmap calls give 2, and the second release brings it to 0 and
				// recycles; any holder must stop using the Bitmap after that.
				if (resource.usage == 0) {
					try {
						resource.bitmap.recycle();
						Log.i("", "RECYCLE (LOCAL)");
					} catch (Exception e) {
					}
					_bitmaps.remove(bitmapFile);
				}
			}
		}
	}
}
