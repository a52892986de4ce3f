/*
 * Stand-in for ExoPlayer (com.google.android.exoplayer2, not served by any registry): reads an MP4's boxes: the duration from moov/mvhd, the picture size from the first video moov/trak/tkhd. Nothing is decoded.
 */
package com.google.android.exoplayer2.extractor;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * ExoPlayer's DefaultExtractorsFactory has no extract method: it creates extractors for many
 * containers (MP4, Matroska, MP3, TS and others) that also demux samples, while this only reads an
 * MP4's header.
 */
public class DefaultExtractorsFactory implements ExtractorsFactory {

    @Override
    public long[] extract(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        long[] result = {-1, 0, 0};
        readBoxes(in, Long.MAX_VALUE, result, true);
        if (result[0] < 0) {
            throw new IOException("no MP4 movie header");
        }
        return result;
    }

    /** Reads boxes up to limit bytes; returns false once the movie box was read (nothing more needed). */
    private boolean readBoxes(DataInputStream in, long limit, long[] result, boolean top) throws IOException {
        long read = 0;
        while (read < limit) {
            long size;
            String type;
            try {
                size = in.readInt() & 0xFFFFFFFFL;
            } catch (EOFException e) {
                if (top) {
                    return false;
                }
                throw e;
            }
            byte[] name = new byte[4];
            in.readFully(name);
            type = new String(name, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = limit == Long.MAX_VALUE ? Long.MAX_VALUE : limit - read;
            }
            long body = size - header;
            if ("moov".equals(type) || "trak".equals(type)) {
                readBoxes(in, body, result, false);
                if ("moov".equals(type)) {
                    return false;
                }
            } else if ("mvhd".equals(type)) {
                int version = in.readUnsignedByte();
                skip(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                result[0] = timescale == 0 ? 0 : duration * 1000 / timescale;
                skip(in, body - 4 - (version == 1 ? 16 : 8) - 4 - (version == 1 ? 8 : 4));
            } else if ("tkhd".equals(type)) {
                int version = in.readUnsignedByte();
                int fields = 3 + (version == 1 ? 32 : 20) + 8 + 8 + 36;
                skip(in, fields);
                long width = (in.readInt() & 0xFFFFFFFFL) >> 16;
                long height = (in.readInt() & 0xFFFFFFFFL) >> 16;
                if (result[1] == 0 && width > 0 && height > 0) {
                    result[1] = width;
                    result[2] = height;
                }
                skip(in, body - 1 - fields - 8);
            } else {
                skip(in, body);
            }
            read += size;
        }
        return true;
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                n = 1;
            }
            count -= n;
        }
    }
}
