package br.com.seldetra.buscarDadosWeb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the panel's answer, one JSON array a line, into one map per object with the given keys.
 * Any failure gives the rows read so far, an empty list at worst.
 */
class ConsultaWeb {
    static ArrayList<HashMap<String, String>> buscar(String strUrl, String... chaves) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        String linha;

        try {
            URLConnection urlConnection = new URL(strUrl).openConnection();
            urlConnection.setDoInput(true);

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"))) {

                while ((linha = bufferedReader.readLine()) != null) {
                    JSONArray jsonArray = new JSONArray(linha);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        HashMap<String, String> map = new HashMap<String, String>();

                        for (String chave : chaves) {
                            map.put(chave, jsonObject.getString(chave));
                        }
                        arrayList.add(map);
                    }
                }
            }
        } catch (Exception ex) {
        }

        return arrayList;
    }
}
