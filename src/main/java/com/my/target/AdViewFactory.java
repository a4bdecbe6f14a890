/*
 * Builds the views and helpers for an ad screen from one slot, one callback set and one context,
 * and hands the same image loader to every layout, controller and media holder it makes.
 * createCarousel creates a config, then one item per card that uses that config as its listener,
 * and installs an adapter over those items on the recycler. createBannerLayout picks the layout
 * type from what the banner holds. setSoundEnabled changes a flag that createVideoPlayer copies
 * into player options, so a change reaches only players created after it.
 */
package com.my.target;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import core.AdSlot;
import core.Banner;
import core.BitmapLoader;
import core.CardBanner;
import core.CarouselAdapter;
import core.DefaultBitmapLoader;
import core.EndCard;
import core.ImageLoader;
import core.PlayerOptions;
import core.VideoBanner;
import core.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdViewFactory {
    public final AdSlot adSlot;
    public final AdCallbacks callbacks;
    public final Context context;
    public final ImageLoader imageLoader;

    /**
     * Defaults to on; each new video player gets the value current at its creation.
     */
    public boolean soundEnabled = true;

    public AdViewFactory(AdSlot adSlot, AdCallbacks callbacks, Context context) {
        this.adSlot = adSlot;
        this.callbacks = callbacks;
        this.context = context;
        // The one loader shared by the media controller, every banner layout and the media holder
        // built here.
        this.imageLoader = ImageLoader.getInstance(context);
    }

    public static AdViewFactory create(AdSlot adSlot, AdCallbacks callbacks, Context context) {
        return new AdViewFactory(adSlot, callbacks, context);
    }

    public AdItem createAdItem(CardBanner banner, AdItem.Listener listener) {
        return AdItemFactory.create(banner, listener);
    }

    public MediaController createMediaController(MediaController.Listener listener) {
        return new MediaControllerImpl(this.imageLoader, context, listener);
    }

    public CarouselConfig createCarousel(AdRecycler recyclerView, List<CardBanner> banners, CarouselConfig.Listener listener) {
        // The config is built first because each item created below takes it as its listener.
        CarouselConfig config = CarouselConfigFactory.create(recyclerView, banners, listener);

        List<AdItem> adItemList = new ArrayList<>();
        for (CardBanner banner : banners) {
            adItemList.add(
                    this.createAdItem(banner, config)
            );
        }

        // Items keep the order of the banners list; the adapter also gets this factory.
        recyclerView.setAdapter(new CarouselAdapter(adItemList, this));
        return config;
    }

    public BannerLayout createBannerLayout(Banner banner, View ad_clickable_option, View ad_progress_view, View ad_shake_view, BannerLayout.Listener listener) {
        // A banner with any cards gets the autoplay layout; the empty check must come first
        // because scaling is read from card 0 alone.
        if (!banner.getCards().isEmpty()) {
            boolean canScale = banner.getCards().get(0).canScale();
            return new AutoplayBannerLayout(canScale, ad_clickable_option, ad_progress_view, listener, ad_shake_view, imageLoader, context);
        }
        // Without cards, a banner with a video gets the media layout and any other banner gets the
        // image layout.
        return (banner.getVideoBanner() != null)
                ? new MediaBannerLayout(ad_clickable_option, ad_progress_view, listener, ad_shake_view, imageLoader, context)
                : new ImageBannerLayout(ad_clickable_option, ad_progress_view, listener, ad_shake_view, imageLoader, context);
    }

    public MediaHolder createMediaHolder() {
        return new MediaHolderView(context, this.adSlot, this.imageLoader);
    }

    public EndCard createEndCard(VideoBanner videoBanner) {
        return EndCard.create(videoBanner, callbacks, context);
    }

    public VideoPlayer createVideoPlayer(VideoBanner videoBanner, ProgressView progressView, VideoPlayerFactory.Listener listener) {
        // Player options take the progress view's context, not the factory's, along with the
        // current sound flag.
        return VideoPlayerFactory.create(videoBanner, progressView, listener, this, PlayerOptions.create(this.soundEnabled, progressView.getContext()));
    }

    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public ProgressView createProgressView() {
        return new ProgressView(context);
    }

    public AdRecycler createAdRecycler() {
        return new AdRecycler(context);
    }

    public Handler createMainHandler() {
        // Tied to the main looper, so work posted to it runs on the UI thread.
        return new Handler(Looper.getMainLooper());
    }

    public BitmapLoader createImageLoader() {
        return new DefaultBitmapLoader(context);
    }

}
