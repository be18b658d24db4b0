/*
 * Drives the radio screens under Robolectric against the panel server that TesteBase starts. It
 * covers PlayerActivity for one station code, the mini player on other screens, and the favourites
 * and recents lists read through TbRadioFav and TbRadioRecentes. Play state lives in Player's
 * static methods and outlives each activity, so pararRadio stops any radio still playing after
 * every test. Most steps click a view, then run the main looper through esperar until the
 * background work shows. The panel's segurar and soltar hold requests back, so a test can look at
 * a screen between sending a call and getting its answer.
 */
package br.com.seldetra.playeromega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import br.com.seldetra.BancoDeDados.TbRadioFav;
import br.com.seldetra.BancoDeDados.TbRadioRecentes;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** The player, the mini player, favourites and recents. */
public class PlayerTest extends TesteBase {

    /**
     * Without this stop, a radio left playing by one test would still count as playing when the
     * next test opens its first screen; the call runs only when isTocando reports playback.
     */
    @After
    public void pararRadio() {
        Context app = RuntimeEnvironment.getApplication();
        if (Player.isTocando())
            Player.ComandoPlay(app, new Button(app), null, false);
    }

    /**
     * Fails the test through esperar if Player doesn't report the stream active within esperar's
     * 20 s.
     */
    private static PlayerActivity tocar(String codigo) throws InterruptedException {
        PlayerActivity player = abrir(PlayerActivity.class, "codigo", codigo);
        esperar(() -> Player.isPlayerAtivo());
        return player;
    }

    /** Whether the cursor that a table's last buscar opened is closed. */
    private static boolean cursorFechado(Object tabela) throws Exception {
        // The table keeps the cursor of its last buscar in a private field named cursor; a rename
        // throws NoSuchFieldException here, and a field still null throws NullPointerException.
        Field cursor = tabela.getClass().getDeclaredField("cursor");
        cursor.setAccessible(true);
        return ((Cursor) cursor.get(tabela)).isClosed();
    }

