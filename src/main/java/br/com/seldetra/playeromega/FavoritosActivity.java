/*
 * Lists the stations saved as favourites and opens the player for the one the user taps. onCreate
 * binds the views once and starts the banner ad. onResume reloads the favourites and rebuilds the
 * list adapter each time the screen returns, so changes made on other screens show here. It also
 * refreshes the shared mini-player panel from Player's playing state.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.seldetra.BancoDeDados.TbRadioFav;
import br.com.seldetra.listview.LazyAdapter;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritosActivity extends Activity {

	Button btnVoltar;
	/**
	 * Replaced on each onResume; a row click reads its "codigo" entry by list position.
	 */
	ArrayList<HashMap<String, String>> listaFavoritas;
	ListView list;
    LazyAdapter adapter;	
    Funcoes funcoes;

    RelativeLayout pnlPlayer;
	Button btnPlayMini;
	Button btnMaximizar;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	ImageView logoPlayer;
	
	private AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritas_activity);

		// Kept as a field because onResume calls it again for the mini-player each time the screen
		// comes back.
		funcoes = new Funcoes();

		mAdView = findViewById(R.id.adView);
		funcoes.adicionarBanner(this, mAdView);		
        
		pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
		logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
		lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
		lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
		btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
		btnMaximizar = (Button) findViewById(R.id.btnMaximizar);		

		btnVoltar = (Button) findViewById(R.id.btnVoltar); 
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});		
	}

	@Override
	public void onResume() {
		super.onResume();

		// The table is read on every resume rather than once in onCreate, so favourites added or
		// removed while this screen was hidden are picked up.
		TbRadioFav BD = new TbRadioFav(this);
		listaFavoritas = BD.buscar("");

		// On a null or empty result the list is emptied, so stations removed elsewhere no longer
		// show.
		if (listaFavoritas != null && !listaFavoritas.isEmpty()) {
			list = (ListView) findViewById(R.id.list);         
	        adapter = new LazyAdapter(this, listaFavoritas);       
	        list.setAdapter(adapter);  
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long codigo) {
					try {
						Intent i = new Intent(FavoritosActivity.this, PlayerActivity.class);
	
						Bundle params = new Bundle();		
						// The position indexes listaFavoritas directly, which lines up with the
						// adapter built from that same list. The code goes under "codigo", the
						// same key the mini-player's maximise button uses.
						params.putString("codigo", listaFavoritas.get(position).get("codigo"));
						i.putExtras(params);
						
						startActivity(i);
					} catch (Exception e) {
				    }
				}
			});
		} else {
			((ListView) findViewById(R.id.list)).setAdapter(null);
		}
		
		// The panel shows only while Player reports playing; otherwise it collapses to zero
		// height.
		funcoes.exibirPlayerMini(this, this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
	}
}
