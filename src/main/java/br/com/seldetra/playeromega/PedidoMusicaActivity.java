/*
 * Form for requesting a song on one radio, whose code arrives as the "codigo" extra. The clear
 * button empties all four fields. Sending validates the name and then the song, disables the
 * button and hands the code and text fields to EnviarPedidoMusicaWeb. Its onPostExecute reports
 * the outcome, re-enables the button and clears the form on success.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.seldetra.buscarDadosWeb.EnviarPedidoMusicaWeb;

import java.util.ArrayList;
import java.util.HashMap;

public class PedidoMusicaActivity extends Activity {

    String strCodigo;
    Funcoes funcoes;
    TextView edtNome, edtEmail, edtMusica, edtMensagem;
    Button btnLimpar, btnEnviar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedido_musica_activity);

        // Stays empty without extras; an extras bundle with no "codigo" gives null instead.
        strCodigo = "";
        funcoes = new Funcoes();

        btnLimpar = (Button) findViewById(R.id.btnLimpar);
        btnEnviar = (Button) findViewById(R.id.btnEnviar);

        edtNome = (TextView) findViewById(R.id.edtNome);
        edtEmail = (TextView) findViewById(R.id.edtEmail);
        edtMusica = (TextView) findViewById(R.id.edtMusica);
        edtMensagem = (TextView) findViewById(R.id.edtOferecimento);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                strCodigo = bundle.getString("codigo"); //Recuperando o código do outro activity.
            }
        }

        btnLimpar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LimparCampos();
            }
        });

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarPedidoMusica();
            }
        });
    }

    /**
     * Shared by the clear button and the success path, so a sent request leaves the form blank.
     */
    private void LimparCampos() {
        edtNome.setText("");
        edtEmail.setText("");
        edtMusica.setText("");
        edtMensagem.setText("");
    }

    private void EnviarPedidoMusica() {
        // Only the name and the song are required; the e-mail and the message may be empty. The
        // checks run in order, so with both fields empty the user sees only the name message. A
        // value of spaces passes, because the test is an exact match with "".
        if (edtNome.getText().toString().equals("")) {
            funcoes.ShowMensagem(this, "O campo nome deve ser informado!");
            return;
        } else if (edtMusica.getText().toString().equals("")) {
            funcoes.ShowMensagem(this, "O campo música deve ser informado!");
            return;
        } else {

            // Enviar o Pedido de Música
            // The send task runs in the background and its result comes back in onPostExecute;
            // until then the button is off, so one request goes at a time. Every field passes
            // through retirarAcento first, and the station code goes as the first argument.
            btnEnviar.setEnabled(false);
            (new EnviarPedidoMusicaWeb() {
                @Override
                protected void onPostExecute(ArrayList<HashMap<String, String>> listaRetorno) {
                    // Re-enabled before the result is checked, so the user can retry after a
                    // failure as well as send another request after a success.
                    btnEnviar.setEnabled(true);
                    // A null result means the send failed.
                    if (listaRetorno == null) {
                        funcoes.ShowMensagem(PedidoMusicaActivity.this, "Não foi possível enviar o Pedido de Música");
                        return;
                    }

                    funcoes.ShowMensagem(PedidoMusicaActivity.this, "Pedido de música enviado com sucesso");

                    // Fields are cleared only on success; after a failure the typed text stays for
                    // another try.
                    LimparCampos();
                }
            }).execute(strCodigo, funcoes.retirarAcento(edtNome.getText().toString()),
                    funcoes.retirarAcento(edtEmail.getText().toString()), funcoes.retirarAcento(edtMusica.getText().toString()),
                    funcoes.retirarAcento(edtMensagem.getText().toString()));
        }

    }

}
