// Stand-in for ExoPlayer r1's buffer allocator: gives the size of the pieces a sample source reads at a time.
package com.google.android.exoplayer.upstream;

public class DefaultAllocator
{
    private final int _individualAllocationSize;

    public DefaultAllocator(int individualAllocationSize)
    {
        _individualAllocationSize = individualAllocationSize;
    }

    public byte[] allocate()
    {
        return new byte[_individualAllocationSize];
    }
}
