/*
 * Lists the promotions for the code given in the launching intent and opens the detail screen for
 * a tapped row. onCreate fetches the list once and shows only each row's "nome". A tap sends the
 * row's "codigo" as the promotion code and this screen's own code as "radio" to PromocaoActivity.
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

public class PromocoesActivity extends ListActivity {
  ArrayList<HashMap<String, String>> listaPromocoes;

	String strCodigo;

    Funcoes funcoes;
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.promocoes_activity);

    strCodigo = "";

    funcoes = new Funcoes();

    Intent intent = getIntent();
    if(intent != null)
    {
      Bundle bundle = intent.getExtras();
      if(bundle != null)
      {
        strCodigo = bundle.getString("codigo");

        // Without extras this fetch is skipped and no adapter is set, so the list stays empty.
        listaPromocoes = funcoes.carregarPromocoes("http://painel.example/Get/Promocao.aspx?origem=A&cod="+ strCodigo);

        SimpleAdapter mAdapter = new SimpleAdapter(this, listaPromocoes, R.layout.list_view_promocoes,
                new String[] { "nome" }, new int[] { R.id.listPro_nome });

        setListAdapter(mAdapter);

      }
    }
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    super.onListItemClick(l, v, position, id);

    try {
      // The item is the adapter's map for that row. Any failure in the cast, lookup or launch is
      // caught and ignored, and the tap does nothing.
      HashMap<String,String> dados = (HashMap<String,String>)l.getItemAtPosition(position);
      String strValor = dados.get("codigo");

      Intent i = new Intent(this, PromocaoActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("codigo", strValor);
      // Passes the radio code on so PromocaoActivity can look up the radio's e-mail when the
      // promotion has no link.
      bundle.putString("radio", strCodigo);
      i.putExtras(bundle);
      startActivity(i);

    } catch (Exception ex) {
    }
  }
}
