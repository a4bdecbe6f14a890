/*
 * An AppCompatImageView with only the XML inflation constructor, so it is created from layouts and
 * adds no behaviour of its own.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.album;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Shows the picked photo on the album scan screen. */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
