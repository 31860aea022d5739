/*
 * Builds codec objects for two codec ids, AMR (2) and Opus (4): their names, decoding players and
 * recording encoders. buildEncoder takes encoder parameters from an AudioMetrics when openTrack
 * supplies one. Otherwise it reads them from ConfigStore settings, using the packet size that
 * openTrackRange passes. It then copies account state, network readiness, the logger and the
 * transport from the providers. Players get a playback gain from settings, and other ids give
 * null.
 */
package app.audio2;

import android.content.Context;

import app.account.AccountState;
import app.dispatch2.ConfigHub;
import app.dispatch2.ConfigStore;
import app.inject.Provider2;
import app.ui.AudioTransport;
import app.ui.LogSink;

import audio.AudioMetrics;
import audio.AudioRoute;
import audio.AudioRouteMonitor;
import audio.AudioSource;
import audio.Player;
import audio.TrackProvider;

import com.seldezo.platform.audio.DecoderAmr;
import com.seldezo.platform.audio.DecoderOpus;
import com.seldezo.platform.audio.EncoderAmr;
import com.seldezo.platform.audio.EncoderOpus;

public final class CodecFactory implements TrackProvider {
    public final Context context;
    public final ConfigStore settings;
    public final LogSink logger;
    /**
     * Each provider is read with get() inside buildEncoder or isNetworkReady and cast to the
     * expected type there.
     */
    public final Provider2 sessionProvider;
    public final Provider2 connectionStateProvider;
    public final Provider2 authProvider;
    public final Provider2 channelProvider;

    // Codec IDs
    private static final int CODEC_AMR = 2;
    private static final int CODEC_OPUS = 4;

    public CodecFactory(Context context, LogSink logger, ConfigStore settings,
                        Provider2 sessionProvider, Provider2 connectionStateProvider,
                        Provider2 authProvider, Provider2 channelProvider) {
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.sessionProvider = sessionProvider;
        this.connectionStateProvider = connectionStateProvider;
        this.authProvider = authProvider;
        this.channelProvider = channelProvider;
    }

    @Override
    public final int getSize() { return 6; }

    @Override
    public final AudioSource openTrack(int codecId, AudioMetrics targetFormat) {
        // Passes packet size 0 with the metrics; the encoder follows the remote parameters, and
        // packet size only matters on the settings path.
        return buildEncoder(codecId, 0, targetFormat);
    }

    @Override
    public final String getTrackName(int codecId) {
        switch (codecId) {
            case CODEC_AMR: return "amr";
            case CODEC_OPUS: return "opus";
            default: return null;
        }
    }

    @Override
    public final Player getPlayer(int codecId) {
        Player player = null;
        switch (codecId) {
            case CODEC_AMR:
                player = new DecoderAmr(context);
                break;
            case CODEC_OPUS:
                player = new DecoderOpus(context);
                break;
        }
        if (player != null) {
            // Apply decoder gain from settings
            int gain = -1;
            // With automatic gain off, -1 is passed. Otherwise the amplifier gain setting is
            // clamped to 0 to 100, so 130 becomes 100.
            if ((Boolean) settings.getPlaybackAutomaticGainEnabled().getValue()) {
                gain = Math.min(100, Math.max(0, (Integer) settings.getPlaybackAmplifierGain().getValue()));
            }
            player.setVolume(gain);
        }
        return player;
    }

    @Override
    public final int getLength() { return 2; }

    @Override
    public final int getCapacity() { return 4; }

    @Override
    public final AudioSource openTrackRange(int codecId, int targetSize) {
        // With no metrics, the settings path runs and targetSize selects the Opus defaults.
        return buildEncoder(codecId, targetSize, null);
    }

