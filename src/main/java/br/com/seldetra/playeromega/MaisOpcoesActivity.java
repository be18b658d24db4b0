/*
 * Offers three ways to report a problem with one radio, identified by the "radio" and "cidade"
 * extras. The off-air report is sent directly as an e-mail through funcoes.enviarEmail. The two
 * update reports instead open InformarErroActivity through abrirInformarErro, carrying the radio,
 * the city and a subject line.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class MaisOpcoesActivity extends Activity {

    private AdView mAdView;
    Funcoes funcoes;
    Button btnVoltar, btnRadioForaDoAr, btnAtualizarInfoRadio, btnAtualizarStreamingRadio;

    /**
     * These stay empty when no extras arrive; an extras bundle without a key makes getString
     * return null instead.
     */
    String strRadio = "";
    String strCidade = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maisopcoes_activity);

        funcoes = new Funcoes();

        //Código para carregar o banner.
        mAdView = findViewById(R.id.adView);
        funcoes.adicionarBanner(this, mAdView);

        btnVoltar = findViewById(R.id.btnVoltar);
        btnRadioForaDoAr = findViewById(R.id.btnRadioForaDoAr);
        btnAtualizarInfoRadio = findViewById(R.id.btnAtualizarInfoRadio);
        btnAtualizarStreamingRadio = findViewById(R.id.btnAtualizarStreamingRadio);

        Intent intent = getIntent(); //Recuperando os dados informados no activity anterior.
        if (intent != null) {
            Bundle dados = intent.getExtras();

            if (dados != null) {
                strRadio = dados.getString("radio");
                strCidade = dados.getString("cidade");
            }
        }

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnRadioForaDoAr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The HTML body embeds the radio and the city: radio "X" and city "Y" give a bold
                // "Rádio fora do Ar (X - Y)". The toast follows without checking the call's
                // result.
                funcoes.enviarEmail(MaisOpcoesActivity.this, funcoes.EMAIL_ERROS_OMEGA, "Rádio fora do Ar", "<b>Rádio fora do Ar (" + strRadio + " - " + strCidade + ")</b>");
                Toast.makeText(MaisOpcoesActivity.this, "Mensagem enviada.", Toast.LENGTH_LONG).show();
            }
        });

        btnAtualizarInfoRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirInformarErro("Atualizar informações da Rádio");
            }
        });

        btnAtualizarStreamingRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirInformarErro("Atualizar streaming da Rádio");
            }
        });

    }

    /**
     * Shared by both update buttons; only strTexto differs, so InformarErroActivity always gets
     * the same radio and city plus the chosen subject under "texto".
     */
    private void abrirInformarErro(String strTexto) {
        Intent intent = new Intent(MaisOpcoesActivity.this, InformarErroActivity.class);
        Bundle dados = new Bundle();
        dados.putString("radio", strRadio);
        dados.putString("cidade", strCidade);
        dados.putString("texto", strTexto);
        intent.putExtras(dados);
        startActivity(intent);
    }

}
