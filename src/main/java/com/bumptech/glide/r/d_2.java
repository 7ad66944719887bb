package com.bumptech.glide.r;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Wraps another stream so that read and skip never throw. An IOException is stored for
 * getException() to return, while close, available, mark and reset still throw. Instances are
 * pooled.
 */
public class d_2 extends InputStream {
    /**
     * Shared pool of wrappers. Every access synchronizes on the queue itself.
     */
    private static final Queue<d_2> QUEUE = com.bumptech.glide.util.Util.createQueue(0);
    private InputStream wrapped;
    private IOException exception;

    d_2() {
    }

    /**
     * Reuses a pooled wrapper if one is free. Callers should call release() when done so the
     * wrapper goes back to the pool.
     */
    public static d_2 obtain(InputStream other) {
        d_2 result;
        synchronized (QUEUE) {
            result = QUEUE.poll();
        }
        if (result == null) {
            result = new d_2();
        }
        result.setInputStream(other);
        return result;
    }

    @Override
    public int available()
            throws IOException {
        return wrapped.available();
    }

    public IOException getException() {
        return exception;
    }

    @Override
    public void close()
            throws IOException {
        wrapped.close();
    }

    public void release() {
        // Both fields are cleared before the wrapper is offered back, so a pooled wrapper holds no
        // stream and no stale error. It must not be used after this call.
        exception = null;
        wrapped = null;
        synchronized (QUEUE) {
            QUEUE.offer(this);
        }
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            // A failed read returns -1, the same as end of stream. Callers check getException() to
            // tell the two apart.
            this.exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset()
            throws IOException {
        wrapped.reset();
    }

    void setInputStream(InputStream other) {
        wrapped = other;
    }

    @Override
    public long skip(long byteCount) {
        long result = 0L;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            // A failed skip reports 0 bytes skipped.
            this.exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int result = -1;
        try {
            result = wrapped.read(buffer, offset, length);
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int result = -1;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }
}
