/*
 * Serves media bytes to the platform player by delegating reads and length to a MediaLoader built
 * for one model, and keeps a static registry of live sources keyed by model.lgt(). create
 * registers each new source, close releases the loader and drops the registry entry, and getSize
 * fetches the length once and caches it.
 */
package app.mediacache;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.rk.rk.rk.aAs.a_2;
import media.MediaLoader;
import media.MediaLoaderImpl;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyMediaDataSource extends MediaDataSource {

    /**
     * Shared across threads; a later create with the same key replaces the earlier entry.
     */
    public static final ConcurrentHashMap<String, ProxyMediaDataSource> sources = new ConcurrentHashMap<>();

    private final Context context;
    //来源
    private final a_2 model;
    private final MediaLoader loader;

    //数据长度
    private long size = -0x80000000;

    public ProxyMediaDataSource(Context context, a_2 model) {
        this.context = context;
        this.model = model;
        this.loader = new MediaLoaderImpl(context, model);
    }

    public static ProxyMediaDataSource create(Context context, a_2 videoModel) {
        ProxyMediaDataSource dataSource = new ProxyMediaDataSource(context, videoModel);
        sources.put(videoModel.lgt(), dataSource);
        return dataSource;
    }

    public a_2 getModel() {
        return model;
    }

    @Override
    public void close() {
        model.kEa();
        if (loader != null) {
            loader.release();
        }
        // The two-argument remove drops the entry only while it still maps to this instance, so
        // closing an older source never evicts a newer one registered under the same key.
        sources.remove(model.lgt(), this);
    }

    @Override
    public long getSize() throws IOException {
        if (size == -0x80000000) {
            // Without a context, or with an empty kEa() value, -1 is returned and nothing is
            // cached, so a later call checks again.
            if (context == null || TextUtils.isEmpty(model.kEa())) {
                return -1;
            }
            // Whatever the loader reports is cached and returned on later calls.
            size = loader.length();
        }
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The loader's count is returned unchanged, including any end-of-data value it reports.
        int read = loader.readAt(position, buffer, offset, size);
        int length = buffer.length;
        Objects.toString(Thread.currentThread());
        return read;
    }
}
