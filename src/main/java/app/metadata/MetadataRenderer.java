/*
 * Reads metadata samples from the media source, decodes them, and delivers each decoded group to a
 * MetadataOutput when playback reaches its time. At most one group waits in pendingMetadata:
 * render alternates readSourceMetadata, which fills it only while it is empty, with
 * maybeOutputMetadata, which releases it once it is due. Timestamps are kept as renderer time,
 * meaning sample time minus the stream offset recorded in onStreamChanged. Delivery goes through a
 * handler on the output looper when one is given, otherwise directly on the rendering thread.
 * onStreamChanged must set the decoder before render decodes any sample.
 */
package app.metadata;

import media.Format;
import media.Metadata;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.Assertions;
import util.Util;

import renderer.BaseRenderer;
import renderer.FormatHolder;
import renderer.RendererCapabilities;

import source.MediaSource;

import decoding.DecoderInputBuffer;
import decoding.MetadataDecoder;

import java.util.ArrayList;
import java.util.List;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    private final DecoderInputBuffer buffer;
    private MetadataDecoder decoder;
    private final MetadataDecoderFactory decoderFactory;
    private boolean inputStreamEnded;
    private final MetadataOutput metadataOutput;
    /**
     * When true, a decoded group is dispatched as soon as it is read instead of waiting for the
     * playback position to reach its timestamp.
     */
    private final boolean outputImmediately;
    private final Handler outputHandler;
    private boolean outputStreamEnded;
    private Metadata pendingMetadata;
    /**
     * Taken from the latest format read and copied onto each sample buffer before decoding.
     */
    private long subsampleOffsetUs;
    // -9223372036854775807L marks an unset time
    private long offsetUs = -9223372036854775807L;


    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper) {
        this(metadataOutput, outputLooper, MetadataDecoderFactory.DEFAULT);
    }


    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, MetadataDecoderFactory decoderFactory) {
        this(metadataOutput, outputLooper, decoderFactory, false);
    }


    public MetadataRenderer(MetadataOutput metadataOutput, Looper outputLooper, MetadataDecoderFactory decoderFactory, boolean outputMetadataEarly) {
        super(5);
        this.metadataOutput = Assertions.checkNotNull(metadataOutput);
        // Without a looper the handler stays null and dispatchMetadata calls the output
        // synchronously.
        this.outputHandler = outputLooper == null ? null : Util.createHandler(outputLooper, this);
        this.decoderFactory = Assertions.checkNotNull(decoderFactory);
        this.outputImmediately = outputMetadataEarly;
        this.buffer = new DecoderInputBuffer();
    }


    @Override
    public int supportsFormat(Format format) {
        if (this.decoderFactory.supportsFormat(format)) {
            return RendererCapabilities.create(format.flags == 0 ? 4 : 2);
        }
        return RendererCapabilities.create(0);
    }


    @Override
    public String getName() {
        return "MetadataRenderer";
    }


    @Override
    public boolean isEnded() {
        return this.outputStreamEnded;
    }


    @Override
    public boolean isReady() {
        return true;
    }


    @Override
    protected void onStreamChanged(Format[] formats, long startPositionUs, long offsetUs, MediaSource.MediaPeriodId mediaPeriodId) {
        // Only the first format of the new stream chooses the decoder.
        this.decoder = this.decoderFactory.createDecoder(formats[0]);
        Metadata metadata = this.pendingMetadata;
        if (metadata != null) {
            // Rebases a still-pending group from the old offset to the new one so that it keeps
            // its absolute time; for example, timestamp 1,000 with old offset 500 and new offset
            // 2,000 becomes 1,000 + 500 - 2,000 = -500.
            this.pendingMetadata = metadata.withTimestamp((metadata.timestamp + this.offsetUs) - offsetUs);
        }
        this.offsetUs = offsetUs;
    }


    @Override
    protected void onPositionReset(long positionUs, boolean joining) {
        // A position reset drops any undelivered group and reopens input and output, so reading
        // resumes from the new position.
        this.pendingMetadata = null;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }


    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        boolean readMetadata = true;
        // Each pass reads at most one sample, since reading is skipped while a group is pending;
        // the loop stops at the first pass that outputs nothing, so several due groups can be
        // delivered in one render call.
        while (readMetadata) {
            readSourceMetadata();
            readMetadata = maybeOutputMetadata(positionUs);
        }
    }


    @Override
    protected void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        // Returning the offset to the unset marker makes toRendererTimeUs reject conversions until
        // the next onStreamChanged.
        this.offsetUs = -9223372036854775807L;
    }

    // unwraps entries that carry nested metadata the factory can decode
    private void collectEntries(Metadata metadata, List<Metadata.Entry> result) {
        // Decoded inner metadata is unwrapped recursively, so nesting of any depth is flattened
        // into result in order, and entries whose wrapped format is absent or unsupported are
        // added unchanged; the shared buffer is overwritten for each wrapped entry.
        for (int atomIndex = 0; atomIndex < metadata.entryCount(); atomIndex++) {
            Format wrappedMetadataFormat = metadata.getEntry(atomIndex).getFormat();
            if (wrappedMetadataFormat != null && this.decoderFactory.supportsFormat(wrappedMetadataFormat)) {
                MetadataDecoder wrappedMetadataDecoder = this.decoderFactory.createDecoder(wrappedMetadataFormat);
                // A supported wrapped format must come with wrapped bytes, otherwise checkNotNull
                // fails.
                byte[] wrappedMetadataBytes = Assertions.checkNotNull(metadata.getEntry(atomIndex).getWrappedMetadataBytes());
                this.buffer.clear();
                this.buffer.ensureSpaceForWrite(wrappedMetadataBytes.length);
                Util.castNonNull(this.buffer.data).put(wrappedMetadataBytes);
                this.buffer.flip();
                Metadata innerMetadata = wrappedMetadataDecoder.decode(this.buffer);
                if (innerMetadata != null) {
                    collectEntries(innerMetadata, result);
                }
            } else {
                result.add(metadata.getEntry(atomIndex));
            }
        }
    }

    private void readSourceMetadata() {
        // Nothing is read once end of stream has been seen, or while a group is still waiting to
        // be output.
        if (!this.inputStreamEnded && this.pendingMetadata == null) {
            this.buffer.clear();
            FormatHolder formatHolder = getFormatHolder();
            int result = readSource(formatHolder, this.buffer, 0);
            if (result == -4) {
                if (this.buffer.isEndOfStream()) {
                    this.inputStreamEnded = true;
                    return;
                }
                // Samples earlier than the last reset position are read but dropped, so a seek
                // does not deliver metadata from before the new position.
                if (this.buffer.timeUs >= getLastResetPositionUs()) {
                    this.buffer.subsampleOffsetUs = this.subsampleOffsetUs;
                    this.buffer.flip();
                    Metadata metadata = Util.castNonNull(this.decoder).decode(this.buffer);
                    if (metadata != null) {
                        List<Metadata.Entry> entries = new ArrayList<>(metadata.entryCount());
                        collectEntries(metadata, entries);
                        // A sample whose entries all unwrap to nothing produces no pending group.
                        if (!entries.isEmpty()) {
                            this.pendingMetadata = new Metadata(toRendererTimeUs(this.buffer.timeUs), entries);
                        }
                    }
                }
            } else if (result == -5) {
                // On -5 only the subsample offset of the format in the holder is kept, and it
                // applies to the samples that follow.
                this.subsampleOffsetUs = Assertions.checkNotNull(formatHolder.format).subsampleOffsetUs;
            }
        }
    }

    private boolean maybeOutputMetadata(long positionUs) {
        boolean didOutput = false;
        // A group is due once its timestamp is at or before the current renderer time; for
        // example, with offset 1,000,000 and position 1,500,000 the renderer time is 500,000, so a
        // group stamped 400,000 is dispatched and one stamped 600,000 waits.
        if (this.pendingMetadata != null && (this.outputImmediately || this.pendingMetadata.timestamp <= toRendererTimeUs(positionUs))) {
            dispatchMetadata(this.pendingMetadata);
            this.pendingMetadata = null;
            didOutput = true;
        }
        // The renderer reports ended only after input has ended and the last pending group has
        // been delivered.
        if (this.inputStreamEnded && this.pendingMetadata == null) {
            this.outputStreamEnded = true;
        }
        return didOutput;
    }

    private long toRendererTimeUs(long positionUs) {
        boolean offsetSet = false;
        // Both the position and the stream offset must differ from the unset marker, otherwise
        // checkArgument throws.
        Assertions.checkArgument(positionUs != -9223372036854775807L);
        if (this.offsetUs != -9223372036854775807L) {
            offsetSet = true;
        }
        Assertions.checkArgument(offsetSet);
        return positionUs - this.offsetUs;
    }

    private void dispatchMetadata(Metadata metadata) {
        Handler handler = this.outputHandler;
        if (handler != null) {
            // Message code 0 is the only one sent, and handleMessage delivers it on the output
            // looper's thread.
            handler.obtainMessage(0, metadata).sendToTarget();
        } else {
            deliverMetadata(metadata);
        }
    }

    private void deliverMetadata(Metadata metadata) {
        this.metadataOutput.onMetadata(metadata);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                deliverMetadata((Metadata) msg.obj);
                return true;
            default:
                // Any other message code is rejected.
                throw new IllegalStateException();
        }
    }
}
