/*
 * Shows the week's schedule list for one code from the launching intent, one day at a time.
 * onCreate reads the "codigo" extra, starts on today's weekday and loads that day. The two buttons
 * step the day index back or forward with wraparound and reload. Each load sets the day label,
 * then replaces the list adapter with rows from Funcoes.carregarProgramacao, showing each row's
 * "nome", "inicio" and "fim".
 */
package br.com.seldetra.playeromega;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ProgramacaoActivity extends ListActivity {
	Button btnDiaProximo;
	Button btnDiaAnterior;
	TextView lblDia;

	ArrayList<HashMap<String, String>> listaProgramacao;

	/**
	 * Day index from 0 (Sunday) to 6 (Saturday); it picks the label in CarregaProgamacaoDia and is
	 * sent as the "dia" request value.
	 */
	int intDia;
	String strCodigo;

    Funcoes funcoes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.programacao_activity);

        strCodigo = "";

        funcoes = new Funcoes();

		btnDiaAnterior = (Button) findViewById(R.id.btnDiaAnterior);
		btnDiaProximo = (Button) findViewById(R.id.btnDiaProximo);
		lblDia = (TextView) findViewById(R.id.lblDia);

		Calendar calendar = Calendar.getInstance();
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0..6;
		// for example Wednesday is 4, becomes 3 and shows "Quarta-Feira".
		intDia = calendar.get(Calendar.DAY_OF_WEEK)-1;

		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				strCodigo = bundle.getString("codigo");
			}
		}

        CarregaProgamacaoDia();

		btnDiaAnterior.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intDia--;

				// Stepping back from Sunday (0) wraps to Saturday (6).
				if (intDia == -1)
					intDia = 6;

				CarregaProgamacaoDia();

			}
		});

		btnDiaProximo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				intDia++;

				// Stepping forward from Saturday (6) wraps to Sunday (0).
				if (intDia == 7)
					intDia = 0;

                CarregaProgamacaoDia();
			}
		});
	}

    private void CarregaProgamacaoDia   (){
        switch (intDia) {
            case 0:
                lblDia.setText("Domingo");
                break;
            case 1:
                lblDia.setText("Segunda-Feira");
                break;
            case 2:
                lblDia.setText("Terça-Feira");
                break;
            case 3:
                lblDia.setText("Quarta-Feira");
                break;
            case 4:
                lblDia.setText("Quinta-Feira");
                break;
            case 5:
                lblDia.setText("Sexta-Feira");
                break;
            case 6:
                lblDia.setText("Sábado");
                break;
            default:
                lblDia.setText("");
                break;
        }

        // Fetches on every day change with the code and numeric day; the returned list replaces
        // the previous day's data.
        listaProgramacao = funcoes.carregarProgramacao("http://painel.example/Get/Programacao.aspx?origem=A&cod="+ strCodigo +"&dia="+ intDia);

        // Keys and view ids pair by position: "nome" fills listProg_nome, "inicio" fills
        // listProg_inicio, "fim" fills listProg_fim.
        SimpleAdapter mAdapter = new SimpleAdapter(this, listaProgramacao, R.layout.list_view_programacao,
                new String[] { "nome", "inicio", "fim" }, new int[] { R.id.listProg_nome, R.id.listProg_inicio, R.id.listProg_fim });

        setListAdapter(mAdapter);
    }
}
