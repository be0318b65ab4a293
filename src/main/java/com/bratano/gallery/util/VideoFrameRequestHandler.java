/*
 * Picasso request handler that decodes a still frame from a local video file. It claims any URI
 * with the videoframe scheme. It reads the file path from the URI path and the frame time from the
 * fragment, then returns the frame as a bitmap loaded from disk.
 */
package com.bratano.gallery.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bratano.gallery.logging.Log2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;

public class VideoFrameRequestHandler extends RequestHandler {

    private static final String logTag = VideoFrameRequestHandler.class.getSimpleName();

    static final String SCHEME_VIDEO_FRAME = "videoframe";

    @Override
    public boolean canHandleRequest(Request data) {
        // The scheme comparison ignores case, so VIDEOFRAME matches as well.
        if (SCHEME_VIDEO_FRAME.equalsIgnoreCase(data.uri.getScheme()))
            return true;
        else
            return false;
    }

    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        final String filePath = data.uri.getPath();
        // The fragment holds the time in microseconds, as written by
        // MediaUtils.buildVideoFrameUri.
        final String offset = data.uri.getFragment();
        if (new File(filePath).exists()) {
            Log2.debug(logTag, "Load first frame for uri: " + data.uri + ", path: " + filePath + ", offset: " + offset);
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                // Long.parseLong throws NumberFormatException for a missing or non-numeric
                // fragment, and the finally block still releases the retriever. With a single
                // argument, the retriever returns a frame at or near that time, not necessarily
                // the exact frame.
                final Bitmap frameAtTime = retriever.getFrameAtTime(Long.parseLong(offset));
                return new RequestHandler.Result(frameAtTime, Picasso.LoadedFrom.DISK);
            } finally {
                retriever.release();
            }
        } else {
            // A missing file fails the request with IOException, which Picasso reports through the
            // callback's onError.
            throw new IOException("File not found");
        }
    }
}
