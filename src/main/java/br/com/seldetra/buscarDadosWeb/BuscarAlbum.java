/*
 * Runs in the background and asks the panel's album page for the artist given first and the song
 * given second, keeping each row's album.
 */
package br.com.seldetra.buscarDadosWeb;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

public class BuscarAlbum extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strParametros) {
        return ConsultaWeb.buscar("http://painel.radiosonline.example/Get/Album.aspx?interprete=" + strParametros[0] + "&musica=" + strParametros[1], "album");
    }
}
