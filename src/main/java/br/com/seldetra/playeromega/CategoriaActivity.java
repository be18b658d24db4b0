/*
 * Category screen. Categories from carregarCategorias are listed with SimpleAdapter, which shows
 * only "nome". Tapping a category opens RadiosActivity with its "codigo" and "nome". Pressing
 * Enter in the search box opens BuscaActivity with the typed text as "busca" and no category.
 * blnPrimeiroEnter is set true in onResume and cleared by the first Enter, so each visit launches
 * at most one search screen until the activity resumes again.
 */
package br.com.seldetra.playeromega;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoriaActivity extends ListActivity {

	// Declara as classes utilizadas
	Funcoes funcoes;
	EditText edtBusca;
	ImageView logoPlayer;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	RelativeLayout pnlPlayer;
	Button btnMaximizar;
	Button btnPlayMini;
	Button btnVoltar;
	ArrayList<HashMap<String, String>> listaCategoria;
	boolean blnPrimeiroEnter;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		funcoes = new Funcoes();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categoria_activity);

		// Adicionanbdo Banner do adMOB
		mAdView = (AdView) findViewById(R.id.adView);
		funcoes.adicionarBanner(this, mAdView);
				
		pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
		logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
		lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
		lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
		btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
		btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

		// Colocando dados no listAdapter
		listaCategoria = funcoes.carregarCategorias();
		// Each map's "nome" value goes to listCat_nome; other keys stay in the map for the click
		// handler.
		SimpleAdapter adapter = new SimpleAdapter(this, listaCategoria, R.layout.list_view_categoria,
				new String[] { "nome" },
				new int[] { R.id.listCat_nome });
		this.setListAdapter(adapter);

		edtBusca = (EditText) findViewById(R.id.edtBusca);
		btnVoltar = (Button) findViewById(R.id.btnVoltar);

		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		edtBusca.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Key listeners get both the down and up events of Enter; clearing the flag on the
				// first one stops the second from opening another search screen. Returning true
				// consumes the key.
				if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (blnPrimeiroEnter)) {
					blnPrimeiroEnter = false;
					Intent intent = new Intent(CategoriaActivity.this, BuscaActivity.class);
					Bundle params = new Bundle();
					params.putString("busca", edtBusca.getText().toString());
					intent.putExtras(params);
					startActivity(intent);
					return true;
				} else {
					return false;
				}
			}
		});

		edtBusca.clearFocus();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Set again on each resume, so Enter works again after coming back from BuscaActivity.
		blnPrimeiroEnter = true;

		funcoes.exibirPlayerMini(this, CategoriaActivity.this,
								Player.isTocando(), 
								pnlPlayer,
								lblNomePlayer, 
								lblSloganPlayer,
								logoPlayer,
								btnPlayMini, 
								btnMaximizar);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Any exception while building or starting the intent is swallowed, and the tap then does
		// nothing.
		try {
			Intent intent = new Intent(this, RadiosActivity.class);
			// Criando um pacote
			Bundle params = new Bundle();
			// SimpleAdapter returns the row's own map, so the cast gives back the entry from
			// listaCategoria.
			HashMap<String, String> categoria = (HashMap<String, String>) l.getItemAtPosition(position);
			params.putString("codigo", categoria.get("codigo"));
			params.putString("nome", categoria.get("nome"));
			// Colocando os parametros na intent
			intent.putExtras(params);
			startActivity(intent);

		} catch (Exception e) {

		}
	}

}
