/*
 * Exercises the app's forms under Robolectric. Each test opens an activity through TesteBase's
 * helpers, clicks its buttons, and checks the message shown, the intent started or the calls
 * painel recorded. Validation is checked one field at a time: each click made with the next
 * required field still empty must give that field's message before the field is filled. E-mails
 * are read out of the chooser through escolhido. The two sending forms are run once with the panel
 * unreachable through semPainel, then once with painel holding and releasing the request.
 */
package br.com.seldetra.playeromega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The forms, the report of a problem and a station's extras. */
public class FormulariosTest extends TesteBase {

    /**
     * Writes straight into the view found by id. The cast requires that id to be a TextView.
     */
    private static void escrever(Activity tela, int id, String texto) {
        ((TextView) tela.findViewById(id)).setText(texto);
    }

    /** The e-mail inside the chooser that the screen started last. */
    private static Intent escolhido(Activity tela) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // next start and a second call for one click would miss the chooser.
        Intent intent = shadowOf(tela).getNextStartedActivity();
        // Fails the test if the screen started a plain intent rather than a chooser.
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        // The wrapped intent carries the recipients, subject and body that the callers check.
        return intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Points the JVM's proxy at a closed port, so the panel can't be reached, while the action runs and until ate holds. */
    private static void semPainel(Runnable acao, BooleanSupplier ate) throws Exception {
        // Kept so the finally block can put the earlier port back.
        String porta = System.getProperty("http.proxyPort");
        // Port 0 makes the system pick a free port. Closing the socket at once leaves nothing
        // listening on it when it becomes the proxy port.
        try (ServerSocket livre = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(livre.getLocalPort()));
        }
        try {
            acao.run();
            // The send may finish after acao returns, so the proxy stays closed until the failure
            // message has appeared.
            esperar(ate);
        } finally {
            // Restored even when the action or the wait fails, so later steps and tests reach the
            // panel again.
            System.setProperty("http.proxyPort", porta);
        }
    }

    @Test
    public void indiqueExigeCamposEEnviaEmail() {
        IndiqueActivity indique = abrir(IndiqueActivity.class);
        // With every field empty the name message comes first, so the checks run nome, then rádio,
        // then telefone.
        indique.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O nome deve ser informado!", ultimaMensagem());
        escrever(indique, R.id.edtNome, "Ana");
        indique.findViewById(R.id.btnEnviar).performClick();
        assertEquals("A rádio deve ser informada!", ultimaMensagem());
        escrever(indique, R.id.edtRadio, "Rádio Nova");
        indique.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O telefone deve ser informado!", ultimaMensagem());

        // Website and estado stay empty, which shows they are not needed for the e-mail to be
        // sent.
        escrever(indique, R.id.edtTelefone, "(11) 5555-0000");
        escrever(indique, R.id.edtCidade, "Santos");
        indique.findViewById(R.id.btnEnviar).performClick();
        Intent email = escolhido(indique);
        assertEquals("vendas@empresa.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String corpo = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(corpo, corpo.contains("Nome: Ana") && corpo.contains("Rádio: Rádio Nova") && corpo.contains("Cidade: Santos"));
        // A successful send finishes the screen.
        assertTrue(indique.isFinishing());

        // A second screen is opened because the first is finishing.
        IndiqueActivity outra = abrir(IndiqueActivity.class);
        int[] campos = {R.id.edtNome, R.id.edtRadio, R.id.edtTelefone, R.id.edtWebsite, R.id.edtCidade, R.id.edtEstado};
        for (int campo : campos)
            escrever(outra, campo, "x");
        // Limpar must empty all six fields, the optional ones included.
        outra.findViewById(R.id.btnLimpar).performClick();
        for (int campo : campos)
            assertEquals("", texto(outra, campo));
    }

    @Test
    public void sobreMostraOTextoEOMiniPlayer() {
        SobreActivity sobre = abrir(SobreActivity.class);
        ArrayList<View> achados = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, so exactly one
        // view may show the version.
        sobre.getWindow().getDecorView().findViewsWithText(achados, "Versão 2.7.1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, achados.size());
        // The about screen keeps the player panel invisible.
        assertEquals(View.INVISIBLE, sobre.findViewById(R.id.pnlPlayer).getVisibility());
    }

    @Test
    public void maisOpcoesRelataOProblema() {
        // The pairs after the class are the extras radio and cidade. The city value already holds
        // its own dash.
        MaisOpcoesActivity opcoes = abrir(MaisOpcoesActivity.class, "radio", "Rádio Gol", "cidade", "Rio de Janeiro - Rio de Janeiro");
        opcoes.findViewById(R.id.btnRadioForaDoAr).performClick();
        Intent foraDoAr = escolhido(opcoes);
        assertEquals("desenvolvimento@empresa.example", foraDoAr.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body puts radio and cidade, joined by " - ", inside parentheses after the fixed
        // text.
        assertEquals("Rádio fora do Ar (Rádio Gol - Rio de Janeiro - Rio de Janeiro)", foraDoAr.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        opcoes.findViewById(R.id.btnAtualizarInfoRadio).performClick();
        // Both update buttons open InformarErroActivity. They differ only in the texto extra,
        // which later becomes the e-mail subject.
        assertEquals("Atualizar informações da Rádio", proxima(opcoes, InformarErroActivity.class).getStringExtra("texto"));
        opcoes.findViewById(R.id.btnAtualizarStreamingRadio).performClick();
        Intent intent = proxima(opcoes, InformarErroActivity.class);
        assertEquals("Atualizar streaming da Rádio", intent.getStringExtra("texto"));

        // Opened from the streaming intent, so the subject checked below is the streaming text.
        InformarErroActivity erro = abrir(intent, InformarErroActivity.class);
        // The rádio field is filled in from the radio and cidade extras.
        assertEquals("Rádio Gol - Rio de Janeiro - Rio de Janeiro", texto(erro, R.id.edtRadio));
        // With rádio filled and mensagem empty, the mensagem message appears. Clearing rádio next
        // shows that rádio is checked before mensagem.
        erro.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo Mensagem deve ser informado!", ultimaMensagem());
        escrever(erro, R.id.edtRadio, "");
        erro.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo Rádio deve ser informado!", ultimaMensagem());
        escrever(erro, R.id.edtRadio, "Rádio Gol");
        escrever(erro, R.id.edtMensagem, "O link mudou");
        erro.findViewById(R.id.btnEnviar).performClick();
        Intent email = escolhido(erro);
        assertEquals("Atualizar streaming da Rádio", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String corpo = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The edited rádio value, not the prefilled one, goes into the body in parentheses.
        assertTrue(corpo, corpo.contains("(Rádio Gol)") && corpo.contains("O link mudou"));
    }

    @Test
    public void maisAbreCadaExtraDaRadio() {
        MaisActivity mais = abrir(MaisActivity.class, "codigo", "101");
        // The panel gives station 101 these seven extras, shown in this order.
        List<String> nomes = nomes(mais.getListView(), R.id.listMai_nome);
        assertEquals(Arrays.asList("Promoções", "Programação", "Pedido de música", "Recado", "Twitter", "Facebook", "Site"), nomes);
        Class<?>[] telas = {PromocoesActivity.class, ProgramacaoActivity.class, PedidoMusicaActivity.class, RecadoActivity.class,
                TwitterActivity.class, FacebookActivity.class, SiteActivity.class};
        // Row i must open telas[i], so the array has to follow the list's order.
        for (int i = 0; i < telas.length; i++) {
            clicar(mais.getListView(), i);
            // Every extra screen receives the station's codigo.
            assertEquals("101", proxima(mais, telas[i]).getStringExtra("codigo"));
        }
    }

    @Test
    public void promocoesMostramEParticipam() {
        PromocoesActivity promocoes = abrir(PromocoesActivity.class, "codigo", "101");
        assertEquals(Arrays.asList("Ingressos para o show", "Camiseta da rádio"), nomes(promocoes.getListView(), R.id.listPro_nome));

        clicar(promocoes.getListView(), 0);
        PromocaoActivity show = abrir(proxima(promocoes, PromocaoActivity.class), PromocaoActivity.class);
        // The title is the promotion's nome in upper case.
        assertEquals("INGRESSOS PARA O SHOW", texto(show, R.id.lblTitulo));
        assertEquals("Início: 01/12/2026", texto(show, R.id.lblInicio));
        assertEquals("Fim: 31/12/2026", texto(show, R.id.lblFim));
        assertEquals("Ganhe um par de ingressos.", texto(show, R.id.lblDescricao));
        show.findViewById(R.id.btnParticipar).performClick();
        // The first promotion has a web link, so Participar starts an intent whose data is that
        // link.
        assertEquals("http://www.radiorockfm.example/promocao", shadowOf(show).getNextStartedActivity().getDataString());
        // checkActivities(true) makes Robolectric reject intents that no activity resolves. The
        // second click must therefore fail and show the link message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        show.findViewById(R.id.btnParticipar).performClick();
        assertEquals("Não foi possível abrir o link da promoção", ultimaMensagem());
        // Turned back off so the e-mail chooser started below is not rejected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        clicar(promocoes.getListView(), 1);
        PromocaoActivity camiseta = abrir(proxima(promocoes, PromocaoActivity.class), PromocaoActivity.class);
        // The second promotion leads to an e-mail chooser instead of a page.
        camiseta.findViewById(R.id.btnParticipar).performClick();
        Intent email = escolhido(camiseta);
        assertEquals("promocao@radiorockfm.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Promoção: CAMISETA DA RÁDIO", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void programacaoDoDiaEVoltaDaSemana() {
        String[] dias = {"Domingo", "Segunda-Feira", "Terça-Feira", "Quarta-Feira", "Quinta-Feira", "Sexta-Feira", "Sábado"};
        ProgramacaoActivity programacao = abrir(ProgramacaoActivity.class, "codigo", "101");
        // DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so subtracting one indexes dias. On
        // a Wednesday, for example, 4 - 1 = 3 gives Quarta-Feira.
        int hoje = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(dias[hoje], texto(programacao, R.id.lblDia));

        // Stepping back hoje times always lands on Sunday, whatever day the test runs.
        for (int i = 0; i < hoje; i++)
            programacao.findViewById(R.id.btnDiaAnterior).performClick();
        assertEquals("Domingo", texto(programacao, R.id.lblDia));
        ListView lista = programacao.getListView();
        assertEquals(Arrays.asList("Domingo Acústico", "Madrugada Rock"), nomes(lista, R.id.listProg_nome));
        // Rows are not sorted by start time: the 00:00 show follows the 09:00 one.
        assertEquals(Arrays.asList("09:00", "00:00"), nomes(lista, R.id.listProg_inicio));
        assertEquals(Arrays.asList("12:00", "06:00"), nomes(lista, R.id.listProg_fim));

        // Going back from Sunday wraps round to Saturday, and the next step forward returns to
        // Sunday.
        programacao.findViewById(R.id.btnDiaAnterior).performClick();
        assertEquals("Sábado", texto(programacao, R.id.lblDia));
        assertEquals(Arrays.asList("Sábado Pesado", "Madrugada Rock"), nomes(lista, R.id.listProg_nome));
        programacao.findViewById(R.id.btnDiaProximo).performClick();
        assertEquals("Domingo", texto(programacao, R.id.lblDia));
        programacao.findViewById(R.id.btnDiaProximo).performClick();
        // Two steps forward from Saturday reach Monday, and the same ListView now holds Monday's
        // shows.
        assertEquals(Arrays.asList("Manhã Rock", "Rock na Estrada", "Madrugada Rock"), nomes(lista, R.id.listProg_nome));
    }

    @Test
    public void pedidoDeMusicaEnviaOuAvisaAFalha() throws Exception {
        PedidoMusicaActivity pedido = abrir(PedidoMusicaActivity.class, "codigo", "101");
        pedido.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo nome deve ser informado!", ultimaMensagem());
        escrever(pedido, R.id.edtNome, "João");
        pedido.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo música deve ser informado!", ultimaMensagem());

        escrever(pedido, R.id.edtMusica, "Canção de outono");
        // With the panel unreachable, the send must show the failure message and keep what was
        // typed.
        semPainel(() -> pedido.findViewById(R.id.btnEnviar).performClick(),
                () -> ultimaMensagem().equals("Não foi possível enviar o Pedido de Música"));
        assertEquals("João", texto(pedido, R.id.edtNome));

        // The click returns while painel holds the request and nothing is recorded yet, which
        // shows the send runs off the UI thread.
        painel.segurar("/Set/PedidoMusica");
        pedido.findViewById(R.id.btnEnviar).performClick();
        assertTrue(painel.chamadas("PedidoMusica").isEmpty());
        painel.soltar();
        esperar(() -> ultimaMensagem().equals("Pedido de música enviado com sucesso"));
        // A successful send clears the song field.
        assertEquals("", texto(pedido, R.id.edtMusica));
        Map<String, String> enviado = painel.chamadas("PedidoMusica").get(0);
        assertEquals("101", enviado.get("cod"));
        // The name and the song reach the panel without accents: João becomes Joao, Canção becomes
        // Cancao.
        assertEquals("Joao", enviado.get("nome"));
        assertEquals("Cancao de outono", enviado.get("musica"));
    }

    @Test
    public void recadoEnviaOuAvisaAFalha() throws Exception {
        // A code other than 101 shows that cod comes from this screen's extras.
        RecadoActivity recado = abrir(RecadoActivity.class, "codigo", "104");
        recado.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo remetente deve ser informado!", ultimaMensagem());
        escrever(recado, R.id.edtDe, "Maria");
        recado.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo destinatário deve ser informado!", ultimaMensagem());
        escrever(recado, R.id.edtPara, "Pedro");
        recado.findViewById(R.id.btnEnviar).performClick();
        assertEquals("O campo mensagem deve ser informado!", ultimaMensagem());

        escrever(recado, R.id.edtMensagem, "Parabéns");
        semPainel(() -> recado.findViewById(R.id.btnEnviar).performClick(),
                () -> ultimaMensagem().equals("Não foi possível enviar a Mensagem"));
        // As in the song request, the send must not have completed while the request is held.
        painel.segurar("/Set/Recado");
        recado.findViewById(R.id.btnEnviar).performClick();
        assertTrue(painel.chamadas("Recado").isEmpty());
        painel.soltar();
        esperar(() -> ultimaMensagem().equals("Mensagem enviada com sucesso."));
        Map<String, String> enviado = painel.chamadas("Recado").get(0);
        // cod, nome, para and mensagem carry the station, sender, recipient and text, with accents
        // removed, as Parabéns becomes Parabens.
        assertEquals(Arrays.asList("104", "Maria", "Pedro", "Parabens"),
                Arrays.asList(enviado.get("cod"), enviado.get("nome"), enviado.get("para"), enviado.get("mensagem")));
    }

    @Test
    public void paginasDaRadioCarregamNoWebView() {
        // Each page screen loads its service's address for station 101 into its WebView, read back
        // through the Robolectric shadow.
        assertEquals("https://twitter.com/radiorockfm", shadowOf((WebView) abrir(TwitterActivity.class, "codigo", "101")
                .findViewById(R.id.webTwitter)).getLastLoadedUrl());
        assertEquals("https://www.facebook.com/radiorockfm", shadowOf((WebView) abrir(FacebookActivity.class, "codigo", "101")
                .findViewById(R.id.webFacebook)).getLastLoadedUrl());
        assertEquals("http://m.radiorockfm.example", shadowOf((WebView) abrir(SiteActivity.class, "codigo", "101")
                .findViewById(R.id.webSite)).getLastLoadedUrl());
    }
}
