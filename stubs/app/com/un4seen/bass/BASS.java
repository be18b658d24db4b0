/*
 * Stand-in for the native BASS audio library (a device that this project can't have here).
 * It holds only what PlayerBass calls. A stream is "opened" by connecting to its address with
 * java.net.URL; no audio is decoded or played.
 */
package com.un4seen.bass;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BASS {
    public static final int BASS_CONFIG_NET_PLAYLIST = 21;
    public static final int BASS_CONFIG_NET_PREBUF = 15;
    public static final int BASS_CONFIG_NET_PROXY = 17;
    public static final int BASS_FILEPOS_CONNECTED = 4;
    public static final int BASS_FILEPOS_END = 2;
    public static final int BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_SYNC_META = 4;
    public static final int BASS_SYNC_OGG_CHANGE = 12;
    public static final int BASS_STREAM_BLOCK = 0x100000;
    public static final int BASS_STREAM_STATUS = 0x800000;
    public static final int BASS_STREAM_AUTOFREE = 0x40000;
    public static final int BASS_ATTRIB_VOL = 2;
    private static final int BASS_ACTIVE_STOPPED = 0;
    private static final int BASS_ACTIVE_PLAYING = 1;
    private static final int BASS_ERROR_FILEOPEN = 2;
    private static final int BASS_ERROR_HANDLE = 5;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    private static final AtomicInteger proximoHandle = new AtomicInteger(1);
    private static final Set<Integer> abertos = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> tocando = ConcurrentHashMap.newKeySet();
    private static volatile int ultimoErro;

    /**
     * Always true in this stub; BASS itself can fail to start the output device and return false.
     */
    public static boolean BASS_Init(int device, int freq, int flags) {
        return true;
    }

    public static boolean BASS_Free() {
        abertos.clear();
        tocando.clear();
        return true;
    }

    /**
     * One error code is shared by all threads here, whereas BASS keeps the error code per thread.
     */
    public static int BASS_ErrorGetCode() {
        return ultimoErro;
    }

    public static int BASS_PluginLoad(String file, int flags) {
        return 1;
    }

    public static boolean BASS_SetConfig(int option, int value) {
        return true;
    }

    public static boolean BASS_SetConfigPtr(int option, Object value) {
        return true;
    }

    /** Connects to the address; a new handle when it answers, else 0 and BASS_ERROR_FILEOPEN. */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        try {
            URLConnection conexao = new URL(url).openConnection();
            if (conexao instanceof HttpURLConnection && ((HttpURLConnection) conexao).getResponseCode() >= 400) {
                throw new java.io.IOException("HTTP " + ((HttpURLConnection) conexao).getResponseCode());
            }
            conexao.getInputStream().close();
        } catch (Exception e) {
            ultimoErro = BASS_ERROR_FILEOPEN;
            return 0;
        }
        int handle = proximoHandle.getAndIncrement();
        abertos.add(handle);
        ultimoErro = 0;
        return handle;
    }

    /** A live stream reports a full buffer and a connection; any other handle -1. */
    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        if (!abertos.contains(handle)) {
            ultimoErro = BASS_ERROR_HANDLE;
            return -1;
        }
        return mode == BASS_FILEPOS_CONNECTED ? 1 : 100;
    }

    /**
     * The callback is never stored, so no end or metadata sync ever fires here, unlike BASS.
     */
    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        return abertos.contains(handle) ? 1 : 0;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        if (!abertos.contains(handle)) {
            ultimoErro = BASS_ERROR_HANDLE;
            return false;
        }
        tocando.add(handle);
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        return tocando.contains(handle) ? BASS_ACTIVE_PLAYING : BASS_ACTIVE_STOPPED;
    }

    public static boolean BASS_ChannelStop(int handle) {
        return tocando.remove(handle);
    }

    public static boolean BASS_StreamFree(int handle) {
        tocando.remove(handle);
        return abertos.remove(handle);
    }

    /**
     * Ignores the handle and the value and returns true, so volume is never applied; BASS sets the
     * attribute and fails on an invalid handle.
     */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        return true;
    }
}
