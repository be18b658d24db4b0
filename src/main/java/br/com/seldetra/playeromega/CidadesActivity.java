/*
 * Shows the cities of the state passed in the "estado" extra, with the state name in the title.
 * Cities come from carregarCidades(strEstado) and are shown by "nome" in the shared category row
 * layout. Tapping the row named "Todas as rádios do estado" opens RadiosActivity with "estado".
 * Tapping any other row opens RadiosActivity with "cidade" set to that row's name. Without extras,
 * the title and list stay unset and strEstado stays empty. Each resume refreshes the mini player
 * panel from the playback state.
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

public class CidadesActivity extends ListActivity {
	
	// Declara as classes utilizadas
	Funcoes funcoes;
	TextView lblTituloCidade;
	ImageView logoPlayer;
	TextView lblNomePlayer;
	TextView lblSloganPlayer;
	RelativeLayout pnlPlayer;
	Button btnMaximizar;
	Button btnPlayMini;
	Button btnVoltar;
	ArrayList<HashMap<String, String>>listaCidades;
	/**
	 * Kept as a field so the click handler can send the state when the whole-state row is tapped.
	 */
	String strEstado = "";
	private AdView mAdView;
			
	@Override

	public void onCreate(Bundle savedInstanceState) {
	
		funcoes = new Funcoes();
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cidades_activity);

		// Adicionanbdo Banner do adMOB
		mAdView = (AdView) findViewById(R.id.adView);
		funcoes.adicionarBanner(this, mAdView);
				
		lblTituloCidade = (TextView) findViewById(R.id.lblTituloCidade);
		btnVoltar = (Button)findViewById(R.id.btnVoltar);
		pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
		logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
		lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
		lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
		btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
		btnMaximizar = (Button) findViewById(R.id.btnMaximizar);
				
		Intent intent = getIntent();
		
		if (intent != null) {
			Bundle params = intent.getExtras();
			
			// The list is loaded only when extras exist; otherwise the screen shows no rows.
			if (params != null) {
				strEstado = params.getString("estado");
				lblTituloCidade.setText("CIDADES DE " + strEstado);	
			
				// Colocando dados no listAdapter
				listaCidades = funcoes.carregarCidades(strEstado);
				// Reuses list_view_categoria, so cities look like category rows and only "nome" is
				// shown.
				SimpleAdapter adapter = new SimpleAdapter(this, listaCidades, R.layout.list_view_categoria,
						   new String[] { "nome" },
						   new int[] { R.id.listCat_nome });
				this.setListAdapter(adapter);
			}
		}
		
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();		
			}
	
		});
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		
     // Verifica se o Player está ativo para exibir a tela
		funcoes.exibirPlayerMini(this, 
								CidadesActivity.this,  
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
		
			// Exceptions are swallowed, so a failure while building or starting the intent leaves
			// the tap with no effect.
			try {
			        HashMap<String, String> cidade = (HashMap<String, String>)l.getItemAtPosition(position);
			            
			        // The whole-state row is found by an exact, case-sensitive match on its
			        // display text.
			        if (cidade.get("nome").equals("Todas as rádios do estado")){
			           	Intent intent = new Intent(this, RadiosActivity.class);
			           	//Criando um pacote 
			           	Bundle params = new Bundle();
			           	// Only the state is sent here, under "estado", not a city.
			           	params.putString("estado", strEstado);
			           	// Colocando os parametros na intent
			           	intent.putExtras(params);
			           	startActivity(intent);
			        }else{
			           		Intent intent = new Intent(this, RadiosActivity.class);
			               	//Criando um pacote 
			               	Bundle params = new Bundle();
			               	// Only the city name is sent; the state is not included in this
			               	// bundle.
			               	params.putString("cidade", cidade.get("nome"));
			               	// Colocando os parametros na intent
			               	intent.putExtras(params);
			               	
			               startActivity(intent);	       
				}	    		
			} catch (Exception e) {
			    				
			}
		}
	}
