/*
 * Home screen that loads three horizontal radio carousels from the web, each for a different gen
 * code, and lets the user search or open the menu. onCreate inflates the layout, binds the views,
 * fills the lists through carregarListaHorizontal, wires the search box and menu button, then asks
 * for the storage permission. onResume re-arms the one-shot Enter flag and redraws the mini player
 * from Player's playing state.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldetra.listview.LineAdapter;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

    private AdView mAdView;
    Funcoes funcoes;

    EditText edtBusca;
    Button btnMenu;
    RecyclerView listMusicas, listNoticas, listEsportes;

    RelativeLayout pnlPlayer;
    ImageView logoPlayer;
    TextView lblNomePlayer;
    TextView lblSloganPlayer;
    Button btnPlayMini, btnMaximizar;

    /**
     * Guards the search key handler: set true on each onResume and cleared by the first Enter, so
     * one Enter starts one search screen.
     */
    boolean blnPrimeiroEnter;
    ArrayList<HashMap<String, String>> listaRadiosMusicas, listaRadiosNoticias, listaRadiosEsportes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        funcoes = new Funcoes();

        //Código para carregar o banner.
        mAdView = findViewById(R.id.adView);
        funcoes.adicionarBanner(this, mAdView);

        btnMenu = (Button) findViewById(R.id.btnMenu);
        edtBusca = (EditText) findViewById(R.id.edtBusca);
        listMusicas = (RecyclerView) findViewById(R.id.listMusicas);
        listNoticas = (RecyclerView) findViewById(R.id.listNoticias);
        listEsportes = (RecyclerView) findViewById(R.id.listEsportes);

        //Instanciar os objetos Player.
        pnlPlayer = (RelativeLayout) findViewById(R.id.pnlPlayer);
        logoPlayer = (ImageView) findViewById(R.id.logoPlayer);
        lblNomePlayer = (TextView) findViewById(R.id.lblNomePlayer);
        lblSloganPlayer = (TextView) findViewById(R.id.lblSloganPlayer);
        btnPlayMini = (Button) findViewById(R.id.btnPlayMini);
        btnMaximizar = (Button) findViewById(R.id.btnMaximizar);

        // Each call pairs a gen code with the RecyclerView that shows its result. The method
        // assigns the fetched list only to its own parameter, so the listaRadios fields keep their
        // prior value.
        carregarListaHorizontal("18", listaRadiosMusicas, listMusicas);
        carregarListaHorizontal("11", listaRadiosNoticias, listNoticas);
        carregarListaHorizontal("12", listaRadiosEsportes, listEsportes);

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MenuActivity.class);
                startActivity(intent);
            }
        });

        edtBusca.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                // The listener does not check the event action, so one Enter press arrives as both
                // key down and key up. The flag lets only the first of these start BuscaActivity,
                // and returning true marks the key as handled.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (blnPrimeiroEnter)) {
                    blnPrimeiroEnter = false;
                    Intent intent = new Intent(MainActivity.this, BuscaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("busca", edtBusca.getText().toString()); //Enviando o texto para tela de buscas.
                    intent.putExtras(bundle);
                    startActivity(intent);

                    return true;
                }
                // Any other key returns false, so the EditText still handles normal typing.
                return false;
            }
        });

        checkPermissao(); //Código para verificar as permissões.
        // Clearing focus after setup keeps the search box from being the active field when the
        // screen opens.
        edtBusca.clearFocus();
    }

    /**
     * Asks carregarRadios for the top 15 radios of the given code, then shows them in a horizontal
     * LinearLayoutManager through a LineAdapter bound to this activity. For example, sCodigo "11"
     * builds a query ending in gen=11&top=15.
     */
    private void carregarListaHorizontal(String sCodigo, ArrayList<HashMap<String, String>> listaDados, RecyclerView list) {
        listaDados = funcoes.carregarRadios("http://painel.example/Get/Radio.aspx?origem=A&gen=" + sCodigo + "&top=15", 0);
        list.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new LineAdapter(listaDados, MainActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-armed here rather than in onCreate, so coming back from the search screen allows a
        // new search.
        blnPrimeiroEnter = true;

        funcoes.exibirPlayerMini(this, MainActivity.this, Player.isTocando(), pnlPlayer, lblNomePlayer, lblSloganPlayer, logoPlayer, btnPlayMini, btnMaximizar);
    }

    private void checkPermissao() {
        // Requests storage write permission only when it is not already granted; request code 3
        // identifies this request in the permission result callback.
        if(ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
        }
    }

}
