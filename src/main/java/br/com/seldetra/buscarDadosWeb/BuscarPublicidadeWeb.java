/*
 * Reads the caller's address in the background into rows of codigo, imagem and link. A row missing
 * any key ends the read.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class BuscarPublicidadeWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strUrl) {
        return ConsultaWeb.buscar(strUrl[0], "codigo", "imagem", "link");
    }
}
