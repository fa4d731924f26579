package gartevo.io;

/**
 * The storage roots FileUtils.getStorage resolves: the app's cache dir, its external cache dir,
 * its external files dir and the external storage root.
 */
public enum AndroidStorage
{
	CACHE_DIR, EXTERNAL_CACHE_DIR, EXTENRAL_FILES_DIR, EXTERNAL_STORAGE_DIR
}
