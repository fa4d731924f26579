/*
 * Static helpers that resolve files under Android storage roots and read, write, list and delete
 * them, plus a shared registry of lock objects keyed by path. Most operations report failure by
 * returning false, null or an empty list instead of throwing. Callers get a FileLock for an
 * absolute path, synchronize on its monitor around file access, and release it afterwards so the
 * registry entry can be dropped.
 */
package gartevo.io;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FileUtils
{
	/**
	 * Registry entry for one absolute path; usage counts getFileLock calls not yet matched by a
	 * release.
	 */
	public static class FileLock
	{
		public String path;
		public Object monitor	= new Object();
		public int usage		= 0;
	}

	private static HashMap<String, FileLock> _fileLocks = new HashMap<String, FileLock>();

	/**
	 * Returns the same lock object for every File with the same absolute path, so threads share
	 * one monitor; each call must be matched by releaseFileLock.
	 */
	public static FileLock getFileLock(File file)
	{
		synchronized (_fileLocks)
		{
			String path = file.getAbsolutePath();
			FileLock lock = _fileLocks.get(path);

			if (lock == null)
			{
				lock = new FileLock();
				lock.path = path;
				_fileLocks.put(path, lock);
			}

			lock.usage++;
			return lock;
		}
	}

	/**
	 * Decrements under the registry lock; at zero the entry is dropped, so a later getFileLock
	 * creates a fresh object.
	 */
	public static void releaseFileLock(FileLock lock)
	{
		synchronized (_fileLocks)
		{
			lock.usage--;

			if (lock.usage == 0)
				_fileLocks.remove(lock.path);
		}
	}

	public static File getStorage(AndroidStorage storage, Context context)
	{
		switch (storage)
		{
		case CACHE_DIR:
			return context.getCacheDir();
		case EXTERNAL_CACHE_DIR:
			return context.getExternalCacheDir();
		case EXTENRAL_FILES_DIR:
			return context.getExternalFilesDir("");
		case EXTERNAL_STORAGE_DIR:
			return Environment.getExternalStorageDirectory();
		}

		return null;
	}

	/**
	 * Yields null when the context is missing or the chosen root is unavailable, such as external
	 * storage returning no directory.
	 */
	public static File getFile(AndroidStorage storage, String path, Context context)
	{
		File root = null;

		if (context != null)
			root = getStorage(storage, context);

		if (root != null)
		{
			return new File(root.getAbsolutePath(), path);
		}
		else
			return null;
	}

	public static boolean fileExists(File file)
	{
		if (file != null && file.exists())
			return true;

		return false;
	}

	/**
	 * Creates missing parent folders first; an existing file is opened in append mode, otherwise a
	 * new file is written from the start.
	 */
	public static boolean appendData(File file, byte[] data)
	{
		try
		{
			File destinationFolder = file.getParentFile();

			if (!destinationFolder.exists())
				destinationFolder.mkdirs();

			FileOutputStream out;

			if (file.exists())
				out = new FileOutputStream(file, true);
			else
				out = new FileOutputStream(file, false);

			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}

			return true;
		}
		catch (Exception exception)
		{
			Log.i("", "Error when writing to file: " + exception);
		}

		return false;
	}

	/**
	 * Replaces any existing content because the stream is opened without append; errors are logged
	 * and reported as false.
	 */
	public static boolean writeData(File file, byte[] data)
	{
		try
		{
			File destinationFolder = file.getParentFile();

			if (!destinationFolder.exists())
				destinationFolder.mkdirs();

			if (!file.exists())
				file.createNewFile();

			FileOutputStream out;

			out = new FileOutputStream(file);
			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}

			return true;
		}
		catch (Exception exception)
		{
			Log.i("", "Error when writing to file: " + exception);
		}

		return false;
	}

	/**
	 * Sizes the buffer from the stream's available byte count and reads once; a missing file or
	 * any exception gives null.
	 */
	public static byte[] readData(File file)
	{
		if (file != null && file.exists())
		{
			try
			{
				FileInputStream fin = new FileInputStream(file);
				byte[] data;
				try
				{
					data = new byte[fin.available()];
					fin.read(data);
				}
				finally
				{
					fin.close();
				}

				return data;
			}
			catch (Exception ex)
			{
				return null;
			}
		}

		return null;
	}

	public static FileInputStream open(File file)
	{
		if (file != null && file.exists())
		{
			try
			{
				return new FileInputStream(file);
			}
			catch (Exception ex)
			{
				return null;
			}
		}

		return null;
	}

	public static void remove(File file)
	{
		if (file != null && file.exists())
		{
			file.delete();

			Log.i("", "File " + file.getAbsolutePath() + " removed.");
		}
	}

	/**
	 * Collects only regular files; directories are descended into when recursive is true and
	 * skipped otherwise. A missing path, a non-directory or an empty folder gives an empty list.
	 */
	public static ArrayList<File> listFiles(File file, Boolean recursive)
	{
		if ((file.exists() && file.isDirectory()))
		{
			File[] files = file.listFiles();

			if (files != null && files.length > 0)
			{
				ArrayList<File> list = new ArrayList<File>();

				for (int i = 0; i < files.length; i++)
				{
					File fi = files[i];

					if (fi.isDirectory())
					{
						list.remove(fi);

						if (recursive)
						{
							ArrayList<File> subFiles = FileUtils.listFiles(fi, recursive);

							for (File subFile : subFiles)
								list.add(subFile);
						}
					}
					else
						list.add(fi);
				}

				return list;
			}
		}

		return new ArrayList<File>();
	}

	public static boolean isFileEmpty(File file)
	{
		if (file == null)
			return true;

		if (!file.exists())
			return true;

		if (file.length() <= 0)
			return true;
		
		return false;
	}

	/**
	 * Deletes children depth-first and returns false at the first failure; a plain file is deleted
	 * directly.
	 */
	public static boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			if (children == null)
				return false;
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
					return false;
			}
		}
		return dir.delete();
	}
}
