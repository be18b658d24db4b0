/*
 * Searches the panel for radios on a background thread and returns one map per radio, keyed by the
 * JSON field names. The three parameters go through Funcoes.codificaParametroURL into the busca,
 * cat and ultimo query values. Each response line is parsed as a JSON array of radio objects. Any
 * failure is printed and the list built so far is returned, so the result is never null but may be
 * empty or partial.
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

public class BuscarBuscaRadiosWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strParametros) {
        ArrayList<HashMap<String, String>> arrayList    = new ArrayList<HashMap<String, String>>();
        String linha;

        try{
            Funcoes funcoes = new Funcoes();

            // Fewer than three parameters throw here and are caught, which gives an empty list.
            String sLink = "http://painel.radiosonline.example/Get/Radio.aspx?origem=A&busca=" + funcoes.codificaParametroURL(strParametros[0])
                                                                 + "&cat=" + funcoes.codificaParametroURL(strParametros[1])
                                                                 + "&ultimo=" + funcoes.codificaParametroURL(strParametros[2]);
            URL                 url                 = new URL(sLink);
            URLConnection       urlConnection       = url.openConnection();

            urlConnection.setDoInput(true);

            // The request is made when getInputStream is called. An unreachable host or an HTTP
            // error status throws before any map is added.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {


                while ((linha = bufferedReader.readLine()) != null) {
                    // Every line must be a complete JSON array. Any other line stops reading, and
                    // radios already parsed are kept.
                    JSONArray jsonArray = new JSONArray(linha);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectRadios = (JSONObject) jsonArray.get(i);
                        HashMap<String, String> MapRadio = new HashMap<String, String>();

                        // getString throws on a missing key. The map is added only after all keys
                        // are set, so a radio lacking any key is dropped, and nothing after it is
                        // read.
                        MapRadio.put("codigo"           , jsonObjectRadios.getString("codigo"));
                        MapRadio.put("nome"             , jsonObjectRadios.getString("nome"));
                        MapRadio.put("site"             , jsonObjectRadios.getString("site"));
                        MapRadio.put("streaming"        , jsonObjectRadios.getString("streaming"));
                        MapRadio.put("siteMobile"       , jsonObjectRadios.getString("siteMobile"));
                        MapRadio.put("status"           , jsonObjectRadios.getString("status"));
                        MapRadio.put("emailPromocao"    , jsonObjectRadios.getString("emailPromocao"));
                        MapRadio.put("emailContato"     , jsonObjectRadios.getString("emailContato"));
                        MapRadio.put("linkNoAr"         , jsonObjectRadios.getString("linkNoAr"));
                        MapRadio.put("fone"             , jsonObjectRadios.getString("fone"));
                        MapRadio.put("publicidade"      , jsonObjectRadios.getString("publicidade"));
                        MapRadio.put("logo"             , jsonObjectRadios.getString("logo"));
                        MapRadio.put("logoMini"         , jsonObjectRadios.getString("logoMini"));
                        MapRadio.put("cidade"           , jsonObjectRadios.getString("cidade"));
                        MapRadio.put("estado"           , jsonObjectRadios.getString("estado"));
                        // For example, cidade Santos and estado SP give "Santos - SP".
                        MapRadio.put("cidadeUf"         , jsonObjectRadios.getString("cidade") + " - " + jsonObjectRadios.getString("estado"));
                        MapRadio.put("tipo_cliente"     , jsonObjectRadios.getString("tipo_cliente"));
                        MapRadio.put("facebook"         , jsonObjectRadios.getString("facebook"));
                        MapRadio.put("twitter"          , jsonObjectRadios.getString("twitter"));

                        arrayList.add(MapRadio);
                    }

                }
            }

        }
        catch (Exception ex){
            // The error is only printed, so the caller cannot tell a failed search from one with
            // no results.
            ex.printStackTrace();
        }

        return arrayList;
    }
}
