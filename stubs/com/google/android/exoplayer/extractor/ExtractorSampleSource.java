// Stand-in for ExoPlayer r1's extractor sample source: opens its URI through the data source and reads it in pieces
// of the allocator's size; it extracts nothing.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;

import java.io.IOException;
import java.io.InputStream;

public class ExtractorSampleSource implements SampleSource
{
    private final Uri _uri;
    private final DefaultHttpDataSource _dataSource;
    private final byte[] _buffer;

    private InputStream _stream;

    /**
     * The buffer size is accepted and unused: read pieces are dropped.
     */
    public ExtractorSampleSource(Uri uri, DefaultHttpDataSource dataSource, DefaultAllocator allocator, int requestedBufferSize)
    {
        _uri = uri;
        _dataSource = dataSource;
        _buffer = allocator.allocate();
    }

    @Override
    public void open() throws IOException
    {
        _stream = _dataSource.open(_uri);
    }

    @Override
    public boolean read() throws IOException
    {
        return _stream.read(_buffer) != -1;
    }

    @Override
    public void close()
    {
        _dataSource.close();
    }
}
