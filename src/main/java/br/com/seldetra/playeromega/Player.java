package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Button;

public class Player {

    /**
     * Non-null only while an rtsp stream is the current source; isPlayerWowza reports exactly
     * this.
     */
    private static  MediaPlayer playerWowzaStatic;
    private static PlayerBass playerBass;
    private static String StreamingStatic;
    /**
     * Starts empty and holds the code of the last radio passed to CarregarPlayer, which
     * ComandoPlay reuses when it reloads.
     */
    private static String CodigoRadio="";
    private static AudioManager audioManager;
    /**
     * Set when a load starts and cleared when ComandoPlay stops, or by isTocando when no backend
     * is playing.
     */
    private static boolean blnTocando=false;

    public Player(){

    }

    /**
     * Returns the MediaPlayer, only prepared asynchronously here, so the caller must attach an
     * OnPreparedListener and start it; for other addresses it returns the PlayerBass, which Play
     * has already been told to play.
     */
    public static Object CarregarPlayer(String pCodRadio, String pStreaming, Context context, Activity activity){
        StreamingStatic=pStreaming;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (pStreaming.contains("rtsp://")){
            if (playerBass!=null && playerBass.blnTocando)
                playerBass.Stop();
            // The same radio code keeps the existing MediaPlayer. A different code (for example
            // "12" after "10") releases it so a new one gets the new address.
            if (playerWowzaStatic!=null && !pCodRadio.equals(CodigoRadio)) {
                if (isTocando())
                    playerWowzaStatic.stop();
                playerWowzaStatic.release();
                playerWowzaStatic = null;
            }
            if (playerWowzaStatic==null) {
                playerWowzaStatic = new MediaPlayer();
                playerWowzaStatic.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Uri uri = Uri.parse(pStreaming);
                try {
                    playerWowzaStatic.setDataSource(context, uri);
                }catch (Exception erro){
                    erro.printStackTrace();
                }
            }
            playerWowzaStatic.prepareAsync();
            blnTocando=true;
            CodigoRadio=pCodRadio;
            return playerWowzaStatic;
        }
        else{
            // Releasing and nulling the MediaPlayer makes isPlayerWowza false and sends
            // isPlayerAtivo and isTocando to PlayerBass.
            if (playerWowzaStatic!=null) {
                playerWowzaStatic.stop();
                playerWowzaStatic.release();
                playerWowzaStatic=null;
            }
            if (playerBass==null)
                playerBass = new PlayerBass(activity);
            playerBass.Play(pStreaming);
            blnTocando=true;
            CodigoRadio=pCodRadio;
            return playerBass;
        }

    }

    public static String getCodRadio() {
        return CodigoRadio;
    }

    /**
     * Sets an absolute index on the music stream.
     */
    public static void AlterarVolume(int pValor){
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, pValor, AudioManager.FLAG_ALLOW_RINGER_MODES);
    }

    /**
     * Reports actual playback, not the requested state. A MediaPlayer takes precedence over
     * PlayerBass, and the flag is used only when neither exists.
     */
    public static boolean isPlayerAtivo() {
        if (playerWowzaStatic!=null)
            return playerWowzaStatic.isPlaying();
        else if (playerBass!=null)
            return playerBass.isPlayerAtivo();
        else
            return blnTocando;
    }

    /**
     * With a MediaPlayer present the flag is returned as it is. Otherwise it is forced to false
     * unless PlayerBass exists and reports playing.
     */
    public static boolean isTocando(){
        if (playerWowzaStatic==null){
            if (playerBass==null || !playerBass.blnTocando)
                blnTocando=false;
        }
        return blnTocando;
    }

    /**
     * When playing, this stops the backend, shows the play icon and returns null. Otherwise it
     * shows the stop icon and reloads the last stored radio through CarregarPlayer, returning its
     * result. blnPlayMini selects the small icons.
     */
    public static Object ComandoPlay(Context context, Button btnPlay, Activity activity, boolean blnPlayMini){

        if (isTocando()){
            if (playerWowzaStatic!=null)
                playerWowzaStatic.stop();
            else if (playerBass!=null && playerBass.blnTocando)
                playerBass.Stop();
            if (blnPlayMini)
                btnPlay.setBackground(context.getResources().getDrawable(R.drawable.playmin));
            else
                btnPlay.setBackground(context.getResources().getDrawable(R.drawable.play));
            blnTocando=false;
            return null;
        }else{
            // Nulling the MediaPlayer forces CarregarPlayer to build a new one from
            // StreamingStatic, even when the radio code is unchanged.
            if (playerWowzaStatic!=null)
                playerWowzaStatic.release();
            playerWowzaStatic=null;
            blnTocando=true;
            if (blnPlayMini)
                btnPlay.setBackground(context.getResources().getDrawable(R.drawable.stopmin));
            else
                btnPlay.setBackground(context.getResources().getDrawable(R.drawable.stop));
            return CarregarPlayer(CodigoRadio,StreamingStatic,context,activity);
        }

    }

    public static boolean isPlayerWowza() {
        return playerWowzaStatic!=null;
    }

    /**
     * Reads the current music stream index, which PlayerActivity copies into its seek bar.
     */
    public static int getValueVolume(){
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