    /**
     * java.util.Timer names its thread "Timer-" plus a number when no name is given, so this
     * counts such timers across the whole JVM; tests only compare counts taken before and after a
     * step.
     */
    private static int timers() {
        int n = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("Timer-"))
                n++;
        return n;
    }

    @Test
    public void playerMostraTocaEParaARadio() throws Exception {
        // The panel records calls for the whole test class, so later checks look only past this
        // count.
        int audiencias = painel.chamadas("Audiencia").size();
        // Opening the screen while the audience call is held leaves the count unchanged; if setup
        // waited on that call, the panel's 3 s limit would release it and the record would appear
        // before the next assert.
        painel.segurar("/Set/Audiencia");
        PlayerActivity player = abrir(PlayerActivity.class, "codigo", "101");
        assertEquals(audiencias, painel.chamadas("Audiencia").size());
        painel.soltar();
        esperar(() -> Player.isPlayerAtivo());

        assertEquals("Rádio Rock FM", texto(player, R.id.lblNome));
        assertEquals("O melhor do rock", texto(player, R.id.lblSlogan));
        assertEquals("Rock nacional e internacional 24 horas.", texto(player, R.id.lblDescricao));
        assertEquals("São Paulo - São Paulo", texto(player, R.id.lblCidade));
        assertEquals("http://www.radiorockfm.example", texto(player, R.id.lblSite));
        esperar(() -> ((ImageView) player.findViewById(R.id.logo)).getDrawable() != null);
        esperar(() -> painel.chamadas("Audiencia").size() > audiencias);
        // The first call recorded after the count taken above sits at index audiencias.
        assertEquals("101", painel.chamadas("Audiencia").get(audiencias).get("cod"));
        assertEquals("101", new TbRadioRecentes(player).buscar().get(0).get("codigo"));
        assertEquals("101", Player.getCodRadio());

        Button play = player.findViewById(R.id.btnPlay);
        // The station already plays after setup, so this first click stops it.
        play.performClick();
        assertFalse(Player.isTocando());
        assertFalse(Player.isPlayerAtivo());
        // Stream requests are held so the next click starts a connection that can't finish;
        // esperar returns once the panel has held it, and the stop click lands while it is still
        // connecting.
        int retidas = painel.retidas();
        painel.segurar("/Stream/");
        play.performClick();
        esperar(() -> painel.retidas() > retidas);
        play.performClick();
        painel.soltar();
        // 500 ms of real time lets the released connection finish on its thread, and idling the
        // looper delivers its result, which must not make the player active again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(Player.isPlayerAtivo());
        play.performClick();
        esperar(() -> Player.isPlayerAtivo());

        ((SeekBar) player.findViewById(R.id.sdbVolume)).setProgress(7);
        assertEquals(7, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        View detalhes = player.findViewById(R.id.pnlDetalhes);
        assertEquals(View.INVISIBLE, detalhes.getVisibility());
        // Each click flips the details panel between visible and invisible.
        player.findViewById(R.id.btnDetalhes).performClick();
        assertEquals(View.VISIBLE, detalhes.getVisibility());
        player.findViewById(R.id.btnDetalhes).performClick();
        assertEquals(View.INVISIBLE, detalhes.getVisibility());

        player.findViewById(R.id.btnMaisOpcoes).performClick();
        // proxima fails unless the next started intent targets MaisOpcoesActivity.
        Intent maisOpcoes = proxima(player, MaisOpcoesActivity.class);
        assertEquals("Rádio Rock FM", maisOpcoes.getStringExtra("radio"));
        assertEquals("São Paulo - São Paulo", maisOpcoes.getStringExtra("cidade"));
    }

    @Test
    public void favoritaERetiraAFavorita() throws Exception {
        PlayerActivity player = tocar("104");
        View favorita = player.findViewById(R.id.btnFavoritos);
        favorita.performClick();
        assertEquals("104", new TbRadioFav(player).buscar("104").get(0).get("codigo"));
        // A second click removes the favourite, and buscar then gives null rather than an empty
        // list.
        favorita.performClick();
        assertNull(new TbRadioFav(player).buscar("104"));
    }

    @Test
    public void publicidadeApareceDepoisDe15Segundos() throws Exception {
        PlayerActivity player = tocar("101");
        View publicidade = player.findViewById(R.id.layoutPublicidade);
        ImageView imagem = player.findViewById(R.id.imgPublicidade);
        assertEquals(View.INVISIBLE, publicidade.getVisibility());
        // esperar moves the looper clock 50 ms per round, so a 15 s delay needs about 300 of its
        // 400 rounds; the image must also have loaded from the panel.
        esperar(() -> publicidade.getVisibility() == View.VISIBLE && imagem.getDrawable() != null);

        imagem.performClick();
        Uri link = shadowOf(player).getNextStartedActivity().getData();
        // The link carries the ad's site percent-encoded and the ad code 901; the assert message
        // shows the whole link when it fails.
        assertTrue(link.toString(), link.toString().contains("url=http%3A%2F%2Fwww.lojadorock.example&cod=901"));
        player.findViewById(R.id.btnFecharPublicidade).performClick();
        assertEquals(View.INVISIBLE, publicidade.getVisibility());
    }

    private static Intent compartilhar(PlayerActivity player, int item) {
        player.findViewById(R.id.btnCompartilhar).performClick();
        // Each call opens a new share dialog, so the latest dialog is the one just shown.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return shadowOf(player).getNextStartedActivity();
    }

    @Test
    public void compartilhaPorQuatroMeios() throws Exception {
        PlayerActivity player = tocar("101");
        // The text is already in URL form, with # written as %23; the WhatsApp check expects the
        // same string, %23 included.
        String mensagem = "Curtindo a Rádio Rock FM no app para Android da @exemploapp %23exemploapp";
        assertEquals("https://twitter.com/intent/tweet?text=" + mensagem, compartilhar(player, 0).getDataString());
        // The panel's Facebook service URL-encodes the station site and name, so á becomes %C3%A1
        // and a space becomes +.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fwww.radiorockfm.example&t=R%C3%A1dio+Rock+FM",
                compartilhar(player, 1).getDataString());
        // The e-mail choice starts a chooser whose EXTRA_INTENT holds the mail intent itself.
        Intent email = compartilhar(player, 2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Curtindo a Rádio Rock FM", email.getStringExtra(Intent.EXTRA_SUBJECT));
        Intent whatsapp = compartilhar(player, 3);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(mensagem, whatsapp.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void radioRtspDepoisDeUmaHttpTocaPeloMesmoMediaPlayer() throws Exception {
        tocar("101");
        Context app = RuntimeEnvironment.getApplication();
        // The panel gives station 107 an rtsp address, which the player plays through the
        // MediaPlayer in playerWowza. ShadowMediaPlayer accepts a source only once media info is
        // registered for it, here 60000 ms long and ready after 10 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("rtsp://painel.example/Stream/107")),
                new ShadowMediaPlayer.MediaInfo(60000, 10));
        PlayerActivity player = abrir(PlayerActivity.class, "codigo", "107");
        assertTrue(Player.isPlayerWowza());
        esperar(() -> player.playerWowza.isPlaying());
        MediaPlayer tocando = player.playerWowza;
        // Checking the player again while the rtsp stream plays keeps the same MediaPlayer, still
        // playing.
        player.verificaPlayerAtivo();
        assertSame(tocando, player.playerWowza);
        assertTrue(tocando.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
        player.findViewById(R.id.btnPlay).performClick();
        assertFalse(Player.isTocando());
        // Starting again after the stop releases the old MediaPlayer (END) and builds a new one,
        // which must come up playing.
        player.findViewById(R.id.btnPlay).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tocando).getState());
        esperar(() -> player.playerWowza.isPlaying());
        MediaPlayer outro = player.playerWowza;
        // Switching back to the http station 101 releases the rtsp MediaPlayer as well.
        tocar("101");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(outro).getState());
    }

    @Test
    public void playerParaSeusTimersAoSairEOsRetomaAoVoltar() throws Exception {
        // The controller is kept, rather than using abrir, so that the test can pause and resume
        // the screen.
        ActivityController<PlayerActivity> tela = Robolectric.buildActivity(PlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("codigo", "101")).setup();
        int comTela = timers();
        tela.pause();
        // Pausing must end exactly two timer threads; they end only after their timers are
        // cancelled, so the count is polled.
        esperar(() -> timers() == comTela - 2);
        tela.resume();
        // Resuming restarts both timers before it returns, so a plain assert is enough.
        assertEquals(comTela, timers());
    }

    @Test
    public void miniPlayerMostraParaEAbreARadioQueToca() throws Exception {
        MenuActivity parado = abrir(MenuActivity.class);
        // pararRadio leaves nothing playing, so the mini player panel stays hidden.
        assertEquals(View.INVISIBLE, parado.findViewById(R.id.pnlPlayer).getVisibility());

        tocar("113");
        // With the station request held, the mini player already shows but its name is still
        // empty, so the panel appears first and the name is filled in when the answer arrives.
        painel.segurar("/Get/Radio");
        SobreActivity sobre = abrir(SobreActivity.class);
        assertEquals(View.VISIBLE, sobre.findViewById(R.id.pnlPlayer).getVisibility());
        assertEquals("", texto(sobre, R.id.lblNomePlayer));
        painel.soltar();
        esperar(() -> texto(sobre, R.id.lblNomePlayer).equals("Rádio Notícias SP"));
        assertTrue(naTela(sobre.findViewById(R.id.pnlPlayer)));
        assertEquals("Informação o dia todo", texto(sobre, R.id.lblSloganPlayer));
        esperar(() -> ((ImageView) sobre.findViewById(R.id.logoPlayer)).getDrawable() != null);

        // The mini play button toggles like the full one: the first click stops, the second starts
        // again.
        sobre.findViewById(R.id.btnPlayMini).performClick();
        assertFalse(Player.isTocando());
        sobre.findViewById(R.id.btnPlayMini).performClick();
        esperar(() -> Player.isPlayerAtivo());

        sobre.findViewById(R.id.btnMaximizar).performClick();
        // Maximizing opens the full player for the station that is playing.
        assertEquals("113", proxima(sobre, PlayerActivity.class).getStringExtra("codigo"));
    }

    @Test
    public void favoritasListaAsMarcadas() throws Exception {
        FavoritosActivity vazia = abrir(FavoritosActivity.class);
        // nomes gives an empty list both for an adapter with no rows and for a list with no
        // adapter.
        assertEquals(0, nomes((ListView) vazia.findViewById(R.id.list), R.id.listRadio_nome).size());

        TbRadioFav favoritas = new TbRadioFav(vazia);
        favoritas.inserir("119", "Rádio Esporte Total", "São Paulo - São Paulo");
        favoritas.inserir("102", "Rádio Pop Hits", "Campinas - São Paulo");
        // A fresh screen reads the two rows in onCreate, and they are expected in the order they
        // were inserted.
        ActivityController<FavoritosActivity> controle = Robolectric.buildActivity(FavoritosActivity.class).setup();
        FavoritosActivity tela = controle.get();
        ListView lista = tela.findViewById(R.id.list);
        assertEquals(Arrays.asList("Rádio Esporte Total", "Rádio Pop Hits"), nomes(lista, R.id.listRadio_nome));
        assertEquals(Arrays.asList("São Paulo - São Paulo", "Campinas - São Paulo"), nomes(lista, R.id.listRadio_cidade));
        clicar(lista, 1);
        assertEquals("102", proxima(tela, PlayerActivity.class).getStringExtra("codigo"));
        // buscar with an empty code must also leave its cursor closed.
        favoritas.buscar("");
        assertTrue(cursorFechado(favoritas));

        favoritas.excluir("119");
        favoritas.excluir("102");
        // Pausing and resuming must reload the same ListView, which then has no rows.
        controle.pause().resume();
        assertEquals(0, nomes(lista, R.id.listRadio_nome).size());
    }

    @Test
    public void recentesDaMaisNovaParaAMaisAntiga() throws Exception {
        // Playing 102, 120 and 102 again must leave one row per station, newest first, so 102
        // returns to the top and 120 follows.
        tocar("102");
        tocar("120");
        tocar("102");
        RecentesActivity recentes = abrir(RecentesActivity.class);
        ListView lista = recentes.findViewById(R.id.list);
        assertEquals(Arrays.asList("Rádio Pop Hits", "Rádio Gol"), nomes(lista, R.id.listRadio_nome));
        clicar(lista, 1);
        assertEquals("120", proxima(recentes, PlayerActivity.class).getStringExtra("codigo"));
        TbRadioRecentes tabela = new TbRadioRecentes(recentes);
        tabela.buscar();
        assertTrue(cursorFechado(tabela));
    }
}
