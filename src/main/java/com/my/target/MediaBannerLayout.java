/*
 * Measures and places the parts of a video banner, using a tall arrangement when the view is
 * narrower than it is high and a wide one otherwise. onMeasure fits a box with the media's aspect
 * ratio into the given size, sizes the fixed controls, then lets measureTall or measureWide set
 * visibilities and size the rest. onLayout places the end card, runs the matching layout pass,
 * then centres the progress bar and logo over the image bounds. setBanner fills mediaWidth and
 * mediaHeight, which onMeasure reads, trying the video, its preview, the banner image and then
 * that image's bitmap.
 */
package com.my.target;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import core.Banner;
import core.ImageLoader;
import core.LayoutUtils;
import core.MediaData;
import core.VideoBanner;
import models.ImageData;
import models.VideoData;

public class MediaBannerLayout extends BaseBannerLayout {
    /**
     * Adds the media-specific children: sound button, logo, brand label, progress bar and the
     * passed progress view.
     */
    public MediaBannerLayout(View adClickableView, View adProgressView, BannerLayout.Listener adCardListener, View shakeView, ImageLoader imageLoader, Context context) {
        super(adClickableView, adProgressView, adCardListener, shakeView, imageLoader, context);
        this.addView(this.soundButton);
        this.addView(this.logoImage);
        this.addView(this.brandView);
        this.addView(this.progressBar);
        this.addView(adProgressView);
    }

    /**
     * Visibility 8 is GONE and 0 is VISIBLE. Title, description and ad choices are hidden in this
     * mode. When isWide(w) holds, the media container is shown and the media area gets a square
     * bound of the width left beside the image. Otherwise the holder is shown and the area may use
     * the whole size. The holder then takes the area's measured size.
     */
    private void measureWide(int w, int h) {
        this.titleView.setVisibility(8);
        this.descriptionView.setVisibility(8);
        this.adChoices.setVisibility(8);
        this.mediaArea.setVisibility(0);
        if (this.isWide(w)) {
            this.mediaContainer.setVisibility(0);
            this.mediaHolder.setVisibility(8);
            LayoutUtils.measure(this.mediaContainer, w, h, Integer.MIN_VALUE);
            View imageView = this.imageView;
            // Reads image sizes that onMeasure set before calling here; e.g. w=1000 and an image
            // 600 wide leave 400, used for both sides of the bound.
            int measuredWidth = w - LayoutUtils.max(imageView != null ? imageView.getMeasuredWidth() : 0, this.imageBlock.getMeasuredWidth());
            LayoutUtils.measure(this.mediaArea, measuredWidth, measuredWidth, Integer.MIN_VALUE);
        } else {
            this.mediaContainer.setVisibility(8);
            this.mediaHolder.setVisibility(0);
            LayoutUtils.measure(this.mediaArea, w, h, Integer.MIN_VALUE);
        }
        LayoutUtils.measure(this.mediaHolder, this.mediaArea.getMeasuredWidth(), this.mediaArea.getMeasuredHeight(), 1073741824);
    }

