// Stand-in for the cloud Speech SDK (not the real SDK): the audio input, a 16-bit PCM WAV file
// that is read when the recognizer runs.
package com.microsoft.cognitiveservices.speech.audio;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AudioConfig {
    /** A frame whose RMS level is above this (of 32767) holds sound; quieter frames are silence. */
    private static final double SILENCE_LEVEL = 500;

    private final String fileName;

    private AudioConfig(String fileName) {
        this.fileName = fileName;
    }

    public static AudioConfig fromWavFileInput(String fileName) {
        return new AudioConfig(fileName);
    }

    /**
     * Reads the WAV file and tells, for each 20 ms frame, whether it holds sound. A missing file, or
     * one that is not a 16-bit PCM RIFF WAV, throws.
     */
    public boolean[] readVoicedFrames() throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(fileName))) {
            byte[] header = new byte[12];
            in.readFully(header);
            ByteBuffer riff = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            if (riff.getInt(0) != 0x46464952 || riff.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
                throw new IOException("Not a RIFF WAV file: " + fileName);
            }
            int frameSamples = 0;
            while (true) {
                byte[] chunkHeader = new byte[8];
                try {
                    in.readFully(chunkHeader);
                } catch (EOFException e) {
                    throw new IOException("No audio data in " + fileName);
                }
                ByteBuffer chunk = ByteBuffer.wrap(chunkHeader).order(ByteOrder.LITTLE_ENDIAN);
                int id = chunk.getInt(0);
                long size = chunk.getInt(4) & 0xffffffffL;
                if (id == 0x61746164 && frameSamples > 0) { // "data", after "fmt "
                    byte[] data = in.readNBytes((int) Math.min(size, Integer.MAX_VALUE - 8));
                    return voicedFrames(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN), frameSamples);
                }
                byte[] body = new byte[(int) (size + (size & 1))];
                in.readFully(body);
                if (id == 0x20746d66) { // "fmt "
                    ByteBuffer fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
                    if (fmt.getShort(0) != 1 || fmt.getShort(14) != 16) {
                        throw new IOException("Not 16-bit PCM: " + fileName);
                    }
                    // Samples of all channels in 20 ms.
                    frameSamples = Math.max(1, fmt.getShort(2) * fmt.getInt(4) / 50);
                }
            }
        }
    }

    private static boolean[] voicedFrames(ByteBuffer data, int frameSamples) {
        int samples = data.remaining() / 2;
        boolean[] voiced = new boolean[(samples + frameSamples - 1) / frameSamples];
        for (int f = 0; f < voiced.length; f++) {
            int end = Math.min(samples, (f + 1) * frameSamples);
            double sum = 0;
            for (int i = f * frameSamples; i < end; i++) {
                double s = data.getShort(i * 2);
                sum += s * s;
            }
            voiced[f] = Math.sqrt(sum / (end - f * frameSamples)) > SILENCE_LEVEL;
        }
        return voiced;
    }

    public void close() {
    }
}
