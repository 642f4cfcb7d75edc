/*
 * Loads image files into bitmaps, re-encodes them and copies images to files. Each loader first
 * reads only the image bounds with decodeBounds. It then picks a power-of-two sample size with
 * calculateInSampleSize, decodes, and passes the result through rotateBitmapByExif so EXIF
 * rotation is applied. copyUriToFile resolves a content Uri to a file path when it can and falls
 * back to a stream copy for Google Photos content. compressImageFile rewrites a JPEG in place,
 * while saveCompressedImage writes to a temp file before handing off to the encrypted path.
 */
package com.bradarex.customworkflow.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import citrix.android.content.ContentResolver;

import com.pelvaro.commons.logger.Logger;
import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.database.ImageQuality;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * The class contains utility methods for images
 */

@SuppressWarnings("WeakerAccess")

public class ImageUtils {
    private static final Logger logger = Logger.getLogger(ImageUtils.class);

    /**
     * Decodes at the largest power-of-two reduction that still keeps both sides at or above the
     * requested size, then applies the EXIF rotation.
     */
    public static Bitmap loadScaledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        ImageUtils.decodeBounds(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The bounds pass left this flag true, and with it set decodeFile returns no pixels.
        options.inJustDecodeBounds = false;
        return rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath, options));
    }

    /**
     * Keeps the aspect ratio by deriving the height from the width. For example, a 4000x3000 image
     * with reqWidth 1000 gives a ratio of 4.0 and a reqHeight of 750, which gives a sample size of
     * 4 and a decoded image of 1000x750.
     */
    public static Bitmap loadBitmapForWidth(String filePath, int reqWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        ImageUtils.decodeBounds(filePath, bounds);

        int reqHeight;
        if (bounds.outWidth > reqWidth) {
            float ratio = (float) bounds.outWidth / (float) reqWidth;
            reqHeight = (int) (bounds.outHeight / ratio);
        } else {
            reqWidth = bounds.outWidth;
            reqHeight = bounds.outHeight;
        }

        bounds.inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight);
        bounds.inJustDecodeBounds = false;

        return rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath, bounds));
    }

    /**
     * Mirrors loadBitmapForWidth with height as the fixed side: the width is scaled by the same
     * ratio that brings the height down to reqHeight.
     */
    public static Bitmap loadBitmapForHeight(String filePath, int reqHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        ImageUtils.decodeBounds(filePath, bounds);

        int reqWidth;
        if (bounds.outHeight > reqHeight) {
            float ratio = (float) bounds.outHeight / (float) reqHeight;
            reqWidth = (int) (bounds.outWidth / ratio);
        } else {
            reqWidth = bounds.outWidth;
            reqHeight = bounds.outHeight;
        }
        bounds.inSampleSize = calculateInSampleSize(bounds, reqWidth, reqHeight);
        bounds.inJustDecodeBounds = false;

        return rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath, bounds));
    }

    /**
     * With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns null.
     * The flag is left true, so callers must clear it before a real decode.
     */
    public static Bitmap decodeBounds(String filePath, BitmapFactory.Options bounds) {
        bounds.inJustDecodeBounds = true;
        return BitmapFactory.decodeFile(filePath, bounds);
    }

    public static Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * The result is 1 unless a side exceeds the request. Otherwise it doubles while both halved
     * sides divided by the current value stay at or above the request, so the decoded size never
     * drops below it. For 4000x3000 with a request of 1000x750: halves 2000 and 1500 give 1 to 2
     * to 4, then 1500/4=375 < 750 stops at 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options bounds, int reqWidth, int reqHeight) {
        final int height = bounds.outHeight;
        final int width = bounds.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /*
        Method to copy a file(image) from a Uri to a given path. Only local files or cloud image
        like Google photos is supported
     */
    public static boolean copyUriToFile(Uri sourceUri, Uri targetUri, Context context) {
        // Stays false when either Uri is null.
        boolean isSuccess = false;
        if (sourceUri != null && targetUri != null) {
            String sourcePathString;
            // On API 19 to 22 the path comes from DocumentPathUtils; otherwise the content
            // resolver is queried for the file's data column.
            boolean isKitKatToLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
            if (isKitKatToLollipop) {
                sourcePathString = DocumentPathUtils.getPath(context, sourceUri);
            } else {
                sourcePathString = getFilePathFromUri(sourceUri, context);
            }

            // A resolved path is copied directly as a file. A null path falls back to the stream
            // copy, which accepts only Google Photos content URIs. The target Uri string is used
            // as the destination file path.
            if (sourcePathString != null) {
                isSuccess = copyFile(sourcePathString, targetUri.toString());
            } else {
                isSuccess = copyCloudImage(sourceUri.toString(), targetUri.toString(), context);
            }
        }

        return isSuccess;
    }

    //copy local file
    private static boolean copyFile(String sourcePath, String destinationPath) {
        // Starts true; only an exception clears it.
        boolean isSuccess = true;

        FileInputStream in = null;
        FileOutputStream os = null;
        BufferedInputStream bin = null;
        BufferedOutputStream bos = null;

        File file = new File(destinationPath);
        try {
            in = new FileInputStream(sourcePath);
            // Opened with append false, so an existing destination is truncated.
            os = new FileOutputStream(file, false);
            bin = new BufferedInputStream(in);
            bos = new BufferedOutputStream(os);
            // Copies in 1 KB chunks until read returns -1.
            byte data[] = new byte[1024];
            int count = bin.read(data);
            while (count != -1) {
                bos.write(data, 0, count);
                count = bin.read(data);
            }
            bos.flush();
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isSuccess = false;
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(os);
            StreamUtils.closeQuietly(bin);
            StreamUtils.closeQuietly(bos);
        }
        return isSuccess;
    }

    //copy cloud image
    private static boolean copyCloudImage(String sourcePathString, String destinationPathString, Context context) {
        boolean isSuccess = true;
        // Any other source string returns false without opening anything.
        if (sourcePathString.startsWith("content://com.google.android.apps.photos.content")) {

            FileOutputStream os = null;
            BufferedOutputStream bos = null;
            InputStream inputStream = null;
            BufferedInputStream bin = null;
            try {
                inputStream = ContentResolver.openInputStream(citrix.android.content.Context.getContentResolver(context), Uri.parse(sourcePathString));
                // If the resolver returns no stream, nothing is written and isSuccess stays true.
                if (inputStream != null) {
                    os = new FileOutputStream(destinationPathString);
                    bos = new BufferedOutputStream(os);
                    bin = new BufferedInputStream(inputStream);

                    byte data[] = new byte[1024];
                    int count = bin.read(data);
                    while (count != -1) {
                        bos.write(data, 0, count);
                        count = bin.read(data);
                    }
                    bos.flush();
                    os.flush();
                }
            } catch (IOException e) {
                isSuccess = false;
                logger.error("Forms", "Failed to copy image from cloud to local. Error: " + e.getMessage());
            } finally {
                StreamUtils.closeQuietly(inputStream);
                StreamUtils.closeQuietly(os);
                StreamUtils.closeQuietly(bin);
                StreamUtils.closeQuietly(bos);
            }
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Returns uri.getPath() when the query gives no cursor. Otherwise it returns the data column
     * of the first row, or null when the cursor is empty or lacks that column; null sends
     * copyUriToFile to the cloud copy.
     */
    private static String getFilePathFromUri(Uri uri, Context context) {
        String filePath = null;
        Cursor sharedFileCursor = ContentResolver.query(citrix.android.content.Context.getContentResolver(context), uri, null, null, null, null);
        if (sharedFileCursor == null) {
            filePath = uri.getPath();
        } else {
            try {
                int dataIndex = sharedFileCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                if (sharedFileCursor.moveToFirst() && dataIndex >= 0) {
                    filePath = sharedFileCursor.getString(dataIndex);
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the row throws.
                sharedFileCursor.close();
            }
        }
        return filePath;
    }

    /**
     * Returns null for a null bitmap; otherwise it returns a filtered copy at exactly the given
     * size, which may change the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {

        Bitmap scaledBitmap = null;

        if (bitmap != null) {
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return scaledBitmap;
    }

    /**
     * Only the 90, 180 and 270 degree EXIF orientations rotate. Normal, mirrored or transposed
     * values, or a failure to read EXIF, leave rotate at 0, and the input bitmap is returned
     * unchanged.
     */
    private static Bitmap rotateBitmapByExif(String filePath, Bitmap bitmap) {
        int rotate = 0;
        try {
            File imageFile = new File(filePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                       ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            logger.e("ViewEngine", "Image orientation is " + rotate);
        } catch (Exception e) {
            logger.error("ViewEngine", "Image rotation failed while saving the image.");
            e.printStackTrace();
        }

        WeakReference<Bitmap> bitmapImage = null;
        if (rotate != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Rotation makes a new bitmap; the input bitmap is not recycled here.
            bitmapImage = new WeakReference<>(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false));
        } else {
            bitmapImage = new WeakReference<>(bitmap);
        }

        return bitmapImage.get();
    }


    /**
     * Decodes at full resolution (sample size 1), applies the EXIF rotation and overwrites the
     * same file as JPEG. Quality is 100 for HIGH, 30 for LOW and 50 for any other value.
     */
    public static void compressImageFile(String filePath, ImageQuality quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeBounds(filePath, options);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        int jpegQuality = 50;
        switch (quality) {
            case HIGH:
                jpegQuality = 100;
                break;
            default:
                break;
            case LOW:
                jpegQuality = 30;
                break;
        }
        Bitmap bitmap = rotateBitmapByExif(filePath, BitmapFactory.decodeFile(filePath, options));
        File compressedImageFile = new File(filePath);

        FileOutputStream out = null;

        try {
            boolean exists = compressedImageFile.exists();
            // createNewFile runs only when the file is missing.
            boolean isFileCreated = exists || compressedImageFile.createNewFile();

            // A file that cannot be decoded yields a null bitmap, so the file is left untouched
            // and only an error is logged.
            if (isFileCreated && bitmap != null) {

                out = new FileOutputStream(compressedImageFile);

                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);
            } else {
                logger.error("ViewEngine", "File creation for compressed image failed.");
            }
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("ViewEngine", "File creation for compressed image failed due to " +
                    "IO Exception");
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Returns the encrypted path of filePath when both the JPEG write at quality 30 and the copy
     * succeed, and null otherwise.
     */
    public static String saveCompressedImage(String filePath, Bitmap compressedBitmap) {
        String filename = null;
        File compressedImageFile = new File(filePath);
        //The bitmap is first saved at a temp location and then handed over to the
        //encrypted path of the original file
        String tempFileName = StoragePaths.getThumbsTempPath() + compressedImageFile.getName()
                + "temp";

        FileOutputStream outputStream = null;
        boolean successfullBitmapSave = false;
        try {
            outputStream = new FileOutputStream(tempFileName);
            // A null bitmap throws here; the exception is caught below, and the method returns
            // null.
            successfullBitmapSave = compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        } catch (Exception e) {
            logger.error("ViewEngine", "saveCompressedImage(): Exception1 " + e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                logger.error("ViewEngine", "saveCompressedImage(): Exception2 " + e);
            }
        }
        // The temp file is removed after the copy attempt whether or not the copy succeeded.
        if (successfullBitmapSave) {
            if (EntityTypeChecker.copyFile(EncryptedPathUtils.getEncryptedPath(filePath), tempFileName)) {
                filename = EncryptedPathUtils.getEncryptedPath(filePath);
            }

            File fileTemp = new File(tempFileName);
            logger.d("ViewEngine", "saveCompressedImage(): Trying to delete Temp file");
            if (fileTemp.exists()) {
                logger.d("ViewEngine",
                        "saveCompressedImage(): Temp file deleted ");
                //noinspection ResultOfMethodCallIgnored
                fileTemp.delete();
            }
        }

        return filename;
    }
}
