package com.tools.app.audio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wraps raw little-endian PCM in a 44-byte RIFF/WAVE header.
 */
public final class WavConverter {

    /**
     * Writes wavPath from pcmPath; with deletePcm the PCM file is removed afterwards. Returns false
     * when the PCM can't be read or the WAV can't be written.
     */
    public static boolean convert(String pcmPath, String wavPath, int sampleRate, int bitsPerSample,
                                  int channels, boolean deletePcm) {
        try {
            File pcm = new File(pcmPath);
            try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wavPath)) {
                // The header needs the data length before the data, so the PCM file's size is
                // taken before copying.
                out.write(header((int) pcm.length(), sampleRate, bitsPerSample, channels));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The PCM is removed only after the WAV has been written and closed.
            if (deletePcm) {
                pcm.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] header(int dataLength, int sampleRate, int bitsPerSample, int channels) {
        int blockAlign = channels * bitsPerSample / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 44 - 8 = 36 plus the data.
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes, and format 1 is uncompressed PCM.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // For 16 kHz 16-bit mono, blockAlign is 2 and the byte rate is 32000.
        b.putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign)
                .putShort((short) bitsPerSample);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
