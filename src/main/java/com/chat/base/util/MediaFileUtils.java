/*
 * Maps upper-case file extensions to a numeric media type code and a MIME type, and reads the
 * playing time of a media file with MediaMetadataRetriever. The static initializer calls
 * registerType for each extension, which fills the two shared static maps, and then joins the
 * registered extensions into the comma-separated supportedExtensions string. Duration lookups take
 * either a content Uri string or a plain file path. Any failure in those lookups gives 0 instead
 * of an exception.
 */
package com.chat.base.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.utils.SdkVersionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class MediaFileUtils {

    /**
     * Value pairing the numeric type code with its MIME string; registerType creates one for each
     * registered extension.
     */
    public static class MediaFileType {
        public int                 fileType;
        public String              mimeType;

        public MediaFileType(int fileType, String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    public MediaFileUtils() {
        super();
    }

    /**
     * Extension key as registered, in upper case, to MediaFileType; HashMap keys are
     * case-sensitive, so "mp3" finds nothing.
     */
    public static HashMap fileTypes   = new HashMap();
    /**
     * MIME type to type code; a MIME shared by several extensions keeps the code of the last one
     * registered, e.g. "video/mp4" is put by MP4 with 21 and then by M4V with 22, so it ends up as
     * 22.
     */
    public static HashMap mimeTypes    = new HashMap();

    /**
     * When isuri is true the string is parsed as a Uri and resolved through the Context; otherwise
     * it is opened as a file path.
     */
    public static long getDuration(Context context,boolean isuri,String path){
        if(isuri){
            return getDurationFromUri(context,Uri.parse(path));
        }
        return getDurationFromPath(path);
    }

    /**
     * Returns the METADATA_KEY_DURATION value, which is in milliseconds; a missing key makes
     * requireNonNull throw, so the catch returns 0, and the retriever is released in every case.
     */
    public static long getDurationFromUri(Context context,Uri uri){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(context, uri);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(Objects.requireNonNull(duration));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Treats path as a Uri string when SdkVersionUtils.isQ() is true, and as a file path
     * otherwise.
     */
    public static long getDurationForPath(Context context,String path){
        return getDuration(context, SdkVersionUtils.isQ(),path);
    }

    /**
     * Same steps as getDurationFromUri, but the data source is a file path and no Context is
     * needed.
     */
    public static long getDurationFromPath(String path){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(Objects.requireNonNull(duration));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    static {
        // Codes are grouped in ranges: plain audio 1–8, MIDI-like 11–13, video 21–25, images 31–35
        // and playlists 41–43; extensions with the same code share a MIME type.
        registerType("MP3",     1, "audio/mpeg");
        registerType("M4A",     2, "audio/mp4");
        registerType("WAV",     3, "audio/x-wav");
        registerType("AMR",     4, "audio/amr");
        registerType("AWB",     5, "audio/amr-wb");
        registerType("WMA",     6, "audio/x-ms-wma");
        registerType("OGG",     7, "application/ogg");
        registerType("AAC",     8, "audio/aac");

        registerType("MID",     11, "audio/midi");
        registerType("XMF",     11, "audio/midi");
        registerType("RTTTL",   11, "audio/midi");
        registerType("SMF",     12, "audio/sp-midi");
        registerType("IMY",     13, "audio/imelody");

        registerType("MP4",     21, "video/mp4");
        registerType("M4V",     22, "video/mp4");
        registerType("3GP",     23, "video/3gpp");
        registerType("3GPP",    23, "video/3gpp");
        registerType("3G2",     24, "video/3gpp2");
        registerType("3GPP2",   24, "video/3gpp2");
        registerType("WMV",     25, "video/x-ms-wmv");

        registerType("JPG",     31, "image/jpeg");
        registerType("JPEG",    31, "image/jpeg");
        registerType("GIF",     32, "image/gif");
        registerType("PNG",     33, "image/png");
        registerType("BMP",     34, "image/x-ms-bmp");
        registerType("WBMP",    35, "image/vnd.wap.wbmp");

        registerType("M3U",     41, "audio/x-mpegurl");
        registerType("PLS",     42, "audio/x-scpls");
        registerType("WPL",     43, "application/vnd.ms-wpl");

        // Built from fileTypes' keys, so the order follows HashMap iteration, not the order of
        // registration.
        StringBuilder builder = new StringBuilder();

        for (Iterator it = MediaFileUtils.fileTypes.keySet().iterator(); it.hasNext(); ) {

            // Adding the comma only when something is already in the builder avoids a leading
            // comma, e.g. "MP3,M4A,…".
            if (builder.length() > 0)
                builder.append(',');

            builder.append((String) it.next());
        }

        MediaFileUtils.supportedExtensions = builder.toString();
    }

    /**
     * The declaration has no initializer, so the value assigned in the static block above is kept.
     */
    public static String supportedExtensions;

    /**
     * A repeated extension replaces its earlier MediaFileType, and a repeated MIME replaces its
     * earlier code in mimeTypes.
     */
    public static void registerType(String extension, int fileType, String mimeType) {

        fileTypes.put( extension, new MediaFileType(fileType, mimeType));

        mimeTypes.put(mimeType, new Integer(fileType));
    }



}
