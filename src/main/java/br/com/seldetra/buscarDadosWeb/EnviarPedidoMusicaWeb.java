/*
 * Sends a song request to the panel as a GET query on a background thread. The parameters, in
 * order, are the radio code, name, email, song and message, each passed through
 * Funcoes.codificaParametroURL. The result is a one-item list with retorno set to OK once the
 * panel answers, or null on any exception.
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

public class EnviarPedidoMusicaWeb extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(String... strParametros) {

        try{
            Funcoes funcoes = new Funcoes();

            // Fewer than five parameters throw here and give null.
            String sLink = "http://painel.radiosonline.example/Set/PedidoMusica.aspx?cod=" + funcoes.codificaParametroURL(strParametros[0])
                                                                 + "&nome=" + funcoes.codificaParametroURL(strParametros[1])
                                                                 + "&email=" + funcoes.codificaParametroURL(strParametros[2])
                                                                 + "&musica=" + funcoes.codificaParametroURL(strParametros[3])
                                                                 + "&mensagem=" + funcoes.codificaParametroURL(strParametros[4]);


            URL                 url                 = new URL(sLink);
            URLConnection       urlConnection       = url.openConnection();

            urlConnection.setDoInput(true);

            // getInputStream sends the request. It throws for an unreachable host or an HTTP error
            // status, and that is how such failures reach the null result.
            BufferedReader bufferedReaderComplemento = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            bufferedReaderComplemento.close(); // the panel has answered; its body isn't read

            // Callers can check for the single OK record to confirm the request was sent.
            ArrayList<HashMap<String, String>> arrayList   = new ArrayList<HashMap<String, String>>();
            HashMap<String, String>            registro    = new HashMap<String, String>();
            registro.put("retorno", "OK");

            arrayList.add(registro);

            return arrayList;
        }
        catch (Exception ex){
            return null;
        }
    }
}