    /**
     * The four ints are the left, top, right and bottom edges passed on from onLayout. The close
     * button is inset by padding minus smallGap; when it is hidden, the replay button takes the
     * corner with the full padding.
     */
    private void layoutWide(int w, int h, int ow, int oh) {
        if (this.closeButton.getVisibility() == 0) {
            LayoutUtils.layoutTopRight(this.closeButton, h + (this.padding - this.smallGap), ow - w - (this.padding - this.smallGap));
        } else {
            LayoutUtils.layoutTopRight(this.replayButton, h + this.padding, ow - w - this.padding);
        }
        // Wide branch: the image sits at the left, rating and media container share a row to its
        // right, and the media area runs from the image's right edge to the right edge.
        if (this.isWide(ow - w)) {
            LayoutUtils.layoutCenter(this.imageBlock, w, h, w + this.imageBlock.getMeasuredWidth(), oh);
            LayoutUtils.layoutCenter(this.imageView, w, h, w + (this.imageView != null ? this.imageView.getMeasuredWidth() : 0), oh);
            View imageView = this.imageView != null ? this.imageView : this.imageBlock;
            int left = imageView.getLeft();
            int right = imageView.getRight();
            int bottom = imageView.getBottom();
            int top = imageView.getTop();
            int p = this.padding;
            int leftMargin = right;
            // The row starts one padding past whichever of imageView or imageBlock reaches further
            // right.
            int left2 = p + LayoutUtils.max(leftMargin, this.imageBlock.getRight());
            int rowHeight = LayoutUtils.max(this.ratingView.getMeasuredHeight(), this.mediaContainer.getMeasuredHeight());
            int p2 = this.smallGap;
            LayoutUtils.layoutInRow(p, left2, rowHeight + p2, p2, this.ratingView, this.mediaContainer);
            this.clickArea.layout(left, top, leftMargin, bottom);
            this.mediaArea.layout(LayoutUtils.max(leftMargin, this.imageBlock.getRight()), h, ow, oh);
            // Ad choices stay hidden in wide mode, so they get an empty rectangle.
            this.adChoices.layout(0, 0, 0, 0);
            int bMargin = this.padding - this.smallGap;
            // The sound button goes in the image's bottom-right corner, inset by padding minus
            // smallGap.
            LayoutUtils.layoutBottomRight(this.soundButton, oh - bMargin, (imageBlock.getRight() > leftMargin ? this.imageBlock.getRight() : leftMargin) - bMargin);
            playerView.setOverlapping(false);
            LayoutUtils.layoutTopLeft(this.mediaHolder, oh, this.mediaArea.getLeft());
            // The disclaimer sits left of the close button, or left of the replay button, or one
            // padding from the right edge when neither is visible.
            int lastX = this.closeButton.getVisibility() == 0 ? this.closeButton.getLeft() - this.gap + this.smallGap : (this.replayButton.getVisibility() == 0 ? this.replayButton.getLeft() - this.gap : ow - this.padding);
            LayoutUtils.layoutTopRight(this.disclaimerView, this.padding, lastX);
            // Returning here stops the narrow placement below from running as well.
            return;
        }
        // Narrow fallback: the media area is anchored bottom-left under an image centred in the
        // whole area, the sound button sits just above the media area and the disclaimer just
        // above the sound button; the player is marked as overlapping.
        LayoutUtils.layoutTopLeft(this.ratingView, this.padding, this.padding);
        LayoutUtils.layoutBottomLeft(this.mediaArea, oh - h, w);
        LayoutUtils.layoutCenter(this.imageBlock, w, h, ow, oh);
        LayoutUtils.layoutCenter(this.imageView, w, h, ow, oh);
        this.clickArea.layout(this.imageBlock.getLeft(), this.imageBlock.getTop(), this.imageBlock.getRight(), this.imageBlock.getBottom());
        this.adChoices.layout(0, 0, 0, 0);
        LayoutUtils.layoutTopLeft(this.mediaHolder, this.mediaArea.getTop(), this.mediaArea.getLeft());
        int p = (this.mediaArea.getTop() - (this.gap - this.smallGap));
        LayoutUtils.layoutBottomRight(this.soundButton, p, ow - (this.padding - this.smallGap));
        int p2 = (this.soundButton.getTop() - (this.gap - this.smallGap));
        LayoutUtils.layoutBottomRight(this.disclaimerView, p2, ow - (this.padding - 0));
        this.playerView.setOverlapping(true);
    }

    /**
     * The media area is narrowed by one buttonSize, and ad choices take the full width at the
     * media area's height.
     */
    private void measureTall(int w, int h) {
        this.mediaArea.setVisibility(0);
        this.adChoices.setVisibility(0);
        this.mediaHolder.setVisibility(0);
        this.mediaContainer.setVisibility(8);
        LayoutUtils.measure(this.mediaArea, w - this.buttonSize, h, Integer.MIN_VALUE);
        LayoutUtils.measure(this.adChoices, w, this.mediaArea.getMeasuredHeight(), 1073741824);
        View imageView = this.imageView;
        // The title is hidden once the image takes more than about 62% of the height; e.g. an
        // image 500 high gives 800, which exceeds h=700 and hides it, while h=900 keeps it when it
        // has text.
        int height = LayoutUtils.max(imageView != null ? imageView.getMeasuredHeight() : 0, this.imageBlock.getMeasuredHeight());
        // Not enough room below the image: drop the title
        if (((double) height) * 1.6d > h) {
            this.titleView.setVisibility(8);
            if (!TextUtils.isEmpty(this.descriptionView.getText())) {
                this.descriptionView.setVisibility(0);
            }
        } else {
            if (!TextUtils.isEmpty(this.titleView.getText())) {
                this.titleView.setVisibility(0);
            } else {
                this.titleView.setVisibility(8);
            }
            if (!TextUtils.isEmpty(this.descriptionView.getText())) {
                this.descriptionView.setVisibility(0);
            } else {
                this.descriptionView.setVisibility(8);
            }
        }
        // Relies on the disclaimer and rating sizes measured earlier in onMeasure; e.g. w=1000,
        // gap 20, disclaimer 60 and rating 100 leave 800, and the bar may then be at most 760 wide
        // and exactly ctaHeight high.
        int textWidthSpec = ((w - (this.gap * 2)) - this.disclaimerView.getMeasuredWidth()) - this.ratingView.getMeasuredWidth();
        this.bottomBar.measure(View.MeasureSpec.makeMeasureSpec(textWidthSpec - (this.gap * 2), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.ctaHeight, 1073741824));
        LayoutUtils.measure(this.titleView, w - (this.gap * 2), h - (this.gap * 2), Integer.MIN_VALUE);
        LayoutUtils.measure(this.descriptionView, w - (this.gap * 2), h - (this.gap * 2), Integer.MIN_VALUE);
        LayoutUtils.measure(this.mediaHolder, w, h, 1073741824);
    }

