package com.baidu.tts.client;

import android.content.Context;

/**
 * Stand-in for the Baidu TTS SDK's online synthesizer (not served; its voices live on Baidu's
 * servers). synthesize() makes 16 kHz 16-bit mono PCM on a worker thread: a 150 ms tone per
 * character, its pitch taken from the character, with a short gap after it; the PCM reaches the
 * listener in chunks that each fill their whole array, between onSynthesizeStart and
 * onSynthesizeFinish. Empty text, or a call before initTts, ends in onError.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_AUDIO_ENCODE = "aue";
    public static final String PARAM_AUDIO_RATE = "rate";
    public static final String AUDIO_ENCODE_PCM = "4";
    public static final String AUDIO_BITRATE_PCM = "0";
    private static final int SAMPLE_RATE = 16000;
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizerListener listener;
    private boolean initialized;
    private int utterances;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int synthesize(String text) {
        final String id = String.valueOf(utterances++);
        final SpeechSynthesizerListener l = listener;
        new Thread(() -> {
            if (!initialized || text == null || text.isEmpty()) {
                l.onError(id, new SpeechError(-1, "nothing to synthesize"));
                return;
            }
            l.onSynthesizeStart(id);
            for (int c : text.codePoints().toArray()) {
                byte[] pcm = tone(300 + c % 500);
                l.onSynthesizeDataArrived(id, pcm, 0, pcm.length);
            }
            l.onSynthesizeFinish(id);
        }).start();
        return 0;
    }

    /** 150 ms of a sine wave at the given pitch, then 50 ms of silence, little-endian 16-bit. */
    private static byte[] tone(int hz) {
        byte[] pcm = new byte[SAMPLE_RATE * 2 * 200 / 1000];
        for (int i = 0; i < SAMPLE_RATE * 150 / 1000; i++) {
            short s = (short) (Math.sin(2 * Math.PI * hz * i / SAMPLE_RATE) * 8000);
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }
}
