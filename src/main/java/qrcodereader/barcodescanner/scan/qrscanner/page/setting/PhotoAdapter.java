/*
 * Shows photo thumbnails from a list of file paths, with an optional trailing slot that shows an
 * add icon. Each bind of a photo starts a new thread. That thread decodes a downsampled bitmap,
 * rotates it by its EXIF orientation and posts it back through the activity's UI thread. The image
 * view's tag carries the path the view should show, so a recycled view drops results meant for an
 * earlier path. Taps go to the SelectionListener: the thumbnail only in the add slot, and the
 * delete icon with the row's adapter position.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import images.ExifRotator;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

import java.util.List;

public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    private final Activity activity;
    private List<String> paths;
    private final SelectionListener listener;
    /**
     * When true, getItemCount adds one slot after the photos for the add button.
     */
    private boolean showAddButton;

    public PhotoAdapter(Activity activity, List<String> paths, SelectionListener listener) {
        super();
        this.showAddButton = true;
        this.activity = activity;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: three paths with the add button give four rows, with positions 0 to 2 for
        // photos and 3 for the add slot.
        return this.showAddButton ? this.paths.size() + 1 : this.paths.size();
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // the slot after the last photo is the add button
        if (position == this.paths.size()) {
            // Clearing the tag makes any decode still running for this view's previous photo
            // discard its result.
            holder.getThumbnailView().setTag(null);
            holder.getThumbnailView().setImageResource(DrawableIds.addPhoto);
            holder.getDeleteView().setVisibility(View.GONE);
        } else {
            this.loadThumbnail(holder.getThumbnailView(), this.paths.get(position));
            holder.getDeleteView().setVisibility(View.VISIBLE);
        }

    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.photoItem, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * The tag is set before the thread starts, so the check in the posted callback compares
     * against the current path.
     */
    private void loadThumbnail(ImageView imageView, String filePath) {
        // the view's tag names the photo it shows now; a decode for a path it no longer shows is dropped
        imageView.setTag(filePath);
        Thread thread = new Thread(() -> decodeThumbnail(filePath, PhotoAdapter.this, imageView));
        thread.start();
    }

    /**
     * Runs off the main thread. The first decode reads only the bounds; the sample size is then
     * the larger of the height and width ratios to 200, using integer division. Example: a 4000 by
     * 3000 photo gives 3000/200 = 15 and 4000/200 = 20, so inSampleSize is 20; a 150 by 150 photo
     * stays at 1.
     */
    private static final void decodeThumbnail(String filePath, PhotoAdapter adapter, ImageView imageView) {
        int scaleH;
        int scaleW;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            options.inJustDecodeBounds = false;
            scaleH = 1;
            if (options.outHeight > 200) {
                scaleH = options.outHeight / 200;
            }
            scaleW = 1;
            if (options.outWidth > 200) {
                scaleW = options.outWidth / 200;
            }
            options.inSampleSize = Math.max(scaleH, scaleW);
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // A null bitmap posts nothing, so the view keeps whatever it showed before.
            if (bitmap != null) {
                int orientation = ExifRotator.getRotation(filePath);
                if (orientation != 0) {
                    bitmap = ExifRotator.rotate(orientation, bitmap);
                }

                final Bitmap result = bitmap;
                // The view is touched only on the UI thread, and only if its tag still names this
                // path.
                adapter.activity.runOnUiThread(() -> {
                    if (filePath.equals(imageView.getTag())) {
                        showBitmap(imageView, result);
                    }
                });
            }
        } catch (Throwable e) {
            try {
                adapter.activity.runOnUiThread(() -> {
                    if (filePath.equals(imageView.getTag())) {
                        showFallbackBitmap(imageView, filePath);
                    }
                });
            } catch (Throwable e1) {
                e1.printStackTrace();
            }

            e.printStackTrace();
        }

    }
    private static final void showBitmap(ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final void showFallbackBitmap(ImageView imageView, String filePath) {
        try {
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the list and rebinds all rows; the add slot moves to the new list size.
     */
    public final void setPaths(List<String> items) {
        this.paths = items;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the flag without notifying; getItemCount reads it on its next call.
     */
    public final void setShowAddButton(boolean enabled) {
        this.showAddButton = enabled;
    }

    public interface SelectionListener {
        void onDeleteRequested(int position);

        void onAddRequested();
    }

    /**
     * Each holder sets both click listeners once, and they read the adapter position at tap time,
     * so they still match after the holder is rebound to another row.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            View child = itemView.findViewById(ViewIds.thumbnailImage);
            this.thumbnailView = (ImageView)child;
            child = itemView.findViewById(ViewIds.deleteImage);
            this.deleteView = (ImageView)child;
            this.thumbnailView.setOnClickListener((v) -> {
                onAddClick(PhotoViewHolder.this, PhotoAdapter.this, v);
            });
            this.deleteView.setOnClickListener((v) -> {
                onDeleteClick(PhotoAdapter.this, PhotoViewHolder.this, v);
            });
        }
        /**
         * Photo thumbnails share this listener, but only the add slot, at position paths.size(),
         * reaches onAddRequested.
         */
        private static final void onAddClick(PhotoViewHolder holder, PhotoAdapter adapter, View v) {
            if (holder.getAdapterPosition() == adapter.paths.size()) {
                adapter.listener.onAddRequested();
            }

        }
        /**
         * Passes the holder's current adapter position, which for photo rows is the index into
         * paths.
         */
        private static final void onDeleteClick(PhotoAdapter adapter, PhotoViewHolder holder, View v) {
            adapter.listener.onDeleteRequested(holder.getAdapterPosition());
        }

        public final ImageView getThumbnailView() {
            return this.thumbnailView;
        }

        public final ImageView getDeleteView() {
            return this.deleteView;
        }
    }

}
