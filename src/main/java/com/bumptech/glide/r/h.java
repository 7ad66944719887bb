package com.bumptech.glide.r;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After mark(readlimit), reads and skips are limited to readlimit bytes until reset().
 * Integer.MIN_VALUE in b means there is no limit.
 */
public class h extends FilterInputStream {
    private int b = Integer.MIN_VALUE;

    public h(InputStream in) {
        super(in);
    }

    /**
     * Returns how many bytes may be taken: -1 when the budget is 0, the full request when there is
     * no limit or it fits, otherwise the remaining budget. For example, a budget of 5 and a
     * request of 8 gives 5.
     */
    private long b(long requested) {
        long returned;
        if (this.b == 0) {
            returned = -1;
        } else if (this.b == Integer.MIN_VALUE || requested <= this.b) {
            returned = requested;
        } else {
            returned = this.b;
        }
        return returned;
    }

    private void h(long read) {
        // End of stream (-1) leaves the budget untouched.
        if (this.b != Integer.MIN_VALUE && read != -1L) {
            this.b = ((int) (this.b - read));
        }
    }

    @Override
    public int available()
            throws IOException {
        if (this.b == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(this.b, super.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        // Reading past readlimit may invalidate the mark, so the budget is capped at that limit.
        this.b = readlimit;
    }

    @Override
    public int read()
            throws IOException {
        if (b(1L) == -1L) {
            return -1;
        }
        int read = super.read();
        h(1L);
        return read;
    }

    @Override
    public synchronized void reset()
            throws IOException {
        super.reset();
        // After reset the budget no longer applies.
        this.b = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount)
            throws IOException {
        long toSkip = b(byteCount);
        if (toSkip == -1L) {
            // skip reports a count, so an exhausted budget gives 0 rather than -1.
            return 0L;
        }
        long skipped = super.skip(toSkip);
        h(skipped);
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        // The cast cannot overflow: b() returns byteCount, the int budget, or -1.
        int toRead = (int) b(byteCount);
        if (toRead == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, toRead);
        h(read);
        return read;
    }
}
