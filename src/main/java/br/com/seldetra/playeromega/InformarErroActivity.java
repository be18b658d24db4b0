/*
 * Error-report screen. The "radio" and "cidade" extras prefill the station field, and the "texto"
 * extra becomes the email subject. Enviar validates both fields, mails the report through
 * Funcoes.enviarEmail and returns.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class InformarErroActivity extends Activity {
	
	Button btnEnviar;
	TextView edtRadio;
	TextView edtMensagem;	
	Button btnVoltar;
	
	Funcoes funcoes;
	
	/**
	 * Stays empty without extras; with extras but no "texto" key it becomes null.
	 */
	String strAssunto = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.informarerro_activity);

		funcoes = new Funcoes();
		
		btnEnviar = (Button) findViewById(R.id.btnEnviar);
		edtRadio = (TextView) findViewById(R.id.edtRadio);
		edtMensagem = (TextView) findViewById(R.id.edtMensagem);
		btnVoltar = (Button) findViewById(R.id.btnVoltar);

		Intent i = getIntent();
		
		if (i != null) {
			Bundle params = i.getExtras();

			if (params != null) {          
				// A missing extra prints as "null", and the " - " separator is always added, so
				// the field is never empty once extras exist.
				edtRadio.setText(params.getString("radio") + " - " + params.getString("cidade"));
				strAssunto = params.getString("texto");
			}
		}						
		
		btnEnviar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EnviarRecado();
			}
		});		
		
		btnVoltar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});		
	}
	
	private void EnviarRecado() {
		if (edtRadio.getText().toString().equals("")) {
			funcoes.ShowMensagem(InformarErroActivity.this, "O campo Rádio deve ser informado!");
			return;						
		}
		
		if (edtMensagem.getText().toString().equals("")) {
			funcoes.ShowMensagem(InformarErroActivity.this, "O campo Mensagem deve ser informado!");
			return;						
		}		
		
		// The subject is repeated in bold above the station and the message. The toast appears
		// once the chooser is launched, not after any mail is sent.
		funcoes.enviarEmail(this, funcoes.EMAIL_ERROS_OMEGA, strAssunto, "<b>" + strAssunto + " (" + edtRadio.getText().toString() + ")" + "</b><br /><br />" + edtMensagem.getText().toString());
		
		Toast.makeText(this, "Mensagem enviada.", Toast.LENGTH_LONG).show();
		
		onBackPressed();
	}
}
