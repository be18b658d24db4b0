package br.com.seldetra.playeromega;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.seldetra.listview.LineHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import painel.PainelStub;

/** Starts the panel stand-in for each test class and opens screens the way the host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteBase {
    static PainelStub painel;

    @BeforeClass
    public static void iniciarPainel() throws Exception {
        painel = PainelStub.iniciar();
    }

    @AfterClass
    public static void pararPainel() {
        painel.parar();
    }

    static <T extends Activity> T abrir(Class<T> tela, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tela);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    static <T extends Activity> T abrir(Intent intent, Class<T> tela) {
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    static void enter(EditText campo, String texto) {
        campo.setText(texto);
        campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    static Intent proxima(Activity tela, Class<?> esperada) {
        Intent intent = shadowOf(tela).getNextStartedActivity();
        assertTrue("abriu " + intent, intent != null && intent.getComponent().getClassName().equals(esperada.getName()));
        return intent;
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /** The rows that a home list's adapter makes and binds, one for each station. */
    static List<LineHolder> linhas(Activity tela, int id) {
        RecyclerView lista = tela.findViewById(id);
        RecyclerView.Adapter<LineHolder> adapter = (RecyclerView.Adapter<LineHolder>) lista.getAdapter();
        List<LineHolder> linhas = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            LineHolder holder = adapter.createViewHolder(lista, 0);
            adapter.bindViewHolder(holder, i);
            linhas.add(holder);
        }
        return linhas;
    }

    /** Lays the screen out as the host does and tells whether the view shows: it has a height and lies within the window. */
    static boolean naTela(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return view.getHeight() > 0 && xy[1] + view.getHeight() <= view.getRootView().getHeight();
    }

    static void clicar(ListView lista, int posicao) {
        lista.performItemClick(null, posicao, posicao);
    }

    /** The text of the view idTexto in each row that the list's adapter makes. */
    static List<String> nomes(ListView lista, int idTexto) {
        List<String> nomes = new ArrayList<>();
        ListAdapter adapter = lista.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            nomes.add(((TextView) adapter.getView(i, null, lista).findViewById(idTexto)).getText().toString());
        return nomes;
    }

    static String ultimaMensagem() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Runs the main looper, its clock kept with real time, until the condition holds (20 s at most). */
    static void esperar(BooleanSupplier condicao) throws InterruptedException {
        for (int i = 0; i < 400 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condicao.getAsBoolean());
    }
}
