/*
 * Checks that BaseFileProvider.getUriForFile turns a file in the app's files directory into a
 * content Uri that carries the provider's authority. The Uri must then be readable through a
 * provider instance created from the manifest's ProviderInfo. The file holds one byte, so the SIZE
 * column proves that the Uri resolves to that same file.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseFileProviderTest {
    /**
     * The test first empties androidx FileProvider's static sCache, so path mappings cached under
     * an earlier test's application are not reused here.
     */
    @Test
    public void sharedFileUriOpensTheSameFileThroughTheProvider() throws Exception {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getFilesDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(42);
        }
        // The ProviderInfo is looked up with GET_META_DATA so the created provider receives the
        // meta-data that holds its path configuration.
        ProviderInfo info = context.getPackageManager().resolveContentProvider("qrcodereader.barcodescanner.scan.qrscanner.fileprovider", PackageManager.GET_META_DATA);
        BaseFileProvider provider = Robolectric.buildContentProvider(BaseFileProvider.class).create(info).get();
        Uri uri = BaseFileProvider.getUriForFile(context, photo);
        assertEquals("qrcodereader.barcodescanner.scan.qrscanner.fileprovider", uri.getAuthority());
        try (Cursor cursor = provider.query(uri, new String[] {OpenableColumns.SIZE}, null, null, null)) {
            cursor.moveToFirst();
            // The size is 1 because exactly one byte was written to the file above.
            assertEquals(1, cursor.getLong(0));
        }
    }
}
