/*
 * Reads US-ASCII lines ending in \n from a file stream through an 8192-byte buffer, where pos and
 * end mark the bytes not yet consumed. Both readLine and close lock on the input stream, and a
 * null buffer marks the reader as closed. A line found whole in the buffer is cut straight out of
 * it; a longer one is gathered in an f buffer across refills.
 */
package io.cache;

import I0.f;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buffer;
    public int end;
    public final InputStream input;
    public int pos;

    public LineReader(FileInputStream input, Charset charset) {
        if (charset == null) {
            // throw null raises a NullPointerException for a null charset.
            throw null;
        }
        // Only US-ASCII is accepted.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.input = input;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.input) {
            // The null check makes a second close a no-op and makes any later readLine throw.
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }
        }
    }

    public final String readLine() throws IOException {
        int i;
        synchronized (this.input) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Refills only once every buffered byte is consumed; stream end before the first byte
            // of a new line gives EOFException.
            if (this.pos >= this.end) {
                byte[] bytes = this.buffer;
                int count = this.input.read(bytes, 0, bytes.length);
                if (count == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = count;
            }
            for (int index = this.pos; index != this.end; index++) {
                if (this.buffer[index] == 10) {
                    int start = this.pos;
                    int lineEnd = index;
                    if (index != start) {
                        int prev = index - 1;
                        // A \r just before the \n is dropped from the line: for bytes "ab\r\n" at
                        // pos 0, the \n is at 3, lineEnd becomes 2, "ab" is returned and pos moves
                        // to 4.
                        if (this.buffer[prev] == 13) {
                            lineEnd = prev;
                        }
                    }
                    String str = new String(this.buffer, start, lineEnd - start, this.charset.name());
                    this.pos = index + 1;
                    return str;
                }
            }
            // No \n among the buffered bytes: they are copied out with 80 bytes of headroom and
            // the buffer is refilled until one appears.
            f lineBuffer = new f(this, (this.end - this.pos) + 80);
            while (true) {
                byte[] bytes = this.buffer;
                int start = this.pos;
                lineBuffer.write(bytes, start, this.end - start);
                this.end = -1;
                byte[] target = this.buffer;
                int count = this.input.read(target, 0, target.length);
                // Stream end in the middle of a line throws EOFException, so a last line without a
                // trailing \n is never returned.
                if (count == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = count;
                for (i = 0; i != this.end; i++) {
                    if (this.buffer[i] == 10) {
                        int lineStart = this.pos;
                        if (i != lineStart) {
                            lineBuffer.write(this.buffer, lineStart, i - lineStart);
                        }
                        this.pos = i + 1;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }
}
