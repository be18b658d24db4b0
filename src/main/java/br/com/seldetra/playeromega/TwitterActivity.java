package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class TwitterActivity extends Activity {
	
	/**
	 * Classes
	 */
	Funcoes funcoes;
	
	
	/**
	 * Lista de radios
	 */
	ArrayList<HashMap<String, String>> dadosRadio;
	
	/**
	 * Objetos da tela
	 */
	WebView webTwitter;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.twitter_activity);
	        
	        funcoes = new Funcoes();
	        
	        //Declara os objetos que irão carregar na tela.
	        webTwitter = (WebView) findViewById(R.id.webTwitter);
	        
	        Intent it = getIntent();
			if (it != null){
				Bundle params = it.getExtras();
				if (params != null){
					String cod = params.getString("codigo");
					
					dadosRadio = funcoes.carregarRadios("http://painel.example/Get/Radio.aspx?origem=A&cod=" + cod, 0);
					
					//Verifica se existe radio cadastrada
					if(!dadosRadio.isEmpty()){
						
						//Pega o endereço do Twitter
						String urlSite = (dadosRadio.get(0).get("twitter") == null) ? "" : dadosRadio.get(0).get("twitter").toString();
						
						//Carrega a página do Twitter
						funcoes.configuraWebView(this,webTwitter, "Twitter");
						webTwitter.loadUrl(urlSite);			
						
					}
				}
				
			} 
	        
	 }
	 
}
