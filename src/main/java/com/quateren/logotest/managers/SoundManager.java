/*
 * Plays short raw sounds through one shared SoundPool of up to three streams. Each resource's
 * sound id is cached after its first load.
 */
package com.quateren.logotest.managers;

import android.media.SoundPool;
import android.util.SparseIntArray;

import com.quateren.logotest.app.MyApplication;

public class SoundManager {

    private static SoundManager instance;
    private final SoundPool mSoundPool;
    private final SparseIntArray mSoundIds = new SparseIntArray();

    private SoundManager() {
        mSoundPool = new SoundPool.Builder().setMaxStreams(3).build();
        // A sound loaded on its first use plays as soon as it is ready.
        mSoundPool.setOnLoadCompleteListener((soundPool, soundId, status) -> soundPool.play(soundId, 1, 1, 1, 0, 1));
    }

    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void playSound(int rawRes) {
        int soundId = mSoundIds.get(rawRes);
        // SparseIntArray returns 0 for an unknown key, so 0 means not loaded yet. The first call
        // only loads the sound and the load-complete listener plays it; later calls play the
        // cached id directly.
        if (soundId == 0) {
            mSoundIds.put(rawRes, mSoundPool.load(MyApplication.getInstance(), rawRes, 1));
        } else {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
