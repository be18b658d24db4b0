/*
 * Shows one promotion's details and lets the user take part. onCreate reads the "codigo" and
 * "radio" extras and loads the promotion with carregarPromocoes. It fills the title, start, end
 * and description from the first returned row and keeps that row's link. The participate button
 * opens the link when there is one. Otherwise it loads the radio with carregarRadios to find its
 * promotion e-mail address and opens a mail chooser. Failures in either path pass a message to
 * Funcoes.ShowMensagem.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PromocaoActivity extends Activity {
	Button btnParticipar;
	TextView lblTitulo;
	TextView lblInicio;
	TextView lblFim;
	TextView lblDescricao;

    ArrayList<HashMap<String, String>> dadosPromocao;
    ArrayList<HashMap<String, String>> dadosRadio;

	String strCodigo;
    String strCodRadio;
    /**
     * Empty means the promotion has no link, and a button tap then takes the e-mail path.
     */
    String strLink;

    Funcoes funcoes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.promocao_activity);

        funcoes = new Funcoes();

        strCodigo = "";
        strCodRadio = "";
        strLink = "";

        btnParticipar = (Button) findViewById(R.id.btnParticipar);
        lblTitulo = (TextView) findViewById(R.id.lblTitulo);
        lblInicio = (TextView) findViewById(R.id.lblInicio);
        lblFim = (TextView) findViewById(R.id.lblFim);
        lblDescricao = (TextView) findViewById(R.id.lblDescricao);

		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				strCodigo = bundle.getString("codigo");
                // The radio code is used only later, in the e-mail path, to look up the recipient
                // address.
                strCodRadio = bundle.getString("radio");

                // Only the first returned row is read. Each view is set only when its key is
                // present, so a missing key leaves that view as the layout defines it.
                dadosPromocao = funcoes.carregarPromocoes("http://painel.example/Get/Promocao.aspx?origem=A&tipo=1&cod="+ strCodigo);

                if (!dadosPromocao.isEmpty()) {
                    if (dadosPromocao.get(0).get("nome") != null)
                        lblTitulo.setText(dadosPromocao.get(0).get("nome").toString().toUpperCase());

                    if (dadosPromocao.get(0).get("inicio") != null)
                        lblInicio.setText("Início: " + dadosPromocao.get(0).get("inicio").toString());

                    if (dadosPromocao.get(0).get("fim") != null)
                        lblFim.setText("Fim: " + dadosPromocao.get(0).get("fim").toString());

                    if (dadosPromocao.get(0).get("descricao") != null)
                        lblDescricao.setText(dadosPromocao.get(0).get("descricao").toString());

                    if (dadosPromocao.get(0).get("link") != null)
                        strLink = dadosPromocao.get(0).get("link").toString();
                }
			}
		}

        btnParticipar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // When the fetch returned no rows, a tap does nothing.
                if (!dadosPromocao.isEmpty())
                {
                    // A link takes priority over e-mail; the radio is fetched only when the
                    // promotion has no link.
                    if (!strLink.equals(""))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            funcoes.ShowMensagem(PromocaoActivity.this, "Não foi possível abrir o link da promoção");
                        }
                    }
                    else
                    {
                        try {
                            // Fetches from position 0 and reads only the first row's
                            // "emailPromocao".
                            dadosRadio = funcoes.carregarRadios("http://painel.example/Get/Radio.aspx?origem=A&cod="+ strCodRadio, 0);

                            // When the radio row or its e-mail is missing, the mail intent goes
                            // out with a single empty recipient.
                            String sEmailRadio = "";
                            if (dadosRadio.isEmpty()==false)
                            {
                                if (dadosRadio.get(0).get("emailPromocao") != null)
                                    sEmailRadio = dadosRadio.get(0).get("emailPromocao").toString();
                            }

                            // EXTRA_EMAIL takes a String array of recipients.
                            String[] emails = { sEmailRadio };
                            String msgEmail = "Promoção: "+ lblTitulo.getText();

                            Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            mailIntent.setType("text/html");
                            mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Promoção");
                            mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                            // The body is the shown title after "Promoção: ", passed through
                            // Html.fromHtml to match the text/html type set above.
                            mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(msgEmail+""));
                            // Any exception in this branch ends in a message to the user.
                            startActivity(Intent.createChooser(mailIntent, "Enviar email...."));

                        } catch (Exception ex) {
                            funcoes.ShowMensagem(PromocaoActivity.this, "Não foi possível enviar o e-mail da promoção");
                        }
                    }
                }
            }
        });

	}
}
