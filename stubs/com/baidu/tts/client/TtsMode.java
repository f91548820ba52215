// Stand-in for the Baidu speech synthesis SDK, which no registry serves: the engine modes that SpeechManager names.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
