/*
 * Shows a paged list of radios filtered by a genre code, country, state or city from the launching
 * intent. It also has a search box, a back button, a banner ad and a mini player panel.
 * atualizarListagem builds the request, appends the fetched page to listaRadios and sets a new
 * LazyAdapter. Tapping the "Carregar mais..." row loads the next page, and tapping any other row
 * opens PlayerActivity with that radio's code. Enter in the search box opens BuscaActivity, and
 * onResume refreshes the mini player from Player.isTocando().
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.seldetra.listview.LazyAdapter;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RadiosActivity extends Activity {
	LazyAdapter adapter;
	ListView list;
  ProgressBar barraCarregando;
  /**
   * Accumulates every page loaded so far; its size is the start position sent for the next page.
   */
  ArrayList<HashMap<String, String>> listaRadios;

	EditText edtBusca;
	Button btnVoltar;

  RelativeLayout pnlPlayer;
  ImageView logoPlayer;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	Button btnPlayMini;
	Button btnMaximizar;

  /**
   * Set true in onResume and cleared on the first Enter. onKey can fire for both the key-down and
   * key-up events, so this lets only one BuscaActivity start until the activity resumes.
   */
  boolean blnPrimeiroEnter;
  /**
   * Category sent with searches: empty when no code came in or the code is "2", otherwise the code
   * itself.
   */
  String strCategoriaBusca;

  Funcoes funcoes;

    @Override
    public void onCreate(Bundle savedInstanceState) {

            funcoes = new Funcoes();

            super.onCreate(savedInstanceState);

            setContentView(R.layout.radios_activity);

            mAdView = (AdView) findViewById(R.id.adView);
            funcoes.adicionarBanner(this, mAdView);

            strCategoriaBusca = "";

            edtBusca = (EditText) findViewById(R.id.edtBusca);

            btnVoltar = (Button) findViewById(R.id.btnVoltar);

            list = (ListView) findViewById(R.id.list);

            pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
            logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
            lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
            lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
            btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
            btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

            barraCarregando = (ProgressBar) findViewById(R.id.barraCarregando);
            barraCarregando.setVisibility(View.INVISIBLE);

      btnVoltar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });

        Intent intent = getIntent();
            if(intent != null)
            {
                Bundle valores = intent.getExtras();
                if(valores != null)
                {
                    final String strCodigo = valores.getString("codigo");
                    String strNome = valores.getString("nome");
                    final String strPais = valores.getString("pais");
                    final String strEstado = valores.getString("estado");
                    final String strCidade = valores.getString("cidade");

                    if (strCodigo != null) {
                        // Code "2" maps to an empty search category; any other non-null code is
                        // used unchanged.
                        if (strCodigo.equals("2"))
                            strCategoriaBusca = "";
                        else
                            strCategoriaBusca = strCodigo;
                    }

                    if (strNome != null) {
                        if (strNome.length() > 0)
                            ((TextView) findViewById(R.id.lblTitulo)).setText(strNome.toUpperCase(Locale.getDefault()));
                    }

                    // First page: listaRadios is still null here, so atualizarListagem creates it
                    // and requests from position 0.
                    atualizarListagem(strCodigo, strPais, strEstado, strCidade);

                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                                long arg3) {
                            // Position indexes listaRadios directly because the adapter is built
                            // from that same list.
                            HashMap<String, String> item = listaRadios.get(position);
                            // The load-more row is found by its text and removed before fetching.
                            // The next start position is then the count of real rows.
                            if (item.get("nome").equals("Carregar mais...")) {
                                listaRadios.remove (listaRadios.size()-1);
                                atualizarListagem(strCodigo, strPais, strEstado, strCidade);
                            }
                            else {
                                Intent itAbrirRadio = new Intent(RadiosActivity.this, PlayerActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("codigo", item.get("codigo"));
                                itAbrirRadio.putExtras(bundle);
                                startActivity(itAbrirRadio);
                            }

                        }
                    });

                }
            }

        edtBusca.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    // Ignores further Enter events until onResume re-arms the flag.
                    if (blnPrimeiroEnter){
                        blnPrimeiroEnter = false;

                        Intent itAbrirRadio = new Intent(RadiosActivity.this, BuscaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("busca", edtBusca.getText().toString());
                        bundle.putString("categoria", strCategoriaBusca);
                        itAbrirRadio.putExtras(bundle);
                        startActivity(itAbrirRadio);

                        return true;
                    }
                }
                return false;
            }
        });

        // Clears focus so the search box is not focused when the screen opens.
        edtBusca.clearFocus();

    }

    private void atualizarListagem(String strCodigo, String strPais, String strEstado, String strCidade) {
      barraCarregando.setVisibility(View.VISIBLE);
      barraCarregando.invalidate();

      // Offset for carregarRadios: 0 on the first call, the current list size after that.
      int posicaoInicio = 0;

      if (listaRadios != null)
        posicaoInicio = listaRadios.size();
      else
        listaRadios = new ArrayList<HashMap<String, String>>();

      // Missing filters default to genre "0" and empty place names, which leaves the genre query
      // in effect.
      if (strCodigo == null)
        strCodigo = "0";

      if (strPais == null)
        strPais = "";

      if (strEstado == null)
        strEstado = "";

      if (strCidade == null)
        strCidade = "";

      // Later filters replace the URL built by earlier ones, so the order of precedence is city,
      // then state, then country, then genre. With both a country and a city given, only the city
      // query is sent.
      String strURL = "http://painel.example/Get/Radio.aspx?origem=A&gen="+ strCodigo;

      if (strPais.isEmpty() == false)
        strURL = "http://painel.example/Get/Radio.aspx?origem=A&pais="+ funcoes.codificaParametroURL(strPais);

      if (strEstado.isEmpty() == false)
        strURL = "http://painel.example/Get/Radio.aspx?origem=A&est="+ funcoes.codificaParametroURL(strEstado);

      if (strCidade.isEmpty() == false)
        strURL = "http://painel.example/Get/Radio.aspx?origem=A&cid="+ funcoes.codificaParametroURL(strCidade);

      // The new page is appended, so earlier rows stay in the list.
      ArrayList<HashMap<String, String>> listaTemp = funcoes.carregarRadios(strURL, posicaoInicio);
      listaRadios.addAll(listaTemp);

      // adicionarCarregarMais runs only when more than five rows came back. Starting at 20, a
      // result size of 26 passes (20 < 21); a size of 25 does not (20 < 20 is false).
      if (posicaoInicio < (listaRadios.size()-5))
        listaRadios = funcoes.adicionarCarregarMais(listaRadios,listaRadios.size());

      // A new adapter is built over the whole list on each call. setSelection then scrolls to the
      // first row of the new page.
      adapter = new LazyAdapter(RadiosActivity.this, listaRadios);
      list.setAdapter(adapter);
      list.setSelection(posicaoInicio);

      barraCarregando.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the Enter search each time the screen returns to the foreground, for example
        // after coming back from BuscaActivity.
        blnPrimeiroEnter = true;

        // Refreshes the mini player panel on each resume, so it reflects playback started or
        // stopped on other screens.
        funcoes.exibirPlayerMini(this, this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }

    // Admob
    private AdView mAdView;
}