    /**
     * Arguments are the left, top, right and bottom edges; layout runs top-down, and later steps
     * read the positions set by earlier ones.
     */
    private void layoutTall(int first, int second, int last, int ny) {

        if (this.closeButton.getVisibility() == 0) {
            LayoutUtils.layoutTopRight(this.closeButton, second + (this.gap - this.smallGap), last - first - (this.gap - this.smallGap));
        } else {
            LayoutUtils.layoutTopRight(this.replayButton, second + this.gap, last - first - this.gap);
        }
        LayoutUtils.layoutTopLeft(this.mediaArea, second, first);
        // The bottom bar is centred across the full width, with its bottom bottomMargin above the
        // lower edge.
        LayoutUtils.layoutCenter(this.bottomBar, 0, (ny - this.bottomMargin) - this.bottomBar.getMeasuredHeight(), last, ny - this.bottomMargin);
        LayoutUtils.layoutCenter(this.imageView, first, second, last, ny);

        // A block measured at zero size is not laid out and keeps its former bounds.
        if (this.imageBlock.getMeasuredWidth() > 0 && this.imageBlock.getMeasuredHeight() > 0) {
            LayoutUtils.layoutCenter(this.imageBlock, first, second, last, ny);
        }
        // The click area spans from imageView's top-left to the further right and bottom edge of
        // imageView and imageBlock, with 0 standing in for a missing imageView.
        int oW = this.imageView != null ? this.imageView.getLeft() : 0;
        int oT = this.imageView != null ? this.imageView.getTop() : 0;
        int oR = LayoutUtils.max(this.imageView != null ? this.imageView.getRight() : 0, this.imageBlock.getRight());
        int oB = LayoutUtils.max(this.imageView != null ? this.imageView.getBottom() : 0, this.imageBlock.getBottom());
        this.clickArea.layout(oW, oT, oR, oB);
        // descY is the height the text stack needs: the description plus half a gap, plus a gap
        // and the title when the title is visible.
        int descY = this.descriptionView.getMeasuredHeight() + (this.gap / 2);
        if (this.titleView.getVisibility() == 0) {
            descY += this.gap + this.titleView.getMeasuredHeight();
        }
        // Centres each text within the width minus two gaps; e.g. width 1000, gap 20 and a
        // 400-wide title give 20 + 560/2 = 300.
        int left = this.gap + (((last - first) - (this.gap * 2)) - this.titleView.getMeasuredWidth()) / 2;
        int left2 = this.gap + (((last - first) - (this.gap * 2)) - this.descriptionView.getMeasuredWidth()) / 2;

        int maxContentTop = LayoutUtils.max(this.imageBlock.getBottom(), oB);
        if (descY < this.bottomBar.getTop() - maxContentTop) {
            // Texts fit between the image and the bottom bar: center them there
            int iMinSpace = (this.bottomBar.getTop() - maxContentTop) - descY;
            // Leftover space is split evenly above and below the texts; e.g. 300 free and descY
            // 100 put the title 100 below the image.
            int titleTop3 = maxContentTop + (iMinSpace / 2);
            LayoutUtils.layoutTopLeft(this.titleView, titleTop3, left);
            LayoutUtils.layoutTopLeft(this.descriptionView, LayoutUtils.max(titleTop3, this.titleView.getBottom() + this.textGap), left2);
        } else {
            // When the texts do not fit, only the description is kept, one gap above the bar, and
            // the title collapses to an empty rectangle.
            LayoutUtils.layoutBottomLeft(this.descriptionView, this.bottomBar.getTop() - this.gap, left2);
            this.titleView.layout(0, 0, 0, 0);
        }
        // The media holder hangs a gap above the first text with a positive top, or above the
        // bottom bar when neither text was placed.
        int adChoicesBsc = this.titleView.getTop() > 0 ? this.titleView.getTop() : this.descriptionView.getTop() > 0 ? this.descriptionView.getTop() : this.bottomBar.getTop();
        LayoutUtils.layoutTopLeft(this.adChoices, this.mediaArea.getTop(), this.mediaArea.getLeft());
        LayoutUtils.layoutTopLeft(this.mediaHolder, adChoicesBsc - this.gap, first);
        // The sound button's bottom goes to whichever is higher: the media holder's top or the
        // image's bottom.
        int btnY = Math.min(this.mediaHolder.getTop(), Math.max(oB, this.imageBlock.getBottom()));
        int dCloseMargin = this.gap - this.smallGap;
        LayoutUtils.layoutBottomRight(this.soundButton, btnY - dCloseMargin, last - dCloseMargin);
        // Overlap is reported when the image reaches more than 10% of its height below the
        // holder's top; e.g. a 500-high image overlapping by 60 exceeds 50.
        playerView.setOverlapping(((double) (this.imageBlock.getBottom() - this.mediaHolder.getTop())) > ((double) this.imageBlock.getMeasuredHeight()) * 0.1d);
        // Rating and disclaimer sit a gap above the end card when it is shown, otherwise a gap
        // above the lower edge.
        int contentY = this.endCardView.getVisibility() == 0 ? this.endCardView.getTop() : ny;
        LayoutUtils.layoutBottomRight(this.disclaimerView, contentY - this.gap, last - this.gap);
        LayoutUtils.layoutBottomLeft(this.ratingView, contentY - this.gap, this.gap);
    }

