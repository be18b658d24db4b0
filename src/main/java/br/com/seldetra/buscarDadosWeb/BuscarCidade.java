/*
 * Fetches the cities of one state from the panel on a background thread and returns maps that hold
 * only a nome key. Parameter 0, the state, goes through Funcoes.codificaParametroURL into the est
 * query value.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import br.com.seldetra.playeromega.Funcoes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarCidade extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strParametros) {
        ArrayList<HashMap<String, String>> arrayList    = new ArrayList<HashMap<String, String>>();
        String linha;

        try{
            Funcoes funcoes = new Funcoes();

            URL                 url                 = new URL("http://painel.radiosonline.example/Get/Cidade.aspx?est=" + funcoes.codificaParametroURL(strParametros[0]));
            URLConnection       urlConnection       = url.openConnection();

            urlConnection.setDoInput(true);

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {

                // This fixed leading entry is added only after the stream opens. A connection
                // failure therefore yields an empty list, while a later parse error yields this
                // entry plus the cities read so far.
                HashMap<String, String> MapCidade = new HashMap<String, String>();
                MapCidade.put("nome"           , "Todas as rádios do estado");
                arrayList.add(MapCidade);

                while ((linha = bufferedReader.readLine()) != null) {
                    JSONArray jsonArray = new JSONArray(linha);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectCidades = (JSONObject) jsonArray.get(i);
                        HashMap<String, String> MapCidade2 = new HashMap<String, String>();

                        // A city object without nome throws, which ends reading while earlier
                        // cities are kept.
                        MapCidade2.put("nome"           , jsonObjectCidades.getString("nome"));

                        arrayList.add(MapCidade2);
                    }

                }
            }

        }
        catch (Exception ex){
            // The error is printed and the gathered list is returned, never null.
            ex.printStackTrace();
        }

        return arrayList;
    }
}
