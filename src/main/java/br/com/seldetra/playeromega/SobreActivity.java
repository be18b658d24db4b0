/*
 * Shows a mostly static screen with an ad banner, a back button and the mini player panel.
 * onCreate loads the banner, wires the back button and binds the player views once. onResume
 * redraws the mini player each time the screen comes to the front, so the panel follows the
 * current playback state.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class SobreActivity extends Activity {
	
	/**
	 * Classes
	 */
	Funcoes funcoes;
	
	/**
	 * Objetos do Adds
	 */
	private AdView mAdView;
	Button btnVoltar;
	
	/**
	 * Objetos do player mini
	 */
	 RelativeLayout pnlPlayer;
	 ImageView logoPlayer;
	 TextView lblNomePlayer;
	 TextView lblSloganPlayer;
	 Button btnPlayMini;
	 Button btnMaximizar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobre_activity);
        
        //Cria um objeto instânciando a classe da função.
        funcoes = new Funcoes();
        
        mAdView = (AdView) findViewById(R.id.adView);
        funcoes.adicionarBanner(this,mAdView);
        
        // Adiciona o código no botão voltar
        btnVoltar = (Button) findViewById(R.id.btnVoltar);
		// Routes the on-screen back button through onBackPressed, so it behaves like the system
		// back key.
		btnVoltar.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View v) {	
				onBackPressed();
			}
        });
		
		//Objetos do player
		pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		// Kept in onResume rather than onCreate so that coming back from another screen, after
		// playback was started or stopped, refreshes the panel. It uses the views bound in
		// onCreate, which always runs before onResume.
		funcoes.exibirPlayerMini(SobreActivity.this,SobreActivity.this,Player.isTocando(),pnlPlayer,lblNomePlayer,lblSloganPlayer,logoPlayer,btnPlayMini,btnMaximizar);
	}


   
}
