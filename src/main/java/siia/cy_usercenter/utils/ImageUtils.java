/*
 * Turns a camera file, a bitmap or a gallery URI into a Base64 string. The file and URI paths
 * first decode only the image bounds and ask ImageTool for a sample size that fits 1024 by 1024.
 * They then decode the real pixels at that reduced size. Every path ends in toBase64, which
 * compresses at quality 80 and encodes with no line breaks.
 */
package siia.cy_usercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.InputStream;

import siia.utils.ImageTool;

/**
 * Turns a photo into a Base64 JPEG string for upload, downscaled to about 1024 px.
 */
public class ImageUtils
{
    private static final int MAXSIZE = 1024;
    private static final int QUALITY = 80;

    /** 拍照的图片 */
    public static String getPicFromTake(String pPath) throws Exception
    {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, and the
            // sample-size calculation reads those values.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pPath, options);
            options.inSampleSize = ImageTool.calculateInSampleSize(options, MAXSIZE, MAXSIZE);
            options.inJustDecodeBounds = false;
            return toBase64(BitmapFactory.decodeFile(pPath, options));
    }

    public static String getPicFromTake(Bitmap pBitmap)
    {
            // A null bitmap yields an empty string rather than an exception.
            return pBitmap == null ? "" : toBase64(pBitmap);
    }

    /** 相册的图片 */
    public static String getPicFromStore(Context pContext, Uri pUri) throws Exception
    {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream _stream = pContext.getContentResolver().openInputStream(pUri);
            BitmapFactory.decodeStream(_stream, null, options);
            _stream.close();
            options.inSampleSize = ImageTool.calculateInSampleSize(options, MAXSIZE, MAXSIZE);
            options.inJustDecodeBounds = false;
            // The stream consumed by the bounds pass cannot be rewound, so the URI is opened a
            // second time for the real decode.
            _stream = pContext.getContentResolver().openInputStream(pUri);
            Bitmap _bitmap = BitmapFactory.decodeStream(_stream, null, options);
            _stream.close();
            return toBase64(_bitmap);
    }

    private static String toBase64(Bitmap pBitmap)
    {
            return Base64.encodeToString(ImageTool.bitmapToBytes(pBitmap, QUALITY), Base64.NO_WRAP);
    }
}
