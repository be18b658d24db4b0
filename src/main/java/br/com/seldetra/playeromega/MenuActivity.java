/*
 * Main menu in which each button starts one destination screen, while the menu button returns to
 * whichever screen opened this one. Like the other screens it carries a banner ad and the mini
 * player panel. onCreate binds the views and listeners once, and onResume redraws the panel from
 * Player.isTocando() so it reflects playback changed elsewhere.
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

public class MenuActivity extends Activity{

    private AdView mAdView;
    Funcoes funcoes;
    /**
     * btnPlayMini and btnMaximizar receive no listener here; they are passed along with the panel
     * views to exibirPlayerMini on each resume.
     */
    Button btnMenu, btnCategoria, btnRecentes, btnFavoritos, btnCadastreRadio, btnSobre, btnLocalidade, btnPlayMini, btnMaximizar;

    RelativeLayout pnlPlayer;
    ImageView logoPlayer;
    TextView lblNomePlayer;
    TextView lblSloganPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        funcoes = new Funcoes();

        //Código para carregar o banner.
        mAdView = findViewById(R.id.adView);
        funcoes.adicionarBanner(this, mAdView);

        btnMenu = (Button) findViewById(R.id.btnMenu);
        btnCategoria = (Button) findViewById(R.id.btnCategoria);
        btnRecentes = (Button) findViewById(R.id.btnRecentes);
        btnFavoritos = (Button) findViewById(R.id.btnFavoritos);
        btnCadastreRadio = (Button) findViewById(R.id.btnCadastreRadio);
        btnSobre = (Button) findViewById(R.id.btnSobre);
        btnLocalidade = (Button) findViewById(R.id.btnLocalidade);

        //Instanciar os objetos Player.
        pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

        //Ações das buttons.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the menu button opens nothing; it closes this screen and returns to the one
                // that started it.
                onBackPressed();
            }
        });

        btnCategoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // None of these intents carry extras, so each destination starts with no
                // arguments.
                Intent intent = new Intent(MenuActivity.this, CategoriaActivity.class);
                startActivity(intent);
            }
        });

        btnRecentes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, RecentesActivity.class);
                startActivity(intent);
            }
        });

        btnFavoritos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, FavoritosActivity.class);
                startActivity(intent);
            }
        });

        btnCadastreRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The register-radio button leads to IndiqueActivity rather than to a form inside
                // this screen.
                Intent intent = new Intent(MenuActivity.this, IndiqueActivity.class);
                startActivity(intent);
            }
        });

        btnSobre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, SobreActivity.class);
                startActivity(intent);
            }
        });

        btnLocalidade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Localidade is the step before the national and international radio lists.
                Intent intent = new Intent(MenuActivity.this, LocalidadeActivity.class);
                startActivity(intent);
            }
        });

    } //Fim do onCreate.

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, not only the first, because the playing state can change while
        // another screen is in front. The activity is passed both as this and as
        // MenuActivity.this, which are the same object.
        funcoes.exibirPlayerMini(this, MenuActivity.this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }
}
