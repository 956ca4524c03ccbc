package com.baidu.tts.client;

/** Stand-in for the Baidu TTS SDK (not served): the engine modes. */
public enum TtsMode {
    ONLINE, MIX, OFFLINE
}
