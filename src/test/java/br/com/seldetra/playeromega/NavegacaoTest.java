/*
 * Walks the app's browsing screens under Robolectric, checking the names each list shows and the
 * extras handed to the next activity. A station list may end with the MAIS row. Clicking that row
 * removes it and appends any further stations: the rádio search grows from 21 rows to 25, while
 * Paraná drops from 8 to 7 because no more come. Clicking a station is expected to open
 * PlayerActivity with that station's codigo.
 */
package br.com.seldetra.playeromega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Home, search, menu, categories, station lists and browsing by place. */
public class NavegacaoTest extends TesteBase {

    /**
     * Text of the row that loads the next page. Comparing against it tells that row apart from a
     * station.
     */
    private static final String MAIS = "Carregar mais...";

    /**
     * Search and station screens share the list id and the row's name id, so this works for both.
     */
    private static List<String> radios(Activity tela) {
        return nomes((ListView) tela.findViewById(R.id.list), R.id.listRadio_nome);
    }

    /**
     * Categories, states, cities and countries all use the listCat_nome row.
     */
    private static List<String> itens(ListActivity tela) {
        return nomes(tela.getListView(), R.id.listCat_nome);
    }

    @Test
    public void inicioMostraOsTresGenerosEAbreCadaTela() {
        MainActivity inicio = abrir(MainActivity.class);

        // Twelve music rows and five sports rows; the news list is checked only by its first name.
        assertEquals(12, linhas(inicio, R.id.listMusicas).size());
        assertEquals("Rádio Notícias SP", linhas(inicio, R.id.listNoticias).get(0).nome.getText().toString());
        assertEquals(5, linhas(inicio, R.id.listEsportes).size());
        // Opening the home screen asks for the external storage write permission.
        assertTrue(Arrays.asList(shadowOf(inicio).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));

        // The second sports row's button opens the player for station 120.
        linhas(inicio, R.id.listEsportes).get(1).botao.performClick();
        assertEquals("120", proxima(inicio, PlayerActivity.class).getStringExtra("codigo"));

        inicio.findViewById(R.id.btnMenu).performClick();
        proxima(inicio, MenuActivity.class);

        // Entering text in the search field opens BuscaActivity with the typed words as busca.
        enter((EditText) inicio.findViewById(R.id.edtBusca), "rock fm");
        assertEquals("rock fm", proxima(inicio, BuscaActivity.class).getStringExtra("busca"));
    }

    @Test
    public void buscaDeDuasPalavrasEPaginada() {
        BuscaActivity busca = abrir(BuscaActivity.class, "busca", "rock fm");
        // Only stations whose names hold both words are expected.
        assertEquals(Arrays.asList("Rádio Rock FM", "Rock FM Sul", "Rádio Gospel Rock FM"), radios(busca));
        ListView lista = busca.findViewById(R.id.list);
        assertTrue(naTela(lista));
        // getChildCount counts laid-out rows, so all three results must really be drawn.
        assertEquals(3, lista.getChildCount());

        enter((EditText) busca.findViewById(R.id.edtBusca), "rádio");
        List<String> pagina = radios(busca);
        // The first page holds 20 stations with MAIS at index 20; clicking it shows all 25 and
        // drops the row.
        assertEquals(21, pagina.size());
        assertEquals(MAIS, pagina.get(20));
        clicar(lista, 20);
        pagina = radios(busca);
        assertEquals(25, pagina.size());
        assertTrue(!pagina.contains(MAIS));

        clicar(lista, 0);
        assertEquals("101", proxima(busca, PlayerActivity.class).getStringExtra("codigo"));
    }

    @Test
    public void buscaCurtaAvisaETocaSoACategoria() {
        // Two characters are below the three-character minimum, so a message replaces the search.
        abrir(BuscaActivity.class, "busca", "fm");
        assertEquals("A busca deve ter ao menos três caracteres", ultimaMensagem());

        RadiosActivity musica = abrir(RadiosActivity.class, "codigo", "18", "nome", "Música");
        enter((EditText) musica.findViewById(R.id.edtBusca), "rock fm");
        Intent intent = proxima(musica, BuscaActivity.class);
        // A search started from a category carries its codigo as categoria. Within Música, Rádio
        // Gospel Rock FM drops out.
        assertEquals("18", intent.getStringExtra("categoria"));
        assertEquals(Arrays.asList("Rádio Rock FM", "Rock FM Sul"), radios(abrir(intent, BuscaActivity.class)));
    }

