/*
 * FileProvider subclass whose static helpers turn a Uri into a readable file path and a File into
 * a shareable Uri. getFilePath first copies the Uri's stream into a file in the external cache
 * directory and returns that file's path. When the copy yields nothing it falls back to
 * resolvePath, which maps document Uris by provider and other Uris by scheme, reading a single
 * data column through queryDataColumn. Most failures are caught and end as a null path.
 * getUriForFile hands off to FileProvider with the authority from AppFileProvider.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import kotlin.text.Regex;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import res.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Objects;

public final class BaseFileProvider extends FileProvider {
    private static final String cacheFileName = Strings.decode("", "");
    /**
     * The one shared FileHelper; the static methods at the bottom of the class delegate to it.
     */
    public static final FileHelper helper = new FileHelper();

    public static final class FileHelper {
        /** Copies the stream into a file in the external cache dir; returns null for a null stream or a failed copy. */
        private final File copyStreamToCache(Context context, InputStream inputStream) {
            File file = null;
            FileOutputStream fileOutputStream = null;
            // The caller owns the input stream and closes it; this method only closes the output
            // stream it opens.
            if (inputStream == null) {
                return null;
            }
            try {
                // The file name is the same on every call, so each copy overwrites the last and a
                // path returned earlier then points at the new content.
                file = new File(context.getExternalCacheDir(), Strings.decode("", ""));
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1; a read of 0 bytes writes
                // nothing and loops again.
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                return file;
            } catch (Exception ignored) {
                // Covers failures after the output stream opened, such as a read or write error;
                // if creating the stream failed, it is still null and nothing is closed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }

        /**
         * Returns the first row's value of the single projected column, or null when there is no
         * cursor, no row, a missing column or any exception. The finally block closes the cursor
         * in every case. Null selection and arguments query the Uri without a filter.
         */
        private final String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
            String column = Strings.decode("", "");
            String[] projection = {column};
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * Maps a Uri to a path string without copying it. Document Uris are routed by the three
         * is...Document checks and other Uris by scheme. Results are the prefix followed by a
         * filesystem path, except downloads ids that start with the marker, which come back with
         * the pattern removed and no prefix.
         */
        private final String resolvePath(Context context, Uri uri) {
            String prefix = Strings.decode("", "");
            String path;
            Uri contentUri;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // parts[0] is taken as the volume and parts[1] as the path inside it. An id
                    // without the separator makes parts[1] throw; getFilePath swallows that and
                    // keeps its earlier result.
                    String[] parts = new Regex(Strings.decode("", "")).split(documentId, 0)
                            .toArray(new String[0]);
                    String volume = parts[0];
                    // Only the volume that matches this name is resolved; any other volume falls
                    // through to the final return null.
                    if (Strings.decode("", "").equalsIgnoreCase(volume)) {
                        return prefix + Environment.getExternalStorageDirectory() + "" + parts[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // A null or empty document id returns null at once.
                    if (TextUtils.isEmpty(documentId)) {
                        return null;
                    }
                    // Ids that start with this marker are returned with the pattern removed,
                    // without querying and without the prefix.
                    if (documentId.startsWith(Strings.decode("", ""))) {
                        return new Regex(Strings.decode("", "")).replace(documentId, "");
                    }
                    try {
                        // Other ids must parse as a long and are appended to the base Uri; an id
                        // of 42 becomes the base Uri plus /42. A non-numeric id lands in the
                        // NumberFormatException catch and gives null.
                        Uri downloadUri = ContentUris.withAppendedId(Uri.parse(Strings.decode("", "")), Long.parseLong(documentId));
                        String data = queryDataColumn(context, downloadUri, null, null);
                        path = data != null ? prefix + data : null;
                    } catch (NumberFormatException ignored) {
                        path = null;
                    }
                    return path;
                } else if (isMediaDocument(uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    String[] parts = new Regex(Strings.decode("", "")).split(documentId, 0)
                            .toArray(new String[0]);
                    String type = parts[0];
                    // Picks the media collection by the type prefix of the document id
                    int typeHash = type.hashCode();
                    // The hash only narrows the candidates and equals confirms the match; a type
                    // that matches none leaves contentUri null before the query.
                    if (typeHash != 93166550) {
                        if (typeHash != 100313435) {
                            contentUri = (typeHash == 112202875 && type.equals(Strings.decode("", ""))) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null;
                        } else if (type.equals(Strings.decode("", ""))) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            contentUri = null;
                        }
                    } else if (type.equals(Strings.decode("", ""))) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = null;
                    }
                    String selection = Strings.decode("", "");
                    // parts[1] is bound to the selection as the row id; as above, an id without
                    // the separator throws here.
                    String[] selectionArgs = {parts[1]};
                    try {
                        String data = queryDataColumn(context, contentUri, selection, selectionArgs);
                        return data != null ? prefix + data : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Non-document Uris are handled by scheme. One scheme queries the Uri's own data
                // column, the other prefixes the Uri's path, and any other scheme returns null.
                if (Strings.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                    try {
                        String data = queryDataColumn(context, uri, null, null);
                        return data != null ? prefix + data : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Strings.decode("", "").equalsIgnoreCase(uri.getScheme())) {
                    try {
                        return prefix + uri.getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for unmatched volumes, unknown schemes and exceptions caught in the media
            // and scheme branches.
            return null;
        }

        /**
         * Each check compares the Uri's authority with a fixed string; Objects.equals makes a null
         * authority simply fail to match.
         */
        private final boolean isDownloadsDocument(Uri uri) {
            return Objects.equals(Strings.decode("", ""), uri.getAuthority());
        }

        private final boolean isExternalStorageDocument(Uri uri) {
            return Objects.equals(Strings.decode("", ""), uri.getAuthority());
        }

        private final boolean isMediaDocument(Uri uri) {
            return Objects.equals(Strings.decode("", ""), uri.getAuthority());
        }

        /**
         * On API 24 and above, returns a device-protected storage context unless the given context
         * already is one; on older versions it returns the context unchanged.
         */
        public final Context toDeviceProtectedContext(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            return context;
        }

        /** Copies the content to the cache first and falls back to resolving the real path. */
        public final String getFilePath(Context context, Uri uri) {
            String path = null;
            // A null context or Uri returns null. A Uri without an authority skips the copy and
            // goes straight to resolvePath.
            if (context != null && uri != null) {
                if (uri.getAuthority() != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = context.getContentResolver().openInputStream(uri);
                        // A null stream makes copyStreamToCache return null, which leads to the
                        // fallback below.
                        File cacheFile = copyStreamToCache(context, inputStream);
                        path = cacheFile != null ? cacheFile.getPath() : null;
                        // The stream is closed on each way out: after the copy, after a caught
                        // Exception, and before any other Throwable is rethrown.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ignored) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Throwable th) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        throw th;
                    }
                }
                // A null or empty copy result triggers resolvePath. Any Throwable from it is
                // discarded and path keeps its earlier value.
                if (path == null || path.length() == 0) {
                    try {
                        path = resolvePath(context, uri);
                    } catch (Throwable ignored) {
                    }
                }
                return path;
            }
            return null;
        }

        public final Uri getFileUri(Context context, File file) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths configured for that authority.
            return FileProvider.getUriForFile(context, AppFileProvider.getAuthorityName(), file);
        }

        private FileHelper() {
        }
    }

    /**
     * Static entry points that forward to helper.
     */
    public static final String getPathFromUri(Context context, Uri uri) {
        return helper.getFilePath(context, uri);
    }

    public static final Uri getUriForFile(Context context, File file) {
        return helper.getFileUri(context, file);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo providerInfo) {
        super.attachInfo(context, providerInfo);
    }
}
