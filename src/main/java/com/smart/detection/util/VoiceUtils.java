/*
 * Keeps one player and a queue of asset names. playVoice empties both and then fills the queue,
 * and playNext takes names in turn until one prepares. That player's completion starts the next
 * name. Only the player still held in mPlayer may move the queue on, so a player that was stopped
 * or replaced does nothing when it completes.
 */
package com.smart.detection.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays voice prompts: named asset files, one after another, with MediaPlayer. A name with no
 * asset ("" included) is skipped. A new playVoice replaces what is still playing.
 */
public class VoiceUtils {

    /**
     * Each class keeps its own field, so the electric subclass gets a player separate from this
     * one.
     */
    private static VoiceUtils sInstance;

    private final Context mContext;
    private final List<String> mQueue = new ArrayList<>();
    private MediaPlayer mPlayer;

    protected VoiceUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static VoiceUtils getVoiceUtils(Context context) {
        if (sInstance == null) {
            sInstance = new VoiceUtils(context);
        }
        return sInstance;
    }

    public void playVoice(String name) {
        playVoice(Collections.singletonList(name));
    }

    public void playVoice(List<String> names) {
        // end comes first, so the rest of the old list is dropped and its player released before
        // the new list starts.
        end();
        mQueue.addAll(names);
        playNext();
    }

    /**
     * Stops playing and forgets the rest of the list.
     */
    public void end() {
        mQueue.clear();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void playNext() {
        while (!mQueue.isEmpty()) {
            String name = mQueue.remove(0);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            MediaPlayer player = null;
            // A missing asset or a failed prepare releases the half-built player, and the loop
            // tries the next name.
            try (AssetFileDescriptor afd = mContext.getAssets().openFd(name)) {
                player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.prepare();
            } catch (IOException e) {
                if (player != null) {
                    player.release();
                }
                continue;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Ignores a player that end or a newer list has already replaced.
                    if (mPlayer == mp) {
                        mp.release();
                        mPlayer = null;
                        playNext();
                    }
                }
            });
            mPlayer = player;
            player.start();
            // Only one file plays at a time; the rest of the queue waits for this one to complete.
            return;
        }
    }
}