    @Test
    public void menuAbreCadaTelaEVolta() {
        MenuActivity menu = abrir(MenuActivity.class);
        // botoes[i] must open telas[i], so both arrays keep the same order.
        int[] botoes = {R.id.btnCategoria, R.id.btnRecentes, R.id.btnFavoritos, R.id.btnCadastreRadio, R.id.btnSobre, R.id.btnLocalidade};
        Class<?>[] telas = {CategoriaActivity.class, RecentesActivity.class, FavoritosActivity.class,
                IndiqueActivity.class, SobreActivity.class, LocalidadeActivity.class};
        for (int i = 0; i < botoes.length; i++) {
            menu.findViewById(botoes[i]).performClick();
            proxima(menu, telas[i]);
        }
        // The menu button on the menu screen closes that screen.
        menu.findViewById(R.id.btnMenu).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void categoriaAbreSuasRadiosComOTitulo() {
        CategoriaActivity categorias = abrir(CategoriaActivity.class);
        assertEquals(Arrays.asList("Todas as rádios", "Notícias", "Esportes", "Música", "Religiosa"), itens(categorias));

        // Index 3 is Música, whose code is 18.
        clicar(categorias.getListView(), 3);
        Intent intent = proxima(categorias, RadiosActivity.class);
        assertEquals("18", intent.getStringExtra("codigo"));
        RadiosActivity radios = abrir(intent, RadiosActivity.class);
        // RadiosActivity shows the category name in upper case.
        assertEquals("MÚSICA", ((TextView) radios.findViewById(R.id.lblTitulo)).getText().toString());
        assertEquals(13, radios(radios).size());
    }

    @Test
    public void listaDeRadiosPorGeneroEstadoECidade() {
        // Genre 11 gives six stations followed by MAIS.
        List<String> noticias = radios(abrir(RadiosActivity.class, "codigo", "11"));
        assertEquals(Arrays.asList("Rádio Notícias SP", "Rádio Jornal Rio", "Rádio CBN Paraná", "Rádio Informa",
                "Rádio Lisboa Notícias", "Rádio Cidade Notícias", MAIS), noticias);
        // The cidade and estado extras filter by place instead of genre.
        assertEquals(Arrays.asList("Rádio Samba e Pagode", "Rádio Cidade Notícias", "Rádio Louvor"),
                radios(abrir(RadiosActivity.class, "cidade", "Niterói")));

        RadiosActivity parana = abrir(RadiosActivity.class, "estado", "Paraná");
        assertEquals(8, radios(parana).size());
        // Position 7 is MAIS. Loading adds no station and removes the row, leaving 7.
        clicar((ListView) parana.findViewById(R.id.list), 7);
        assertEquals(7, radios(parana).size());
        // Position 1 is Paraná's second station, code 106.
        clicar((ListView) parana.findViewById(R.id.list), 1);
        assertEquals("106", proxima(parana, PlayerActivity.class).getStringExtra("codigo"));
    }

    @Test
    public void localidadeNacionalEInternacional() {
        LocalidadeActivity localidade = abrir(LocalidadeActivity.class);
        localidade.findViewById(R.id.btnNacionais).performClick();
        EstadosActivity estados = abrir(proxima(localidade, EstadosActivity.class), EstadosActivity.class);
        // The first row covers the whole country and opens a station list instead of cities.
        assertEquals(Arrays.asList("Todas as rádios do Brasil", "São Paulo", "Paraná", "Rio de Janeiro"), itens(estados));
        clicar(estados.getListView(), 0);
        List<String> brasil = radios(abrir(proxima(estados, RadiosActivity.class), RadiosActivity.class));
        assertEquals(21, brasil.size());
        assertEquals(MAIS, brasil.get(20));

        clicar(estados.getListView(), 1);
        CidadesActivity cidades = abrir(proxima(estados, CidadesActivity.class), CidadesActivity.class);
        // The title puts CIDADES DE before the state name, which is not upper-cased.
        assertEquals("CIDADES DE São Paulo", ((TextView) cidades.findViewById(R.id.lblTituloCidade)).getText().toString());
        assertEquals(Arrays.asList("Todas as rádios do estado", "São Paulo", "Campinas"), itens(cidades));
        clicar(cidades.getListView(), 0);
        // The first city row passes the state rather than a city, so its list covers the whole
        // state.
        assertEquals("São Paulo", proxima(cidades, RadiosActivity.class).getStringExtra("estado"));
        clicar(cidades.getListView(), 2);
        // Campinas, at row 2, lists five stations.
        assertEquals(5, radios(abrir(proxima(cidades, RadiosActivity.class), RadiosActivity.class)).size());

        localidade.findViewById(R.id.btnInternacionais).performClick();
        PaisActivity paises = abrir(proxima(localidade, PaisActivity.class), PaisActivity.class);
        // Choosing Portugal lists its four stations.
        assertEquals(Arrays.asList("Brasil", "Portugal"), itens(paises));
        clicar(paises.getListView(), 1);
        assertEquals(Arrays.asList("Rádio Fado", "Antena Porto", "Rádio Lisboa Notícias", "Desporto Porto"),
                radios(abrir(proxima(paises, RadiosActivity.class), RadiosActivity.class)));
    }
}
