/*
 * Shows the choice between national and international radio listings, each button opening its own
 * list screen, with a banner ad and the shared mini player panel. onCreate binds the views and
 * listeners once. onResume redraws the mini player each time the screen comes back to front,
 * reading the playing flag from Player so the panel matches playback started or stopped on other
 * screens.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class LocalidadeActivity extends Activity{

    private AdView mAdView;
    Funcoes funcoes;
    /**
     * btnPlayMini and btnMaximizar get no listener here; they are handed to
     * funcoes.exibirPlayerMini together with the panel views on each resume.
     */
    Button btnVoltar, btnNacionais, btnInternacionais, btnPlayMini, btnMaximizar;

    RelativeLayout pnlPlayer;
    ImageView logoPlayer;
    TextView lblNomePlayer;
    TextView lblSloganPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localidade_activity);

        funcoes = new Funcoes();

        //Código para carregar o banner.
        mAdView = findViewById(R.id.adView);
        // adicionarBanner receives the view found in the layout set just above; before
        // setContentView the lookup would return null.
        funcoes.adicionarBanner(this, mAdView);

        btnVoltar = (Button) findViewById(R.id.btnVoltar);
        btnNacionais = (Button) findViewById(R.id.btnNacionais);
        btnInternacionais = (Button) findViewById(R.id.btnInternacionais);

        //Instanciar os objetos Player.
        pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

        //Ações das buttons.
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves like the system back key, finishing this screen and returning to the one
                // that opened it.
                onBackPressed();
            }
        });

        btnNacionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are put on either intent, so the state and country screens start with
                // no arguments.
                Intent intent = new Intent(LocalidadeActivity.this, EstadosActivity.class);
                startActivity(intent);
            }
        });

        btnInternacionais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LocalidadeActivity.this, PaisActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        funcoes.exibirPlayerMini(this, LocalidadeActivity.this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }
}
