/*
 * Implements the image loader's disk cache over an ordered list of storage locations, and uses the
 * first location whose directory resolves and exists. Each location keeps an atomic byte total and
 * a map from file to last-use time. The constructor fills both on one background thread per
 * location, and put and get update them afterwards. When a put would pass the location's limit,
 * the least recently used files are deleted first. If the directory is gone during eviction, the
 * put is retried on whichever location is current then.
 */
package gartevo.universalImageLoader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import gartevo.io.FileLocation;
import gartevo.io.FileUtils;

public class MultiStorageDiskCache implements DiscCacheAware {
	/**
	 * Both are negative, so neither can be taken for a freed byte count.
	 */
	private final static int INVALID_SIZE = -1;
	private final static int UNAVAILABLE = -2;
	
	private Context _context;
	private FileNameGenerator _fileNameGenerator;


	private ArrayList<CacheLocation> _cacheLocations;

	public MultiStorageDiskCache(ArrayList<CacheLocation> cacheLocations, Context context) {
		this(cacheLocations, DefaultConfigurationFactory.createFileNameGenerator(), context);
	}

	public MultiStorageDiskCache(ArrayList<CacheLocation> cacheLocations, FileNameGenerator fileNameGenerator, Context context) {
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator parameter must be not null!");
		}

