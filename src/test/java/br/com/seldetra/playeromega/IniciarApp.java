package br.com.seldetra.playeromega;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.seldetra.listview.LineHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command, kept out of the normal test run: with the panel stand-in serving,
 * it starts MainActivity by its launcher intent as the host does, prints the stations that each
 * home list shows and writes a picture of the screen to target/inicio.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp extends TesteBase {

    @Test
    public void iniciar() throws Exception {
        Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity inicio = abrir(lancador, MainActivity.class);
        RecyclerView musicas = inicio.findViewById(R.id.listMusicas);
        esperar(() -> ((ImageView) musicas.getChildAt(0).findViewById(R.id.listRadio_logoMini)).getDrawable() != null);

        for (int id : new int[] {R.id.listMusicas, R.id.listNoticias, R.id.listEsportes}) {
            List<String> nomes = new ArrayList<>();
            for (LineHolder holder : linhas(inicio, id))
                nomes.add(holder.nome.getText().toString());
            System.out.println(inicio.getResources().getResourceEntryName(id) + ": " + String.join(", ", nomes));
        }

        View tela = inicio.getWindow().getDecorView();
        Bitmap figura = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(figura));
        try (FileOutputStream out = new FileOutputStream("target/inicio.png")) {
            figura.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tela: target/inicio.png");
    }
}
