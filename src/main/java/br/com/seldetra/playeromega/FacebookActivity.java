/*
 * Loads one radio's record by the "codigo" extra through carregarRadios and opens its "facebook"
 * value in a WebView set up by configuraWebView. If no record comes back, nothing is loaded.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public class FacebookActivity extends Activity {
	
	// Declara as classes utilizadas
	Funcoes funcoes;
	WebView webFacebook;
	ArrayList<HashMap<String, String>> dadosRadio;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_activity);
		
		funcoes = new Funcoes();
		webFacebook = (WebView) findViewById(R.id.webFacebook);
		
		Intent intent = getIntent();
		
		if (intent != null) {
			Bundle params = intent.getExtras();
			
			if (params != null) {
				String codigo = params.getString("codigo");	
				// The code is appended as given to the query string, and the first record of the
				// result is used.
				dadosRadio = funcoes.carregarRadios("http://painel.example/Get/Radio.aspx?origem=A&cod="+codigo, 0);
				
				if (!dadosRadio.isEmpty()){
					String strFacebook = "";
					
					// If the "facebook" value is missing, strFacebook stays empty and that empty
					// string is what gets loaded.
					if(dadosRadio.get(0).get("facebook") != null){
						strFacebook = dadosRadio.get(0).get("facebook").toString(); 
					}			
							
					// The WebView is configured before loadUrl, so its settings apply to this
					// load.
					funcoes.configuraWebView(this, webFacebook, "Facebook");
					webFacebook.loadUrl(strFacebook);
				}
			}
		}
	}
}