		_context = context;
		_fileNameGenerator = fileNameGenerator;
		_cacheLocations = cacheLocations;
				
		
		for (final CacheLocation c : _cacheLocations) {
			calculateCacheSizeAndFillUsageMap(c);
		}
	}

	private void calculateCacheSizeAndFillUsageMap(final CacheLocation cacheLocation) {
		// The scan runs on its own thread, so the constructor returns before sizes are known;
		// until the scan ends the size reads 0 and the usage map is partial.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (cacheLocation.directory == null) {
					cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
				}
				
				if (cacheLocation.directory == null) return;
				
								
				File[] files = cacheLocation.directory.listFiles();
				if (files != null) {
					int size = 0;
					for (File cacheFile : files) {
						size += getSize(cacheFile);
						cacheLocation._lastUsageDates.put(cacheFile, cacheFile.lastModified());
					}
					
					cacheLocation._cacheSize.set(size);
				}
			}
		}).start();
	}

	@Override
	public void put(String key, File file) {
		CacheLocation cacheLocation = getCacheLocation();
		if (cacheLocation == null) return;

		int valueSize = getSize(file);
		int curCacheSize = cacheLocation._cacheSize.get();
		// Evicts until the new file fits: with a max of 100, a current size of 90 and a 30-byte
		// file, files go until the current size is 70 or less. A file that frees 0 bytes still
		// leaves the map, so at worst the loop reaches INVALID_SIZE, and the file is then counted
		// even past the limit.
		while (curCacheSize + valueSize > cacheLocation.maxCacheSize) {
			int freedSize = removeNext(cacheLocation);
			if (freedSize == INVALID_SIZE) break; // cache is empty (have nothing to delete)
			
			if (freedSize == UNAVAILABLE) {
				// The directory is gone, so this retries; getCacheLocation now skips this location
				// because its directory no longer exists.
				put(key, file);
				return;
			}
			curCacheSize = cacheLocation._cacheSize.addAndGet(-freedSize);
		}
		cacheLocation._cacheSize.addAndGet(valueSize);

		Long currentTime = System.currentTimeMillis();
		// Disk timestamp and map entry get the same time, so both give the same eviction order.
		file.setLastModified(currentTime);
		cacheLocation._lastUsageDates.put(file, currentTime);
	}

	@Override
	@Nullable
	public File get(String key) {
		CacheLocation cacheLocation = getCacheLocation();

		File file = null;
		if (cacheLocation != null && cacheLocation.directory != null) {
			// The path comes from the name generator and is not checked for existence; it is still
			// stamped as just used.
			String fileName = _fileNameGenerator.generate(key);
			file = new File(cacheLocation.directory, fileName);
			Long currentTime = System.currentTimeMillis();
			file.setLastModified(currentTime);
			cacheLocation._lastUsageDates.put(file, currentTime);
		}

		return file;
	}

	/**
	 * Deletes the least recently used file of the location and returns its size,
	 * INVALID_SIZE if nothing is tracked, or UNAVAILABLE if the location directory is missing.
	 */
	private int removeNext(CacheLocation cacheLocation) {
		
		if (cacheLocation == null || cacheLocation.directory == null || !cacheLocation.directory.exists()) return UNAVAILABLE;		
		if (cacheLocation._lastUsageDates.isEmpty()) return INVALID_SIZE;

		Set<Map.Entry<File, Long>> entries = cacheLocation._lastUsageDates.entrySet();
		File leastRecentUsedFile = null;
		Long minLastUsages = null;
		
		// Iterating a view of a synchronizedMap needs the map's own lock held.
		synchronized (cacheLocation._lastUsageDates) {
			for (Map.Entry<File, Long> e : entries) {
				// Linear scan for the smallest time: times 5, 3 and 8 pick the file with 3.
				if (leastRecentUsedFile == null) {
					leastRecentUsedFile = e.getKey();
					minLastUsages = e.getValue();
				} else {
					Long lastValueUsage = e.getValue();
					if (lastValueUsage < minLastUsages) {
						minLastUsages = lastValueUsage;
						leastRecentUsedFile = e.getKey();
					}
				}
		
			}
		}

		int fileSize = 0;
		// A file already gone from disk, or one that fails to delete, is just dropped from the map
		// and frees 0 bytes, so eviction moves on to the next file.
		if (leastRecentUsedFile != null) {
			if (leastRecentUsedFile.exists()) {
				fileSize = getSize(leastRecentUsedFile);
				if (!leastRecentUsedFile.delete())
					fileSize = 0;
			}
			cacheLocation._lastUsageDates.remove(leastRecentUsedFile);
		}

		return fileSize;
	}

	protected int getSize(File file) {
		// Lengths above Integer.MAX_VALUE wrap when cast to int.
		return (int) file.length();
	}

	@Override
	public void clear() {
		clear(true);
	}

	public void clear(boolean includeCurrentLocation) {
		CacheLocation currentCacheLocation = getCacheLocation();
		
		for (CacheLocation c : _cacheLocations) {
			// With false, the location that is current now is kept and all the others are emptied.
			if (includeCurrentLocation || c != currentCacheLocation) {
				clearCache(c);
			}
		}
	}
	
	public void clearCache(CacheLocation cacheLocation) {
		if (cacheLocation.directory == null) {
			cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
		}
		
		if (cacheLocation.directory == null) return;
		
		// Counters are reset before deletion; listFiles is null when the path is not a readable
		// directory, and subdirectories go only if they are empty.
		cacheLocation._lastUsageDates.clear();
		cacheLocation._cacheSize.set(0);
	
		File[] files = cacheLocation.directory.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
	
	public CacheLocation getCacheLocation() {
		for (CacheLocation cacheLocation : _cacheLocations) {
			if (cacheLocation.directory == null) {
				cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
			}
			
			// Locations are tried in list order and the first with an existing directory wins, so
			// a storage whose directory exists again becomes current again.
			if (cacheLocation.directory != null && cacheLocation.directory.exists()) {
				return cacheLocation;
			}
		}
		
		return null;
	}
	
	protected File resolveCacheLocationDirectory(CacheLocation cacheLocation) {
		if (cacheLocation.directory == null) {
			File directory = null;
			// Without a storage, the relative path is used as given, and File resolves it against
			// the working directory unless it is absolute.
			if (cacheLocation.cacheDirLocation.getStorage() != null) {
				File rootDir = FileUtils.getStorage(cacheLocation.cacheDirLocation.getStorage(), _context);
				if (rootDir != null && rootDir.exists()) {
					directory = new File(rootDir, cacheLocation.cacheDirLocation.getRelativePath());
				}
			} else {
				directory = new File(cacheLocation.cacheDirLocation.getRelativePath());
			}
			
			// A failed mkdirs is ignored; the path is still returned and cached, and the exists()
			// check in getCacheLocation keeps it out of use.
			if (directory != null && !directory.exists()) {
				try {
					directory.mkdirs();
				} catch (Exception e) {}
			}
			
			return directory;
		} else {
			return cacheLocation.directory;
		}
	}

	public static class CacheLocation {
		/**
		 * Atomic because the background scan and put update it from different threads; it counts
		 * bytes, as maxCacheSize does.
		 */
		private AtomicInteger _cacheSize = new AtomicInteger();
		public FileLocation cacheDirLocation;
		public File directory;
		public int maxCacheSize;
		
		/**
		 * Maps each tracked file to its last-use time, which removeNext scans to pick the file to
		 * evict.
		 */
		private final Map<File, Long> _lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
		
		public CacheLocation(FileLocation cacheDirLocation, int maxCacheSize) {
			this.cacheDirLocation = cacheDirLocation;
			this.maxCacheSize = maxCacheSize;

			directory = null;
		}
	}
}
