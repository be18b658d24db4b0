/*
 * Lists the extra options of one radio, given by the "codigo" extra, and opens the matching screen
 * when one is tapped. onCreate fetches the option set with carregarMenuExtra, copies each entry's
 * "nome" into listaMais and binds it to the ListActivity's list. onListItemClick reads the tapped
 * row back, chooses the target by its label and forwards the same code.
 */
package br.com.seldetra.playeromega;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MaisActivity extends ListActivity{

    String strCodigo;
    Funcoes funcoes;
    ArrayList<HashMap<String, String>> listaMais, dadosMenuExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mais_activity);

        // Empty default for when no extras arrive. If extras are present but lack "codigo",
        // getString yields null and string concatenation puts the text "null" into the query.
        strCodigo = "";
        funcoes = new Funcoes();

        listaMais = new ArrayList<HashMap<String, String>>();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                strCodigo = bundle.getString("codigo"); //Recuperando o código do outro activity.

                dadosMenuExtra = funcoes.carregarMenuExtra("http://painel.example/Get/Extra.aspx?origem=A&cod=" + strCodigo);

                // Only the "nome" key is copied, so the row map read back on click holds that
                // single key.
                for (int i = 0; i < dadosMenuExtra.size(); i++) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("nome", dadosMenuExtra.get(i).get("nome").toString());
                    listaMais.add(item);

                    // The adapter maps "nome" onto listMai_nome in list_view_mais rows. It is
                    // built and set again after each appended item, and the last one set covers
                    // the whole list.
                    SimpleAdapter list = new SimpleAdapter(
                            this,
                            listaMais,
                            R.layout.list_view_mais,
                            new String[] {"nome"},
                            new int[] {R.id.listMai_nome});

                    setListAdapter(list);
                } //Fim do For.
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Any exception, such as a row without "nome", is caught and ignored, so a bad tap does
        // nothing.
        try {
            //Retorna o objeto que foi clicado na lista.
            HashMap<String, String> map = (HashMap<String, String>) l.getItemAtPosition(position);

            Intent intent = null;

            // Labels must match exactly, accents and case included. For example, a row named
            // "Recado" opens RecadoActivity, while an unknown name leaves intent null and nothing
            // starts.
            if (map.get("nome").equals("Promoções")) {
                intent = new Intent(MaisActivity.this, PromocoesActivity.class);
            } else if (map.get("nome").equals("Programação")) {
                intent = new Intent(MaisActivity.this, ProgramacaoActivity.class);
            } else if (map.get("nome").equals("Pedido de música")) {
                intent = new Intent(MaisActivity.this, PedidoMusicaActivity.class);
            } else if (map.get("nome").equals("Recado")) {
                intent = new Intent(MaisActivity.this, RecadoActivity.class);
            } else if (map.get("nome").equals("Twitter")) {
                intent = new Intent(MaisActivity.this, TwitterActivity.class);
            } else if (map.get("nome").equals("Facebook")) {
                intent =  new Intent(MaisActivity.this, FacebookActivity.class);
            } else if (map.get("nome").equals("Site")) {
                intent =  new Intent(MaisActivity.this, SiteActivity.class);
            }

            if (intent != null) {
                Bundle bundle = new Bundle();
                bundle.putString("codigo", strCodigo); //Enviando o código para a tela selecionada.
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } catch (Exception ex) {

        }

    }

}
