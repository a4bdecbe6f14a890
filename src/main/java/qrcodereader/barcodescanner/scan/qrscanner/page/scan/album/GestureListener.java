/*
 * Callbacks from GestureTracker for pinch scale, fling and drag.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.album;

interface GestureListener {
    void onScale(float scaleFactor, float fX, float fY);

    void onFling(float fX, float fY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);
}
