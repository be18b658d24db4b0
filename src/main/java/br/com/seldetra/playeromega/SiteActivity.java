package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class SiteActivity extends Activity {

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
	WebView webSite;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.site_activity);
	        
	        funcoes = new Funcoes();
	        
	        //Declara os objetos que irão carregar na tela.
	        webSite = (WebView) findViewById(R.id.webSite);
	        
	        Intent it = getIntent();
			if (it != null){
				Bundle params = it.getExtras();
				if (params != null){
					String cod = params.getString("codigo");
					
					dadosRadio = funcoes.carregarRadios("http://painel.example/Get/Radio.aspx?origem=A&cod=" + cod, 0);
					
					//Verifica se existe radio cadastrada
					if(!dadosRadio.isEmpty()){
						
						//Pega a Home Page
						String urlSite = (dadosRadio.get(0).get("siteMobile") == null) ? "" : dadosRadio.get(0).get("siteMobile").toString();
						
						//Carrega home page
						funcoes.configuraWebView(this,webSite, "WebSite");
						webSite.loadUrl(urlSite);			
						
					}
				}
				
			} 
	        
	 }
	 
}
