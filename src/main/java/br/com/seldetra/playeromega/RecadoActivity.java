/*
 * Collects a sender, an e-mail, a recipient and a message in a form and sends them, with a code
 * read from the launching Intent, through a web task whose onPostExecute receives the result. The
 * code is read once in onCreate and kept in strCodigo for every send. EnviarRecado validates the
 * form, disables the send button, then starts the task. The button is turned back on when the
 * response arrives. A null result is reported as a failure; any other result shows a confirmation
 * and clears the form.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.seldetra.buscarDadosWeb.EnviarRecadosWeb;

import java.util.ArrayList;
import java.util.HashMap;

public class RecadoActivity extends Activity  {
	
	/**
	 * Classes
	 */
	Funcoes funcoes;
	
	/**
	 * Objetos da tela
	 */
	Button btnLimpar;
	Button btnEnviar;
	TextView edtDe;
	TextView edtEmail;
	TextView edtPara;
	TextView edtMensagem;
	
	String strCodigo;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.recado_activity);
	        // Empty by default, so a launch with no extras still sends a non-null code; if extras
	        // exist but lack "codigo", Bundle.getString sets this to null instead.
	        strCodigo="";
	        
	        funcoes = new Funcoes();
	        
	        btnLimpar = (Button) findViewById(R.id.btnLimpar);
	        btnEnviar = (Button) findViewById(R.id.btnEnviar);
	        
	        edtDe = (TextView) findViewById(R.id.edtDe);
	        edtEmail = (TextView) findViewById(R.id.edtEmail);
	        edtPara = (TextView) findViewById(R.id.edtPara);
	        edtMensagem = (TextView) findViewById(R.id.edtMensagem);
	        
	        Intent it = getIntent();
			if (it != null){
				Bundle params = it.getExtras();
				if (params != null){
					strCodigo = params.getString("codigo");
				}
				
			} 
			
			btnLimpar.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					  //Limpa todos os campos
					  LimparCampos();
				  }
			});
			
			btnEnviar.setOnClickListener(new View.OnClickListener() {
				  @Override
				  public void onClick(View v) {
					  //Envia a Mensagem
					  EnviarRecado();
				  }
			});
			

	 }
	 
	private void LimparCampos(){
		edtDe.setText("");
		edtEmail.setText("");
		edtPara.setText("");
		edtMensagem.setText("");
	}
	
	private void EnviarRecado(){
		// Only sender, recipient and message are required, while the e-mail may stay blank. The
		// checks compare with "" exactly, so text made only of spaces passes.
		if (edtDe.getText().toString().equals("")){
			funcoes.ShowMensagem(RecadoActivity.this,"O campo remetente deve ser informado!");
			return;
		}
		
		if (edtPara.getText().toString().equals("")){
			funcoes.ShowMensagem(RecadoActivity.this,"O campo destinatário deve ser informado!");
			return;
		}
		
		if(edtMensagem.getText().toString().equals("")){
			funcoes.ShowMensagem(RecadoActivity.this,"O campo mensagem deve ser informado!");
			return;
		}
		
		//Declara a web service; o resultado chega em onPostExecute, sem travar a tela
		EnviarRecadosWeb Servico = new EnviarRecadosWeb() {
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> recados) {
				// Re-enabled before the null check so the user can retry after a failed send as
				// well as after a successful one.
				btnEnviar.setEnabled(true);
				if (recados == null){
					funcoes.ShowMensagem(RecadoActivity.this,"Não foi possível enviar a Mensagem");
					return;
				}
				
				//Mostra a mensagem
				funcoes.ShowMensagem(RecadoActivity.this,"Mensagem enviada com sucesso.");
				
				//Após enviar a mensagem os campos são limpos.
				LimparCampos();
			}
		};
		
		//Abre a WebService no Site; o botão volta quando a resposta chega
		btnEnviar.setEnabled(false);
		// Arguments go in this order: code, sender, e-mail, recipient, message. Accents are
		// removed from the four form fields, while the code is sent unchanged.
		Servico.execute(strCodigo,funcoes.retirarAcento(edtDe.getText().toString()),funcoes.retirarAcento(edtEmail.getText().toString()),funcoes.retirarAcento(edtPara.getText().toString()),funcoes.retirarAcento(edtMensagem.getText().toString()));
		
	}

}
