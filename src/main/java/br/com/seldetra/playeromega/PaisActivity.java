/*
 * Lists the countries from funcoes.carregarPaises in a ListActivity and opens RadiosActivity for
 * the tapped one, passing its name as the "pais" extra. It also shows a banner ad and the shared
 * mini player, which onResume redraws from Player.isTocando().
 */
package br.com.seldetra.playeromega;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class PaisActivity extends ListActivity {

    private AdView mAdView;
    Button btnVoltar, btnPlayMini, btnMaximizar;
    Funcoes funcoes;
    ArrayList<HashMap<String, String>> listaPaises;

    RelativeLayout pnlPlayer;
    ImageView logoPlayer;
    TextView lblNomePlayer;
    TextView lblSloganPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.funcoes = new Funcoes();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pais_activity);

        //Código para carregar o banner.
        mAdView = findViewById(R.id.adView);
        funcoes.adicionarBanner(this, mAdView);

        //Instanciar os objetos Player.
        pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

        listaPaises = this.funcoes.carregarPaises();
        // Rows reuse the category row layout, mapping each entry's "nome" to listCat_nome; the
        // same map comes back from getItemAtPosition on click.
        SimpleAdapter list = new SimpleAdapter(this, listaPaises, R.layout.list_view_categoria,
                new String[] {"nome"}, new int[] {R.id.listCat_nome});
        setListAdapter(list);

        btnVoltar = (Button) findViewById(R.id.btnVoltar);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    } //fim do onCreate.

    @Override
    public void onResume() {
        super.onResume();

        // Redrawn on each resume so the panel matches playback started or stopped on other
        // screens.
        funcoes.exibirPlayerMini(this, PaisActivity.this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Any exception during the lookup or launch, such as a null map, is swallowed, so the tap
        // just does nothing.
        try {
            //Retorna o objeto que foi clicado na lista.
            HashMap<String, String> map = (HashMap<String, String>) l.getItemAtPosition(position);

            Intent intent = new Intent(this, RadiosActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("pais", map.get("nome")); //Enviando o país para a busca de rádios.
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception ex) {

        }
    }

}
