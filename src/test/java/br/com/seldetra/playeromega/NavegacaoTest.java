package br.com.seldetra.playeromega;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

public class NavegacaoTest extends TesteBase {

    @Test
    public void inicioAbreABuscaComOTextoDigitado() {
        MainActivity inicio = abrir(MainActivity.class);
        enter((EditText) inicio.findViewById(R.id.edtBusca), "rock fm");
        Intent busca = proxima(inicio, BuscaActivity.class);
        assertEquals("rock fm", busca.getStringExtra("busca"));
    }
}
