/*
 * Process-wide text-to-speech wrapper: getInstance lazily creates one TextToSpeech engine, whose
 * init callback sets English, normal pitch and normal rate once the engine reports success.
 */
package com.symezo.cet4listening.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class SpeechUtils {

    private static SpeechUtils instance;

    private TextToSpeech tts;

    /**
     * Double-checked locking creates a single instance; the engine is built with the context from
     * the first call, and later contexts are ignored.
     */
    public static SpeechUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechUtils.class) {
                if (instance == null) {
                    instance = new SpeechUtils(context);
                }
            }
        }
        return instance;
    }

    public SpeechUtils(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.i("applog", "SpeechUtils onInit");
                if (status == TextToSpeech.SUCCESS) {
                    // Settings are applied only on successful init; on failure the engine keeps
                    // its defaults.
                    tts.setLanguage(Locale.ENGLISH);
                    tts.setPitch(1f);
                    tts.setSpeechRate(1f);
                }
            }
        });
    }

    public void speak(String text) {
        if (tts != null) {
            // QUEUE_FLUSH drops whatever is speaking or queued, so new text interrupts the
            // previous one.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public boolean isSpeaking() {
        if (tts != null) {
            return tts.isSpeaking();
        }
        return false;
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }
}
