/*
 * Radio search screen. A search starts when the user presses Enter in the text box, or at once
 * when the screen is opened with "busca" and "categoria" extras. Results build up in listaRadios,
 * whose current size is the offset for the next fetch. A trailing "Carregar mais..." row lets the
 * user ask for the next page. Tapping any other row opens PlayerActivity with that radio's code.
 * On each resume, the mini player panel is refreshed from the playback state.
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

public class BuscaActivity extends Activity {

	// Declara as classes utilizadas
	Funcoes funcoes;
	ListView list;
	EditText edtBusca;
	ImageView logoPlayer;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	LazyAdapter adapter;
	RelativeLayout pnlPlayer;
	Button btnVoltar;
	Button btnPlayMini;
	Button btnMaximizar;
	ProgressBar barraCarregando;
	ArrayList<HashMap<String, String>> listaRadios;
	/**
	 * Stays empty until the "categoria" extra overwrites it; searches started with Enter reuse
	 * whatever value it then holds.
	 */
	String sCategoria;
	private AdView mAdView;

	@Override

	public void onCreate(Bundle savedInstanceState) {

		funcoes = new Funcoes();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busca_activity);

		// Adicionanbdo Banner do adMOB
		mAdView = (AdView) findViewById(R.id.adView);
		funcoes.adicionarBanner(this, mAdView);

		sCategoria = "";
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

		edtBusca.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					buscar(edtBusca.getText().toString(), sCategoria);
				}

				// Returning false leaves the key for the EditText to handle as usual.
				return false;
			}
		});

		btnVoltar.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
			}

		});

		// Pega o parametro da Activity anterior
		Intent intent = getIntent();

		// When extras are present, the passed text is shown in the box and searched right away.
		if (intent != null) {
			Bundle params = intent.getExtras();

			if (params != null) {
				edtBusca.setText(params.getString("busca"));
				sCategoria = params.getString("categoria");
				buscar(edtBusca.getText().toString(), sCategoria);
			}
		}
		edtBusca.clearFocus();

	}

	private void buscar(final String strBusca, final String strCategoria){

		// Searches shorter than three characters only show a message, and the current results stay
		// on screen.
		if (strBusca.length() < 3) {
			funcoes.ShowMensagem(this, "A busca deve ter ao menos três caracteres");
		} else {

			// Emptying the list makes its size 0, so the new search starts at offset 0 instead of
			// appending to the last search's results.
			if (listaRadios != null) {
				listaRadios.clear();
			}

			atualizarListagem(strBusca, strCategoria);

			// Quando o usuário clicar em uma rádio, vai para o Player
			list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

					HashMap<String, String> radio = listaRadios.get(position);
					if (radio.get("nome").equals("Carregar mais...")) {
						// Drops the marker row before fetching, assuming it is last, so the offset
						// passed on equals the number of real results.
						listaRadios.remove(listaRadios.size() - 1);
						atualizarListagem(strBusca, strCategoria);
					} else {
						// Pega dados referentes ao canal selecionado
						Intent intent = new Intent(BuscaActivity.this,
								PlayerActivity.class);
						Bundle params = new Bundle();
						params.putString("codigo", radio.get("codigo"));
						intent.putExtras(params);
						startActivity(intent);
					}
				}

			});
		}
	}

	private void atualizarListagem(String strBusca, String strCategoria) {
		// Mostrar barra de progressao
		barraCarregando.setVisibility(View.VISIBLE);
		barraCarregando.invalidate();

		// preenche o ArrayList
		int quantidadeAtual = 0;
		// The current size is the offset for the loader, so a second page after 6 results asks
		// from 6.
		if (listaRadios != null) {
			quantidadeAtual = listaRadios.size();
		} else{
			listaRadios = new ArrayList<HashMap<String, String>>();	
		}
		ArrayList<HashMap<String, String>> aux = funcoes.carregarBuscaRadios(strBusca, strCategoria, quantidadeAtual);
		listaRadios.addAll(aux);

		// The marker row is added only when this fetch added more than five rows. From 0 to 6
		// gives 0 < 1, so it is added; from 0 to 5 gives 0 < 0, so it is not.
		if (quantidadeAtual < listaRadios.size() - 5) {
			// The returned list replaces listaRadios, so the click handler and later fetches see
			// the marker row.
			listaRadios = funcoes.adicionarCarregarMais(listaRadios,listaRadios.size());
		}
		// A new adapter is built on every fetch. setSelection then scrolls to the first row just
		// loaded.
		adapter = new LazyAdapter(BuscaActivity.this, listaRadios);
		list.setAdapter(adapter);
		list.setSelection(quantidadeAtual);
		barraCarregando.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume so the panel matches playback after returning from the player.
		funcoes.exibirPlayerMini(this, BuscaActivity.this, Player.isTocando(),
				pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer,
				btnPlayMini, btnMaximizar);

	}

}
