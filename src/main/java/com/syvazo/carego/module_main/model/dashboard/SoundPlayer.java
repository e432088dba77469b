/*
 * Plays one bundled sound at a time through a singleton. Each play method stops and releases the
 * previous SoundPool, builds a new one-stream pool on the music stream, sets that stream to 70% of
 * its maximum volume, loads one raw resource and starts it from the load-complete callback with a
 * per-sound loop count. setContext must be called before any play method. Only playSos sets the
 * playing flag, which a main-thread timer clears after 30 seconds or stop clears at once.
 */
package com.syvazo.carego.module_main.model.dashboard;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import com.syvazo.carego.module_main.R;


public class SoundPlayer {
    public static SoundPlayer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SoundPlayer() {
    }

    /**
     * Static and shared by the singleton; play methods and setMaxVolume read it, so it must be set
     * first.
     */
    private static Context context;

    private SoundPool soundPool;

    /**
     * Assigned in the load-complete callback, so until a new sound starts it still holds the
     * previous stream's id.
     */
    private int streamId;

    /**
     * Bound to the main Looper, so the 30-second reset runs on the main thread whichever thread
     * calls playSos.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only by playSos; the other play methods leave it unchanged.
     */
    private boolean playing=false;

    public static void setContext(Context context) {
        SoundPlayer.context = context;
    }

    public void playSos() {
       if(soundPool!=null){
           soundPool.stop(streamId);
           soundPool.release();
       }

        // One stream at most, music stream, sample-rate quality 5.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
       playing=true;
        setMaxVolume();
            soundPool.load(context,
                    R.raw.sos,
                    1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays sound ID 1 rather than the value returned by load, which works because
                // this pool holds only that one sample. Loop 5 plays the sample six times.
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 5, 1);
            }
        });

        // the SOS sound counts as playing for 30 seconds
        handler.removeCallbacksAndMessages(null);
        // Pending resets are removed first, so a repeated playSos restarts the window: calls at 0
        // s and 20 s keep playing true until 50 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playing=false;
            }
        },30000);
    }


    public void stop(){
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }
        // Drops a pending 30-second reset so it cannot run after a later playSos.
        handler.removeCallbacksAndMessages(null);
        playing=false;
    }

    public void playFindIphone() {
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);

        setMaxVolume();
        soundPool.load(context,
                R.raw.find_iphone,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Loop 4 plays the sound five times.
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 4, 1);
            }
        });

    }

    public void playOperationSuccess() {
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);

        setMaxVolume();
        soundPool.load(context,
                R.raw.operation_success,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Loop 0 plays the sound once; playTwistOff, playTwistOn and playNegative do the
                // same.
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });


    }

    public void playTwistOff() {
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);

        setMaxVolume();
        soundPool.load(context,
                R.raw.twist_off,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });

    }

    public void playTwistOn() {
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        setMaxVolume();
        soundPool.load(context,
                R.raw.twist_on,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });

    }


    /**
     * Same resource as playTwistOn; only the loop count differs, 9, giving ten plays.
     */
    public void playTwistOnLoud() {
        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        setMaxVolume();
        soundPool.load(context,
                R.raw.twist_on,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 9, 1);
            }
        });



    }
    public void playNegative() {

        if(soundPool!=null){
            soundPool.stop(streamId);
            soundPool.release();
        }

        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        setMaxVolume();
        soundPool.load(context,
                R.raw.negative,
                1);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                streamId=SoundPlayer.this.soundPool.play(1, 1, 1, 0, 0, 1);
            }
        });


    }

    /**
     * Sets the device-wide music volume to 70% of its maximum, truncated: a maximum of 15 gives
     * 10. Flag 0 shows no volume UI. Any exception is printed and the sound still loads.
     */
    public void setMaxVolume() {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int maxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(audioManager.STREAM_MUSIC, (int) (maxVolume * 0.7), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nested holder class, so the instance is created on the first getInstance call.
     */
    private static class SingletonHolder {
        private static SoundPlayer INSTANCE = new SoundPlayer();
    }

    /**
     * Reports only the 30-second SOS window, not whether any sound is actually playing.
     */
    public boolean isPlaying() {
        return playing;
    }
}
