package gartevo.net;

/**
 * Status of a DownloadRequest; every request is created PENDING.
 */
public enum DownloadRequestStatus
{
	PENDING
}
