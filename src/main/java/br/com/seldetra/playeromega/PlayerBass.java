package br.com.seldetra.playeromega;

import android.app.Activity;
import android.os.Handler;

import com.un4seen.bass.BASS;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

/**
 * Wraps the BASS audio library for one network stream at a time. chan holds the handle of the
 * current stream, and 0 means no stream.
 */
public class PlayerBass {
    private Activity activity;

    public PlayerBass(Activity pActivity) {
        this.activity = pActivity;
        this.blnTocando = false;
        // Device -1 is the default output, at 44100 Hz. On failure the constructor returns early,
        // so no plugins are loaded and timer stays null.
        if (!BASS.BASS_Init(-1, 44100, 0)) {
            this.Error("Não foi possível carregar o player");
            return;
        }

        String sNativeLibraryDir = this.activity.getApplicationContext().getApplicationInfo().nativeLibraryDir;
        // The plugin return values are not checked, so a plugin that fails to load only leaves its
        // format unsupported.
        BASS.BASS_PluginLoad(sNativeLibraryDir+"/libbass_aac.so",0);
        BASS.BASS_PluginLoad(sNativeLibraryDir+"/libbass_ape.so",0);
        BASS.BASS_PluginLoad(sNativeLibraryDir+"/libbass_mpc.so",0);
        BASS.BASS_PluginLoad(sNativeLibraryDir+"/libbass_ssl.so",0);
        BASS.BASS_PluginLoad(sNativeLibraryDir+"/libbass_tta.so",0);

        BASS.BASS_SetConfig(BASS.BASS_CONFIG_NET_PLAYLIST, 1); // enable playlist processing
        // With pre-buffering off, playback does not start by itself; the timer below starts it.
        BASS.BASS_SetConfig(BASS.BASS_CONFIG_NET_PREBUF, 0); // minimize automatic pre-buffering, so we can do it (and display it) instead

        // Polls every 50 ms until the buffer is more than 75% full or the download has finished.
        // Only then does it register the syncs and start playback.
        this.timer = new Runnable() {
            public void run() {
                // monitor prebuffering progress
                int buffered = (int) BASS.BASS_StreamGetFilePosition(chan, BASS.BASS_FILEPOS_BUFFER);

                if (buffered < 0) // stalled/ended
                    return;

                // For example, 30000 bytes buffered of 40000 gives 75, which is not over 75, so
                // the timer waits another round.
                int progress = buffered * 100
                        / (int) BASS.BASS_StreamGetFilePosition(chan, BASS.BASS_FILEPOS_END); // percentage of buffer filled

                if (progress > 75 || BASS.BASS_StreamGetFilePosition(chan, BASS.BASS_FILEPOS_CONNECTED)==0) { // over 75% full (or end of download)
                    BASS.BASS_ChannelSetSync(chan, BASS.BASS_SYNC_META, 0, MetaSync, 0); // Shoutcast
                    BASS.BASS_ChannelSetSync(chan, BASS.BASS_SYNC_OGG_CHANGE, 0, MetaSync, 0); // Icecast/OGG
                    BASS.BASS_ChannelSetSync(chan, BASS.BASS_SYNC_END, 0, EndSync, 0); // detect end of stream
                    BASS.BASS_ChannelPlay(chan, false); // start it
                } else
                    handler.postDelayed(this, 50); // wait another 50ms

            }
        };

    }

    private Handler handler = new Handler();

    private void Error(String es) {
        String s = String.format("%s\n(error code: %d)", es, BASS.BASS_ErrorGetCode());
        activity.runOnUiThread(new RunnableParam(s) {
            public void run() {
            }
        });
    }

    public void Play(String sUrl) {
        blnTocando = true;

        // create a stream channel from a Shoutcast or Icecast stream
        BASS.BASS_SetConfigPtr(BASS.BASS_CONFIG_NET_PROXY, null); // disable proxy
        (new Thread(new OpenURL(sUrl))).start();
    }

    public void Stop() {
        blnTocando = false;
        synchronized (lock) { // a stream still connecting is now stale and gets discarded
            req++;
        }

        BASS.BASS_ChannelStop(chan);
        BASS.BASS_StreamFree(chan);
    }

    public boolean isPlayerAtivo () {
        return BASS.BASS_ChannelIsActive(chan) > 0;
    }

    private int chan;

    BASS.SYNCPROC MetaSync = new BASS.SYNCPROC() {
        public void SYNCPROC(int handle, int channel, int data, Object lPtr) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    };

    BASS.SYNCPROC EndSync = new BASS.SYNCPROC() {
        public void SYNCPROC(int handle, int channel, int data, Object lPtr) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    };

    private Runnable timer;
    /**
     * Incremented once per OpenURL run and once per Stop. Only the stream whose number equals the
     * latest req is kept.
     */
    private int req; // request number/counter
    private Object lock = new Object();

    private class OpenURL implements Runnable {
        String url;
        public OpenURL(String url) {
            this.url = url;
        }

        public void run() {
            int r;
            synchronized (lock) { // make sure only 1 thread at a time can do the following
                r = ++req; // increment the request counter for this request
            }
            BASS.BASS_StreamFree(chan); // close old stream
            activity.runOnUiThread(new Runnable() {
                public void run() {
                }
            });

            // r is passed as the user value so StatusProc and the check below can spot stale
            // requests. This call blocks while connecting, which is why it runs on its own thread.
            final int c = BASS.BASS_StreamCreateURL(url, 0, BASS.BASS_STREAM_BLOCK | BASS.BASS_STREAM_STATUS | BASS.BASS_STREAM_AUTOFREE, StatusProc, r);
            synchronized (lock) {
                if (r != req) { // there is a newer request or a Stop, discard this stream
                    if (c != 0)
                        BASS.BASS_StreamFree(c);
                    return;
                }
                chan = c; // this is now the current stream
            }

            if (chan != 0)
                handler.postDelayed(timer, 50); // start prebuffer monitoring
        }
    }

    BASS.DOWNLOADPROC StatusProc = new BASS.DOWNLOADPROC()
    {
        public void DOWNLOADPROC(ByteBuffer buffer, int length, Object user) {
            if ((Integer)user!=req) return; // ignore old request
            // A non-null buffer with length 0 carries the HTTP/ICY headers as null-separated
            // strings, decoded here as ISO-8859-1.
            if (buffer!=null && length==0) { // got HTTP/ICY tags
                try {
                    CharsetDecoder decoder = Charset.forName("ISO-8859-1").newDecoder();
                    ByteBuffer bb=ByteBuffer.allocate(buffer.limit());
                    bb.put(buffer);
                    bb.position(0);
                    String[] s = decoder.decode(bb).toString().split("\0");
                } catch (Exception e) {}
            }
        }
    };



    /**
     * Carries one value into a Runnable posted to the UI thread.
     */
    class RunnableParam implements Runnable {
        Object param;

        RunnableParam(Object p) {
            param = p;
        }

        public void run() {
        }
    }

    public void bassDestroy () {
        BASS.BASS_Free();
    }

    /**
     * BASS volume is 0 for silent and 1 for full.
     */
    public void alterarVolume (float fatorVolume) {
        BASS.BASS_ChannelSetAttribute(chan, BASS.BASS_ATTRIB_VOL, fatorVolume);
    }

    /**
     * Set by Play and cleared by Stop. It does not follow the real channel state; isPlayerAtivo
     * queries BASS for that.
     */
    public boolean blnTocando;
}
