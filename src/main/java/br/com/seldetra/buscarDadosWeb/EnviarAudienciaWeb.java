package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class EnviarAudienciaWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strUrl) {

        try{
            URL                 url                 = new URL(strUrl[0]);
            URLConnection       urlConnection       = url.openConnection();

            urlConnection.setDoInput(true);

            BufferedReader bufferedReaderComplemento = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            ArrayList<HashMap<String, String>> arrayList   = new ArrayList<HashMap<String, String>>();
            HashMap<String, String>            RecordsList = new HashMap<String, String>();
            RecordsList.put("retorno", "OK");

            arrayList.add(RecordsList);

            return arrayList;
        }
        catch (Exception ex){
            return null;
        }
    }
}