    public final AudioRecorderBase buildEncoder(int codecId, int packetSize, AudioMetrics metrics) {
        AudioRecorderBase encoder = null;
        Provider2 sessionP = sessionProvider;
        Provider2 authP = authProvider;

        switch (codecId) {
            case CODEC_AMR: {
                EncoderAmr amr = new EncoderAmr();
                if (metrics != null) {
                    // Use the supplied parameters
                    int packets = metrics.getChannelCount();
                    if (packets < 1) {
                        packets = 1;
                    }
                    amr.framesPerPacket = packets <= 10 ? packets : 10;
                    amr.bitrate = metrics.getBufferSize();
                } else {
                    // Use local settings
                    int packets = (Integer) settings.getAmrFramesPerPacket().getValue();
                    packets = Math.min(10, Math.max(1, packets));
                    amr.framesPerPacket = packets;
                    amr.bitrate = (Integer) settings.getAmrBitrate().getValue();
                }
                // Each encoder takes started from the account state and recording from
                // isNetworkReady; the base class reports these through isOpen and isEnabled.
                amr.started = ((AccountState) authP.get()).isMuted2();
                amr.recording = isNetworkReady();
                encoder = amr;
                break;
            }
            case CODEC_OPUS: {
                EncoderOpus opus = new EncoderOpus();
                if (metrics != null) {
                    // Use the supplied parameters
                    opus.setFramesPerPacket(metrics.getChannelCount());
                    opus.bitrate = metrics.getBufferSize();
                    int remoteFrameDuration = metrics.getBitDepth();
                    // Round up to a supported frame duration
                    int frameMs;
                    // Rounds up to 5, 10, 20, 40 or 60 ms, so 15 gives 20 and 50 gives 60.
                    if (remoteFrameDuration <= 5) frameMs = 5;
                    else if (remoteFrameDuration <= 10) frameMs = 10;
                    else if (remoteFrameDuration <= 20) frameMs = 20;
                    else if (remoteFrameDuration <= 40) frameMs = 40;
                    else frameMs = 60;
                    opus.frameDuration = frameMs;
                    opus.frameBuffer = null;
                    opus.setSampleRate(metrics.getSampleRate());
                } else {
                    // Use local settings
                    int packets = (Integer) settings.getOpusFramesPerPacket().getValue();
                    if (packets <= 0) {
                        // An unset setting becomes 1 for packet size 40, 60, 80 or 100, and 16000
                        // otherwise; the clamp below cuts 16000 to 20.
                        packets = (packetSize != 40 && packetSize != 60 && packetSize != 80 && packetSize != 100) ? 16000 : 1;
                    }
                    packets = Math.min(20, Math.max(1, packets));
                    // Also caps frames so a packet covers at most 120 ms of the raw frame-size
                    // setting. For example, a size of 40 allows 3, so a setting of 0 with packet
                    // size 20 ends as 3.
                    packets = (packets < 1) ? 1 : Math.min(120 / (Integer) settings.getOpusFrameSize().getValue(), packets);
                    opus.setFramesPerPacket(packets);

                    // Frame duration
                    int frameMs = (Integer) settings.getOpusFrameSize().getValue();
                    if (frameMs <= 5) frameMs = 5;
                    else if (frameMs <= 10) frameMs = 10;
                    else if (frameMs <= 20) frameMs = 20;
                    else if (frameMs <= 40) frameMs = 40;
                    else frameMs = 60;
                    opus.frameDuration = frameMs;
                    opus.frameBuffer = null;

                    // Determine encoder sample rate
                    boolean useMicRate = (Boolean) settings.getRecordWorkaround().getValue();
                    if (!useMicRate && ((AudioRouteMonitor) connectionStateProvider.get()).getSession() == AudioRoute.BLUETOOTH) {
                        useMicRate = !(Boolean) settings.getRecordHighQualityBluetooth().getValue();
                    }
                    int sampleRate = 8000; // default
                    if (!useMicRate) {
                        int configuredRate = (Integer) settings.getOpusSampleRate().getValue();
                        if (configuredRate <= 0) {
                            // Without a configured rate, the packet size picks it: 0 gives 8000,
                            // 20 gives 16000, 40, 60, 80 or 100 give 24000, and any other gives
                            // 16000.
                            if (packetSize == 0) sampleRate = 8000;
                            else if (packetSize == 20) sampleRate = 16000;
                            else if (packetSize == 40 || packetSize == 60 || packetSize == 80 || packetSize == 100) sampleRate = 24000;
                            else sampleRate = 16000;
                        } else {
                            sampleRate = configuredRate;
                        }
                        // Clamp to the supported range
                        sampleRate = Math.min(48000, Math.max(8000, sampleRate));
                    }
                    opus.setSampleRate(sampleRate);
                    opus.bitrate = (Integer) settings.getOpusBitrate().getValue();
                }
                opus.started = ((AccountState) authP.get()).isMuted2();
                opus.recording = isNetworkReady();
                encoder = opus;
                break;
            }
        }

        if (encoder != null) {
            encoder.logger = logger;
            // Every encoder built here shares the factory logger and the transport returned by the
            // session provider.
            encoder.audioTarget = (AudioTransport) sessionP.get();
        }
        return encoder;
    }

    // True when forced by settings or when the provided hub reports ready
    public final boolean isNetworkReady() {
        // The forcing setting takes priority; otherwise a null hub counts as not ready.
        if ((Boolean) settings.isForceRecordingEnabled().getValue()) {
            return true;
        }
        ConfigHub channel = (ConfigHub) channelProvider.get();
        return channel != null && channel.isReady();
    }
}
