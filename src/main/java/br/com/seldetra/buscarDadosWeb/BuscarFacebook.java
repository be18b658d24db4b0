/*
 * Runs in the background and sends a title and a link to the panel's Facebook page. Each is first
 * passed through Funcoes.codificaParametroURL, and the method returns each row's link as
 * ConsultaWeb.buscar reads it.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import br.com.seldetra.playeromega.Funcoes;

import java.util.ArrayList;
import java.util.HashMap;

public class BuscarFacebook extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strParametros) {
        Funcoes funcoes = new Funcoes();
        return ConsultaWeb.buscar("http://painel.radiosonline.example/Get/Facebook.aspx?titulo=" + funcoes.codificaParametroURL(strParametros[0]) + "&link=" + funcoes.codificaParametroURL(strParametros[1]), "link");
    }
}
