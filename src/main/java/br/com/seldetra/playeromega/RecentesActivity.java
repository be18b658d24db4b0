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

import br.com.seldetra.BancoDeDados.TbRadioRecentes;
import br.com.seldetra.listview.LazyAdapter;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class RecentesActivity extends Activity {
	
	/**
	 * Classes
	 */ 
	 Funcoes funcoes;
	
	/**
	 * Lista de Radios
	 */
	ListView list;
    LazyAdapter adapter;
    ArrayList<HashMap<String, String>> listaRecentes;
	
    /**
     * Objetos do Adds
     */
    private AdView mAdView;
    
    /**
	 * Objetos do player mini
	 */
	 Button btnVoltar;
	 RelativeLayout pnlPlayer;
	 ImageView logoPlayer;
	 TextView lblNomePlayer;
	 TextView lblSloganPlayer;
	 Button btnPlayMini;
	 Button btnMaximizar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentes_activity);
        
        funcoes = new Funcoes();
        
        //Mostra o banner do adds
        mAdView = (AdView) findViewById(R.id.adView);
        funcoes.adicionarBanner(this,mAdView);
        
        //player mini
        pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);
        
        // Adiciona o código no botão voltar
        btnVoltar = (Button) findViewById(R.id.btnVoltar);
		btnVoltar.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {	
				onBackPressed();
			}
        });
        
       
        
    }
	
    /**
	 * Atualiza a lista com as rádios acessadas recentemente
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		BuscaRecentes(); 
		
		//Exibe o player simplificado.
		funcoes.exibirPlayerMini(RecentesActivity.this,RecentesActivity.this,Player.isTocando(),pnlPlayer,lblNomePlayer,lblSloganPlayer,logoPlayer,btnPlayMini,btnMaximizar);
	}
	
	/**
	 * Busca as rádios acessadas recentemente.
	 */
	private void BuscaRecentes(){
		
		//Carrega a radios salvas no banco.
		TbRadioRecentes tbRecentes = new TbRadioRecentes(this);
		listaRecentes = tbRecentes.buscar();
		
		//Verifica se não possui rádios 
		if(listaRecentes == null || listaRecentes.isEmpty())return;
		
		//Carrega a lista com as rádios recentes.
		list=(ListView)findViewById(R.id.list);
    	adapter=new LazyAdapter(this,listaRecentes);
    	list.setAdapter(adapter);
    	
    	// listener de click na linha do ListView
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               try{
            	   //Intent é o objeto que é responsável
	                //por fazer a abertura de telas
	                Intent intent = new Intent(RecentesActivity.this, PlayerActivity.class);
	                
	                //Bundle é um pacote que carrega dados entre as activitys
	                Bundle params = new Bundle();
	                
	                //Envia o código da radio para a activity posterior.
	                params.putString("codigo",listaRecentes.get(position).get("codigo"));
	                
	                
	                //Adiciona os dados que serão enviados no objeto Bundle
	                intent.putExtras(params);
	                
	                //inicia activity através do objeto Intent
	                RecentesActivity.this.startActivity(intent);
               }catch(Exception er){}
                
            }
     });
    	
	}
	
}
