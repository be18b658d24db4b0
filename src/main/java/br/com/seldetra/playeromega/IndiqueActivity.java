/*
 * Form for suggesting a new station. The user fills in name, station, phone, website, city and
 * state, and Enviar builds an HTML email to a fixed address and hands it to a mail app through a
 * chooser. Limpar empties every field. Voltar and a completed send both go back. onResume
 * refreshes the shared mini-player panel the same way the other screens do.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class IndiqueActivity extends Activity {

	Button btnLimpar;
	Button btnEnviar;
	
	EditText edtNome;
	EditText edtRadio;
	EditText edtTelefone;
	EditText edtWebsite;
	EditText edtCidade;
	EditText edtEstado;
	
	Button btnVoltar;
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
		setContentView(R.layout.indique_activity);

		// Kept as a field because onResume needs it for the mini-player.
		funcoes = new Funcoes();
		
		mAdView = findViewById(R.id.adView);
		funcoes.adicionarBanner(this, mAdView);
		
		btnLimpar = (Button) findViewById(R.id.btnLimpar); 					
		btnEnviar = (Button) findViewById(R.id.btnEnviar); 
		
		edtNome = (EditText) findViewById(R.id.edtNome);
	    edtRadio = (EditText) findViewById(R.id.edtRadio);
	    edtTelefone = (EditText) findViewById(R.id.edtTelefone);
	    edtWebsite = (EditText) findViewById(R.id.edtWebsite);
	    edtCidade = (EditText) findViewById(R.id.edtCidade);
	    edtEstado = (EditText) findViewById(R.id.edtEstado);
	    
		btnVoltar = (Button) findViewById(R.id.btnVoltar); 					
        
		pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
		logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
		lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
		lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
		btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
		btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Voltar();
			}
		});	
		
		btnLimpar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtNome.setText("");
			    edtRadio.setText("");
			    edtTelefone.setText("");
			    edtWebsite.setText("");
			    edtCidade.setText("");
			    edtEstado.setText("");
			}
		});		
		
		btnEnviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				String strMensagem = "";
				String strEmail = "";

				// Only name, station and phone are required. They are checked in that order, so
				// only the first empty one is reported, and website, city and state may stay
				// blank. The test is an exact comparison with "", so text made only of spaces
				// passes.
				if (edtNome.getText().toString().equals(""))
					strMensagem = "O nome deve ser informado!";					
				else if (edtRadio.getText().toString().equals(""))
					strMensagem = "A rádio deve ser informada!";
				else if (edtTelefone.getText().toString().equals(""))
					strMensagem = "O telefone deve ser informado!";
				
				// A non-empty message means validation failed: it is shown and nothing is sent.
				if (!strMensagem.equals("")) 
					new Funcoes().ShowMensagem(IndiqueActivity.this, strMensagem);
				else {					
					strEmail = "vendas@empresa.example";
					
					String strTexto = "";					
					String radioAssunto = "Solicitaçãoo de inclusão de emissora no aplicativo Exemplo Rádios"; 
					
					// The body is HTML with <br> breaks, which Html.fromHtml below turns into
					// formatting. Field text is inserted as typed, so a "<b>" entered in a field
					// also becomes formatting.
					strTexto = strTexto + "Solicitação de inclusão de emissora no aplicativo Exemplo Rádios " + "<br><br>";

				    strTexto = strTexto + "Nome: " + edtNome.getText().toString() + "<br>";
				    strTexto = strTexto + "Rádio: " + edtRadio.getText().toString() + "<br>";
				    strTexto = strTexto + "Telefone: " + edtTelefone.getText().toString() + "<br>";
				    strTexto = strTexto + "Website: " + edtWebsite.getText().toString() + "<br>";
				    strTexto = strTexto + "Cidade: " + edtCidade.getText().toString() + "<br>";
				    strTexto = strTexto + "Estado: " + edtEstado.getText().toString() + "<br><br>";
					
				    strTexto = strTexto + "Enviado via Android";	
			        
			        try {
			            // Builds the same kind of intent as Funcoes.enviarEmail, but with this
			            // screen's own subject; failures to start it are ignored.
			            final String[] TO = new String[] { strEmail };

			            Intent emailIntent = new Intent(Intent.ACTION_SEND);

			            emailIntent.setType("text/html");
			            emailIntent.putExtra(Intent.EXTRA_SUBJECT, radioAssunto);           
			            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
			            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + strTexto)); 
			            
			    	    startActivity(Intent.createChooser(emailIntent, "Enviar email...."));   
			    	    
			        } catch (Exception e) {
			        }	
			        
			        // Runs even when the chooser failed to open, so the screen closes whether or
			        // not a mail app was offered.
			        Voltar();
				} 			
			}
		});		
	}
	
	@Override
    protected void onResume() {
        super.onResume();

        // The panel shows only while Player reports playing.
        funcoes.exibirPlayerMini(this, this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }	
	
	/**
	 * The single exit shared by the Voltar button and a completed send.
	 */
	private void Voltar() {
        onBackPressed();
    }
}