    @Override
    public void onLayout(boolean changed, int w, int h, int ow, int oh) {
        // The end card is placed first because layoutTall reads its top.
        if (this.endCardView.getVisibility() == 0) {
            LayoutUtils.layoutBottomLeft(this.endCardView, oh - h, w);
        }
        // Width below height selects the tall arrangement, matching the w < h test in onMeasure.
        if (ow - w < oh - h) {
            this.layoutTall(w, h, ow, oh);
        } else {
            this.layoutWide(w, h, ow, oh);
        }
        View imageView = this.imageView != null ? this.imageView : this.imageBlock;
        int imageViewLeft = imageView.getLeft();
        int imageViewTop = imageView.getTop();
        int imageViewRight = LayoutUtils.max(this.imageView != null ? this.imageView.getRight() : 0, this.imageBlock.getRight());
        int imageViewBottom = LayoutUtils.max(this.imageView != null ? this.imageView.getBottom() : 0, this.imageBlock.getBottom());
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            LayoutUtils.layoutCenter(this.progressBar, imageViewLeft, imageViewTop, imageViewRight, imageViewBottom);
        }
        if (this.logoImage.getVisibility() != View.VISIBLE) {
            return;
        }
        // A logo alone is centred on the image; with a brand, logo, gap and brand are centred
        // together as one row.
        if (this.brandView.getVisibility() != View.VISIBLE) {
            LayoutUtils.layoutCenter(this.logoImage, imageViewLeft, imageViewTop, imageViewRight, imageViewBottom);
            return;
        }
        // E.g. image 0 to 600, gap 20, logo 80 and brand 200 put the logo at 150 and the brand at
        // 250.
        int imageViewLeft2 = imageViewLeft + ((((imageViewRight - imageViewLeft) - (this.gap + this.logoImage.getMeasuredWidth())) - this.brandView.getMeasuredWidth()) / 2);
        int imageViewTop2 = imageViewTop + (((imageViewBottom - imageViewTop) - this.logoImage.getMeasuredHeight()) / 2);
        LayoutUtils.layoutTopLeft(this.logoImage, imageViewTop2, imageViewLeft2);
        LayoutUtils.layoutTopLeft(this.brandView, imageViewTop2, this.gap + this.logoImage.getRight());
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int w = View.MeasureSpec.getSize(widthSpec);
        int h = View.MeasureSpec.getSize(heightSpec);
        int maxW = w;
        int maxH = h;
        // Fit the media's aspect ratio into the available space
        if (this.mediaWidth > 0 && this.mediaHeight > 0) {
            // E.g. 1920x1080 media in a 1000x1000 space gives horizontal 0.52 against vertical
            // 0.93, so width limits and maxH becomes 1000 / 1.78 = 562; otherwise height limits
            // and maxW is h times the ratio.
            float ratio = ((float) this.mediaWidth) / ((float) this.mediaHeight);
            float horizontalRatio = ((float) w) / ((float) this.mediaWidth);
            float verticalRatio = ((float) h) / ((float) this.mediaHeight);
            if (Math.min(horizontalRatio, verticalRatio) == horizontalRatio && ratio > 0.0f) {
                maxH = (int) (((float) w) / ratio);
            } else {
                maxW = (int) (((float) h) * ratio);
            }
        }
        LayoutUtils.measure(this.imageView, maxW, maxH, Integer.MIN_VALUE);
        LayoutUtils.measure(this.imageBlock, maxW, maxH, Integer.MIN_VALUE);
        // The click area gets the fitted box itself rather than an upper bound.
        LayoutUtils.measure(this.clickArea, maxW, maxH, 1073741824);
        LayoutUtils.measure(this.ratingView, this.ratingMaxSize, this.ratingMaxSize, Integer.MIN_VALUE);
        LayoutUtils.measure(this.soundButton, this.buttonSize + (this.smallGap * 2), this.buttonSize + (this.smallGap * 2), 1073741824);
        LayoutUtils.measure(this.closeButton, this.buttonSize + (this.smallGap * 2), this.buttonSize + (this.smallGap * 2), 1073741824);
        LayoutUtils.measure(this.replayButton, this.buttonSize, this.buttonSize, 1073741824);
        LayoutUtils.measure(this.disclaimerView, this.buttonSize + (this.smallGap * 2), this.buttonSize + (this.smallGap * 2), 1073741824);
        // This runs after the image, rating and disclaimer are measured, because measureTall and
        // measureWide read their sizes.
        if (w < h) {
            this.measureTall(w, h);
        } else {
            this.measureWide(w, h);
        }

