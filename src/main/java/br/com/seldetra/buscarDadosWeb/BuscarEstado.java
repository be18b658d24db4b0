/*
 * Fetches the list of states from the panel on a background thread and returns maps that hold only
 * nome. Any parameters passed to execute are ignored.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuscarEstado extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strUrl) {
        ArrayList<HashMap<String, String>> arrayList    = new ArrayList<HashMap<String, String>>();
        String linha;

        try{
            URL                 url                 = new URL("http://painel.radiosonline.example/Get/Estado.aspx");
            URLConnection       urlConnection       = url.openConnection();

            urlConnection.setDoInput(true);

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {


                // This fixed first entry appears only once the stream has opened. A connection
                // failure returns an empty list, and a parse failure returns this entry plus the
                // states read so far.
                HashMap<String, String> MapEstado = new HashMap<String, String>();
                MapEstado.put("nome"           , "Todas as rádios do Brasil");
                arrayList.add(MapEstado);

                while ((linha = bufferedReader.readLine()) != null) {
                    // Each response line must be a JSON array of state objects. Any other line
                    // throws and ends reading.
                    JSONArray jsonArray = new JSONArray(linha);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectEstados = (JSONObject) jsonArray.get(i);
                        HashMap<String, String> MapEstado2 = new HashMap<String, String>();

                        MapEstado2.put("nome"           , jsonObjectEstados.getString("nome"));

                        arrayList.add(MapEstado2);
                    }

                }
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        // Never null; at worst empty.
        return arrayList;
    }
}
