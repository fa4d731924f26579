/*
 * Shares one decoded bitmap per file among callers by counting uses, and decodes bitmaps off the
 * UI thread one at a time. fetchBitmap finds or creates the file's BitmapResource, counts a use,
 * and for an unloaded resource creates an AsyncTask and queues the resource. advancePoll starts
 * only the head of that queue; when the head's task finishes, onLoadComplete stores the bitmap,
 * notifies listeners and dequeues it, which starts the next. Each releaseBitmap drops one use, and
 * at zero the load is cancelled, the bitmap recycled and the resource forgotten. All static state
 * is guarded by the lock on _resources, which is always taken before a resource's own lock.
 */
package gartevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

public class AsyncBitmapLoader 
{
	/**
	 * One resource per file, so every caller of the same file shares a single decode and a single
	 * Bitmap.
	 */
	private static HashMap<File, BitmapResource> _resources = new HashMap<File, BitmapResource>();
	/**
	 * Queue of resources waiting to decode, in fetch order; only index 0 is ever started.
	 */
	private static ArrayList<BitmapResource> _pool = new ArrayList<BitmapResource>();
	
	/**
	 * Each call counts one use and must be matched by one releaseBitmap. The callback receives the
	 * bitmap, or null for a missing file, only if the resource is not loaded yet; otherwise read
	 * getBitmap on the returned resource.
	 */
	public static BitmapResource fetchBitmap(File bitmapFile, SignalListener<Bitmap> callback) {
		synchronized(_resources) {
			BitmapResource r = _resources.get(bitmapFile);
			if (r == null) {
				r = new BitmapResource(bitmapFile);
				_resources.put(bitmapFile, r);
			}
			r.fetchBitmap(callback);
			return r;
		}
	}
	
	/**
	 * Matches by identity; a bitmap this loader does not hold is ignored.
	 */
	public static void releaseBitmap(Bitmap bitmap) {
		synchronized(_resources) {
			for (Map.Entry<File, BitmapResource> entry : _resources.entrySet()) {
				if (entry.getValue().getBitmap() == bitmap) {
					releaseBitmap(entry.getKey());
					return;
				}
			}
		}
	}
	
	public static void releaseBitmap(File bitmapFile) {
		synchronized(_resources) {
			releaseBitmap(_resources.get(bitmapFile));
		}
	}
	
	public static void releaseBitmap(BitmapResource resource) {
		synchronized(_resources) {
			if (resource != null) {
				resource.releaseBitmap();
				// Dropping the map entry at zero makes the next fetch of that file create a fresh
				// resource and decode again.
				if (resource.getUsage() <= 0) {
					removeFromPoll(resource);
					_resources.remove(resource.getFile());
				}
			}
			
		}
	}
	
	protected static void addToPoll(BitmapResource resource) {
		synchronized(_resources) {
			if (resource != null) {
				_pool.add(resource);
			}
			advancePoll();
		}
	}
	
	protected static void removeFromPoll(BitmapResource resource) {
		synchronized(_resources) {
			if (resource != null) {
				_pool.remove(resource);
			}
			advancePoll();
		}		
	}
	
	/**
	 * Looks only at the head: a loaded or loaderless head is removed, and removeFromPoll calls
	 * back here, so stale heads are skipped until one is started or the queue is empty. Only a
	 * PENDING task is executed, so a head already running is not started twice.
	 */
	protected static void advancePoll() {
		synchronized(_resources) {
			if (_pool.size() == 0) {
				return;
			}
			BitmapResource r = _pool.get(0);
			if (r._loader == null) {
				removeFromPoll(r);
			} else if (r._loaded) {
				removeFromPoll(r);
			} else if (r._loader.getStatus() == AsyncTask.Status.PENDING) {
				r._loader.execute(r._file);
			} else if (r._loader.getStatus() == AsyncTask.Status.PENDING) {
				removeFromPoll(r);
			}
		}
	}
	
	public static class BitmapResource 
	{
		/**
		 * Listeners are registered with addOnce for the load in progress and cleared when usage
		 * reaches zero.
		 */
		public Signal<Bitmap> onLoadComplete = new Signal<Bitmap>();
		
		private File _file;
		private int _usage = 0;
		private Bitmap _bitmap = null;
		private Boolean _loaded = false;
		private AsyncTask<File,Void,Bitmap> _loader;
		
		public BitmapResource(File file) {
			_file = file;
			_usage = 0;
		}
		
		public synchronized File getFile() {
			return _file;
		}
		
		public synchronized Bitmap getBitmap() {
			return _bitmap;
		}
		
		public synchronized Boolean isLoaded() {
			return _loaded;
		}
		
		public synchronized int getUsage() {
			return _usage;
		}
		
		/**
		 * Counts a use even when already loaded. While a task exists, later callers only add their
		 * callback. A null or missing file is marked loaded with a null bitmap and dispatched at
		 * once, on the calling thread.
		 */
		protected synchronized void fetchBitmap(SignalListener<Bitmap> callback) {
			_usage++;
			
			if (!isLoaded()) {
				if (callback != null)
					onLoadComplete.addOnce(callback);
				
				if (_loader != null) {
					return;
				}
				
				if (_file == null || !_file.exists()) {
					_loaded = true;
					onLoadComplete.dispatch(null);
					return;
				}
				
				_loader = new AsyncTask<File, Void, Bitmap>() {

					@Override
					protected Bitmap doInBackground(File... params) {
						File file = params[0];
						Bitmap bMap = null;
						try {
							FileInputStream fileStream = new FileInputStream(file);
							// Any decode or I/O failure is swallowed and leaves the result null.
							bMap = BitmapFactory.decodeFileDescriptor(fileStream.getFD());
							fileStream.close();
						} catch (Exception e) {
						}
						if (isCancelled()) {
							return null;
						}
						return bMap;
					}
					
					@Override
					protected void onPostExecute(Bitmap result) { 
						// Runs on the main thread once the decode has finished.
						onLoadComplete(result);
					}
					
				};
				addToPoll(this);
			}
		}
		
		/**
		 * Takes the map lock before its own, the same order the static methods use. removeFromPoll
		 * then starts the next queued load.
		 */
		private void onLoadComplete(Bitmap map) {
			synchronized(_resources) {
				synchronized(this) {
					_loaded = true;
					_loader = null;
					_bitmap = map;
					onLoadComplete.dispatch(map);
					removeFromPoll(this);
				}
			}
		}
		
		/**
		 * At zero uses the pending load is cancelled, the bitmap recycled and listeners cleared;
		 * any holder must stop using the recycled Bitmap. Resetting _loaded lets a later fetch on
		 * this object decode again.
		 */
		protected synchronized void releaseBitmap() {
			_usage--;
			if (_usage <= 0) {
				if (_loader != null) {
					_loader.cancel(false);
					_loader = null;
				}
				if (_bitmap != null) {
					_bitmap.recycle();
					_bitmap = null;
					if (_file != null) {
						Log.i("", "RECYCLE: "+_file.getName());
					} else {
						Log.i("", "RECYCLE");
					}
				}
				onLoadComplete.removeAll();
				_loaded = false;
			}
		}
	}
}