        if (this.logoImage.getVisibility() == View.VISIBLE) {
            LayoutUtils.measure(this.logoImage, this.iconSize, this.iconSize, 1073741824);
            if (this.brandView.getVisibility() == View.VISIBLE) {
                // The brand may use up to the full width and matches the logo's height exactly.
                this.brandView.measure(View.MeasureSpec.makeMeasureSpec(w, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.logoImage.getMeasuredHeight(), 1073741824));
            }
        }

        LayoutUtils.measure(this.progressBar, this.iconSize, this.iconSize, 1073741824);
        // The end card spans the full width at a height of ctaHeightLocal.
        LayoutUtils.measure(this.endCardView, w, this.ctaHeightLocal, 1073741824);
        setMeasuredDimension(w, h);
    }

    @Override
    public void setBanner(Banner banner) {
        super.setBanner(banner);
        VideoBanner videoBanner = banner.getVideoBanner();
        // A banner without video keeps only the base setup: no end card, sound button or media
        // size.
        if (videoBanner == null) {
            return;
        }
        this.endCardView.setVisibility(0);
        this.soundButton.setVisibility(0);
        this.soundButton.setOnClickListener(this);
        // The icon and content description follow the video's muted flag.
        if (videoBanner.isMuted()) {
            this.soundButton.setIcon(this.soundOffIcon, false);
            this.soundButton.setContentDescription("sound_off");
        } else {
            this.soundButton.setIcon(this.soundOnIcon, false);
            this.soundButton.setContentDescription("sound_on");
        }
        this.logoImage.setImageBitmap(this.logoBitmap);
        // The click counter restarts for each banner.
        this.clickCount = 0;
        // The cast needs the media data to be VideoData or null.
        MediaData mediaData = ((VideoData) videoBanner.getMediaData());
        MediaData previewData = videoBanner.getPreview();
        if (this.imageView != null) {
            this.imageView.setOnClickListener(this);
        }
        this.clickArea.setOnClickListener(this);
        // Sources are tried in order until both sides are positive: video data, preview, banner
        // image, then that image's bitmap.
        if (mediaData != null) {
            this.mediaWidth = mediaData.getWidth();
            this.mediaHeight = mediaData.getHeight();
        }
        if ((this.mediaWidth <= 0 || this.mediaHeight <= 0) && previewData != null) {
            this.mediaWidth = previewData.getWidth();
            this.mediaHeight = previewData.getHeight();
        }
        if (this.mediaWidth <= 0 || this.mediaHeight <= 0) {
            ImageData image = banner.getImage();
            if (image != null) {
                this.mediaWidth = image.getWidth();
                this.mediaHeight = image.getHeight();
                if (this.mediaWidth <= 0 || this.mediaHeight <= 0) {
                    Bitmap bitmap = image.getBitmap();
                    if (bitmap != null) {
                        this.mediaWidth = bitmap.getWidth();
                        this.mediaHeight = bitmap.getHeight();
                    }
                }
            }
        }
    }
}
