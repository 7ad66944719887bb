/*
 * Wraps a stream and, once mark is called, keeps a byte budget equal to the mark limit, so callers
 * cannot read or skip past the point that reset can return to. Every read and skip first asks
 * getBytesToRead how much it may take, then subtracts what the wrapped stream actually delivered.
 */
package com.bumptech.glide.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After mark(readlimit), reads and skips are limited to readlimit bytes until reset().
 * Integer.MIN_VALUE in availableBytes means there is no limit.
 */
public class h extends FilterInputStream {
    private int availableBytes = Integer.MIN_VALUE;

    public h(InputStream in) {
        super(in);
    }

    /**
     * Example: after mark(10) and a 4-byte read the budget is 6. A request for 8 is cut to 6, a
     * request for 3 passes unchanged, and once the budget reaches 0 the result is -1 to signal end
     * of data.
     */
    private long getBytesToRead(long requested) {
        long returned;
        if (this.availableBytes == 0) {
            returned = -1;
        } else if (this.availableBytes == Integer.MIN_VALUE || requested <= this.availableBytes) {
            returned = requested;
        } else {
            returned = this.availableBytes;
        }
        return returned;
    }

    private void updateAvailableBytesAfterRead(long read) {
        // An end-of-stream result of -1 must not be subtracted, or it would raise the budget by
        // one.
        if (this.availableBytes != Integer.MIN_VALUE && read != -1L) {
            this.availableBytes = ((int) (this.availableBytes - read));
        }
    }

    @Override
    public int available()
            throws IOException {
        if (this.availableBytes == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(this.availableBytes, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        this.availableBytes = readlimit;
    }

    @Override
    public int read()
            throws IOException {
        if (getBytesToRead(1L) == -1L) {
            return -1;
        }
        int read = super.read();
        updateAvailableBytesAfterRead(1L);
        return read;
    }

    @Override
    public synchronized void reset()
            throws IOException {
        super.reset();
        this.availableBytes = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount)
            throws IOException {
        long toSkip = getBytesToRead(byteCount);
        if (toSkip == -1L) {
            // Returns 0 rather than -1 because skip reports a byte count, not end of stream.
            return 0L;
        }
        long skipped = super.skip(toSkip);
        updateAvailableBytesAfterRead(skipped);
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        // The cast cannot overflow: getBytesToRead returns byteCount, the int budget, or -1.
        int toRead = (int) getBytesToRead(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, toRead);
        updateAvailableBytesAfterRead(read);
        return read;
    }
}
