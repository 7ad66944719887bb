package com.bumptech.glide.r;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps another stream so that read and skip never throw. An IOException is stored for b() to
 * return, while close, available, mark and reset still throw. Instances are pooled.
 */
public class d_2 extends InputStream {
    /**
     * Shared pool of wrappers. Every access synchronizes on the queue itself.
     */
    private static final Queue<d_2> d = com.bumptech.glide.util.Util.createQueue(0);
    private InputStream b;
    private IOException c;

    d_2() {
    }

    /**
     * Reuses a pooled wrapper if one is free. Callers should call m() when done so the wrapper
     * goes back to the pool.
     */
    public static d_2 h(InputStream other) {
        d_2 result;
        synchronized (d) {
            result = d.poll();
        }
        if (result == null) {
            result = new d_2();
        }
        result.s(other);
        return result;
    }

    @Override
    public int available()
            throws IOException {
        return b.available();
    }

    public IOException b() {
        return c;
    }

    @Override
    public void close()
            throws IOException {
        b.close();
    }

    public void m() {
        // Both fields are cleared before the wrapper is offered back, so a pooled wrapper holds no
        // stream and no stale error. It must not be used after this call.
        c = null;
        b = null;
        synchronized (d) {
            d.offer(this);
        }
    }

    @Override
    public void mark(int readlimit) {
        b.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return b.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = b.read(buffer);
        } catch (IOException e) {
            // A failed read returns -1, the same as end of stream. Callers check b() to tell the
            // two apart.
            this.c = e;
        }
        return result;
    }

    @Override
    public synchronized void reset()
            throws IOException {
        b.reset();
    }

    void s(InputStream other) {
        b = other;
    }

    @Override
    public long skip(long byteCount) {
        long result = 0L;
        try {
            result = b.skip(byteCount);
        } catch (IOException e) {
            // A failed skip reports 0 bytes skipped.
            this.c = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int result = -1;
        try {
            result = b.read(buffer, offset, length);
        } catch (IOException e) {
            this.c = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = b.read();
        } catch (IOException e) {
            this.c = e;
        }
        return result;
    }
}
