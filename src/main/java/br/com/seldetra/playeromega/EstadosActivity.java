/*
 * Lists the states from carregarEstados, showing each map's "nome" in the category row layout.
 * Tapping the row named "Todas as rádios do Brasil" opens RadiosActivity with "pais" set to
 * "Brasil". Tapping any other row opens CidadesActivity with "estado" set to the row's name. This
 * gives the path from state to cities to radios. Each resume refreshes the mini player panel from
 * the playback state.
 */
package br.com.seldetra.playeromega;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class EstadosActivity extends ListActivity {
	
	// Declara as classes utilizadas
	Funcoes funcoes;
	ImageView logoPlayer;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	RelativeLayout pnlPlayer;
	Button btnMaximizar;
	Button btnPlayMini;
	Button btnVoltar;
	ArrayList<HashMap<String, String>>listaEstados;
	private AdView mAdView;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		funcoes = new Funcoes();
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.estados_activity);
		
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
		listaEstados = funcoes.carregarEstados();
		// Only the "nome" key is bound; the click handler reads it again from the row map.
		SimpleAdapter adapter = new SimpleAdapter(this, listaEstados, R.layout.list_view_categoria,
				new String[] { "nome" },
				new int[] { R.id.listCat_nome });
		this.setListAdapter(adapter);
				
		btnVoltar = (Button)findViewById(R.id.btnVoltar);
		
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}
	
		});
					
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		// Verifica se o Player está ativo para exibir a tela
		funcoes.exibirPlayerMini(this, 
								EstadosActivity.this,  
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
		
			// Exceptions are swallowed, so a failed cast or launch leaves the tap with no effect.
			try {
			        HashMap<String, String> estado = (HashMap<String, String>)l.getItemAtPosition(position);
			            
			        // The country-wide row is found by an exact, case-sensitive match on its
			        // display text.
			        if (estado.get("nome").equals("Todas as rádios do Brasil")){
			           	Intent intent = new Intent(this, RadiosActivity.class);
			           	//Criando um pacote 
			           	Bundle params = new Bundle();
			           	params.putString("pais", "Brasil");
			           	// Colocando os parametros na intent
			           	intent.putExtras(params);
			           	startActivity(intent);
			        }else{
			           	Intent intent = new Intent(this, CidadesActivity.class);
			           	//Criando um pacote 
			           	Bundle params = new Bundle();
			           	// CidadesActivity reads this name from "estado", both for its title and to
			           	// load the cities.
			           	params.putString("estado", estado.get("nome"));
			           	// Colocando os parametros na intent
			           	intent.putExtras(params);	        
			           	startActivity(intent);
				 	}	    		
			} catch (Exception e) {
				    				
			}
		}
	}
