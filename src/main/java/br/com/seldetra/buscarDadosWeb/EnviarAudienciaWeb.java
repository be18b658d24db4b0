package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the audience address it is given. Like the other senders, it answers one row with
 * retorno "OK", or null when the panel can't be reached.
 */
public class EnviarAudienciaWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strUrl) {
        try {
            new URL(strUrl[0]).openConnection().getInputStream().close();
        } catch (Exception ex) {
            return null;
        }
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> registro = new HashMap<String, String>();
        registro.put("retorno", "OK");
        arrayList.add(registro);
        return arrayList;
    }
}
