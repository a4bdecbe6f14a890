/*
 * Plain SurfaceView subclass with only the attribute-set constructor, the one layout inflation
 * uses.
 */
package preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** The surface the camera preview is drawn on. */
public class CameraPreviewView extends SurfaceView {

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
