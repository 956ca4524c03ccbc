package com.baidu.tts.client;

/** Stand-in for the Baidu TTS SDK (not served): the engine mode the app uses. */
public enum TtsMode {
    ONLINE
}
