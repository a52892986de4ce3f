/*
 * Streams a file as an OkHttp request body while reporting upload progress. writeTo copies the
 * file to the sink in chunks, posting a progress task to the main-thread handler for each chunk,
 * then posts one completion task calling onFinish or onError. With a null listener nothing is
 * posted.
 */
package com.vallezo.android.sdk.data.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody
{
    private File mFile;
    private ProgressRequestBody.UploadCallbacks mListener;
    private String mediaType;

    /**
     * One progress task is posted per read, and each read fills at most this many bytes.
     */
    private static final int bufferSize=2048;

    public interface UploadCallbacks
    {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File pfile, final String mediatype, final UploadCallbacks listener)
    {
        mFile = pfile;
        mListener = listener;
        mediaType = mediatype;
    }

    @Override
    public MediaType contentType()
    {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // Length is sampled once; both the percentages and the success check compare against it.
        long fileLength = mFile.length();
        byte[] buffer = new byte[bufferSize];
        FileInputStream in = new FileInputStream(mFile);
        long upload = 0;

        Handler handler = new Handler(Looper.getMainLooper());
        try
        {
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                //update progress on UI thread
                if (mListener != null)
                {
                    // Posted before the chunk is counted, so values lag one chunk: a 5000-byte
                    // file reads 2048, 2048, 904 and reports 0, 40, 81, not 100.
                    handler.post(new ProgressUpdateTask(upload, fileLength));
                }
                upload += read;
                sink.write(buffer, 0, read);
            }
        }
        finally
        {
            if (mListener != null)
            {
                // Runs even when reading or writing throws; a short copy or an empty file gives
                // onError. Queued after all progress tasks, so it runs last.
                if (upload == 0 || upload < fileLength)
                {
                    handler.post(new CompletionTask(false));
                }
                else
                {
                    handler.post(new CompletionTask(true));
                }
            }
            in.close();
        }
    }

    /**
     * Holds a snapshot of the counts; integer division truncates the percentage.
     */
    private class ProgressUpdateTask implements Runnable
    {
        private long totalLength;
        private long bytesWritten;

        public ProgressUpdateTask(long bytes, long length)
        {
            bytesWritten = bytes;
            totalLength = length;
        }

        public void run()
        {
            mListener.onProgressUpdate((int)(100 * bytesWritten / totalLength));
        }
    }

    private class CompletionTask implements Runnable
    {
        private boolean isSuccess;

        public CompletionTask(boolean isSuccess)
        {
            this.isSuccess = isSuccess;
        }

        public void run()
        {
            if (isSuccess)
            {
                mListener.onFinish();
            }
            else
            {
                mListener.onError();
            }
        }
    }
}
