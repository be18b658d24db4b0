/*
 * Shared helpers that each activity creates for itself. Every carregar method creates a web-fetch
 * task, starts it with its arguments and waits for its list of string maps, and turns any failure
 * into null. Alongside these are text helpers that strip accents and URL-encode text for album
 * lookups. There are also an alert and email-intent helper, WebView setup with a progress dialog,
 * and AdMob banner and interstitial loading. The mini-player panel that every screen refreshes
 * comes from Player's static state. The only per-instance state is the loaded interstitial.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.seldetra.buscarDadosWeb.BuscarAlbum;
import br.com.seldetra.buscarDadosWeb.BuscarBuscaRadiosWeb;
import br.com.seldetra.buscarDadosWeb.BuscarCategoriaWeb;
import br.com.seldetra.buscarDadosWeb.BuscarCidade;
import br.com.seldetra.buscarDadosWeb.BuscarEstado;
import br.com.seldetra.buscarDadosWeb.BuscarFacebook;
import br.com.seldetra.buscarDadosWeb.BuscarMenuExtra;
import br.com.seldetra.buscarDadosWeb.BuscarNoArWeb;
import br.com.seldetra.buscarDadosWeb.BuscarPais;
import br.com.seldetra.buscarDadosWeb.BuscarProgramacaoWeb;
import br.com.seldetra.buscarDadosWeb.BuscarPromocoesWeb;
import br.com.seldetra.buscarDadosWeb.BuscarPublicidadeWeb;
import br.com.seldetra.buscarDadosWeb.BuscarRadiosWeb;
import br.com.seldetra.listview.ImageLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Funcoes {

	/**
	 * Recipient of error reports; InformarErroActivity passes it to enviarEmail.
	 */
	public String EMAIL_ERROS_OMEGA = "desenvolvimento@empresa.example";
	
	/**
	 * Written only by the load callback in adicionarInterstitial on this same instance.
	 */
	private InterstitialAd mInterstitialAd;
	
	/**
	 * Shows an alert with a fixed title and a single OK button that only closes it; the forms use
	 * it for validation messages.
	 */
	public void ShowMensagem(Context context, String pStrMensagem) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        dlg.setTitle("Exemplo Rádios");
        dlg.setMessage(pStrMensagem);
        dlg.setNeutralButton("OK", null);
        dlg.show();
	}
	
	/**
	 * The pattern every carregar method shares: execute starts the task and get waits for its
	 * list, so the call returns only once the task is done. Interruption, a failed task or an
	 * error thrown inside it all land in the catch and give null.
	 */
	public ArrayList<HashMap<String, String>> carregarCategorias() {
	    try {
	    	BuscarCategoriaWeb tarefa = new BuscarCategoriaWeb();
	    	tarefa.execute();
	    	return tarefa.get();
	    } catch(Exception e) {
	    	return null;
	    }
	}

	public ArrayList<HashMap<String, String>> carregarPromocoes(String pStrUrlSite) {
	    try {
	    	BuscarPromocoesWeb tarefa = new BuscarPromocoesWeb();
	    	tarefa.execute(pStrUrlSite);
	    	return tarefa.get();
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	public ArrayList<HashMap<String, String>> carregarProgramacao(String pStrUrlSiteJson) {
	    try {
	    	BuscarProgramacaoWeb tarefa = new BuscarProgramacaoWeb();
	    	tarefa.execute(pStrUrlSiteJson);
	    	return tarefa.get();
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	/**
	 * Appends a row to the given list and returns that same list, so the list must not be null.
	 * For example, iUltimo 20 adds {codigo="20", nome="Carregar mais..."}.
	 */
	public ArrayList<HashMap<String, String>> adicionarCarregarMais(ArrayList<HashMap<String, String>> listaEmissoras, int iUltimo) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("codigo", String.valueOf(iUltimo));
		map.put("nome", "Carregar mais...");
		listaEmissoras.add(map);
		
		return listaEmissoras;
	}	
	
	/**
	 * The offset is added as query parameter ultimo, joined with "&" when the URL already has a
	 * query and with "?" otherwise. For example, "base?cat=3" with 40 gives
	 * "base?cat=3&ultimo=40", and "base" gives "base?ultimo=40". A null URL throws inside the try
	 * and yields null.
	 */
	public ArrayList<HashMap<String, String>> carregarRadios(String pStrUrlSite, int iUltima) {
	    try {
	    	String urlCarregar;
	    	
	    	if (pStrUrlSite.contains("?"))
	    		urlCarregar = pStrUrlSite + "&ultimo=" + iUltima;
	    	else
	    		urlCarregar = pStrUrlSite + "?ultimo=" + iUltima;
	    		    			
	    	BuscarRadiosWeb tarefa = new BuscarRadiosWeb();
	    	tarefa.execute(urlCarregar);
	    	
	    	return tarefa.get();
	    	
		} catch (Exception e) {
	        return null;
	    }
	}
	
	public ArrayList<HashMap<String, String>> carregarBuscaRadios(String pStrBusca, String pStrCategoria, int iUltima) {
	    try {
	    	BuscarBuscaRadiosWeb tarefa = new BuscarBuscaRadiosWeb();
	    	// All three go as given, with the offset converted to text; BuscarBuscaRadiosWeb
	    	// URL-encodes each of them.
	    	tarefa.execute(pStrBusca, pStrCategoria, String.valueOf(iUltima));
	    	return tarefa.get();
	    	
		} catch (Exception e) {
	        return null;
	    }
	}	
	
	public ArrayList<HashMap<String, String>> carregarPaises() {
	    try {
	    	BuscarPais tarefa = new BuscarPais();
	    	tarefa.execute();
	    	return tarefa.get();
	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}
	
	public ArrayList<HashMap<String, String>> carregarEstados() {
	    try {
	    	BuscarEstado tarefa = new BuscarEstado();
	    	tarefa.execute();
	    	return tarefa.get();
	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}
	
	public ArrayList<HashMap<String, String>> carregarCidades(String pStrCodEstado) {
	    try {
	    	BuscarCidade tarefa = new BuscarCidade();
	    	tarefa.execute(pStrCodEstado);
	    	return tarefa.get();
	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}
	
	public ArrayList<HashMap<String, String>> carregarMenuExtra(String pStrUrlSite) {
	    try {
	    	BuscarMenuExtra tarefa = new BuscarMenuExtra();
	    	tarefa.execute(pStrUrlSite);
	    	return tarefa.get();	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	public ArrayList<HashMap<String, String>> carregarPublicidade(String pStrUrlSite) {
	    try {
	    	BuscarPublicidadeWeb tarefa = new BuscarPublicidadeWeb();
	    	tarefa.execute(pStrUrlSite);
	    	return tarefa.get();	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}

	public ArrayList<HashMap<String, String>> carregarNoAr(String pStrUrlSite) {
	    try {
	    	BuscarNoArWeb tarefa = new BuscarNoArWeb();
	    	tarefa.execute(pStrUrlSite);
	    	return tarefa.get();	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	/**
	 * Both texts have their accents stripped and are then URL-encoded as UTF-8 before reaching the
	 * task, so "Canção Nova" goes as "Cancao+Nova". A null argument throws in retirarAcento, and
	 * the catch returns null.
	 */
	public ArrayList<HashMap<String, String>> carregarAlbum(String pStrInterprete, String pStrMusica) {
	    try {
	    	pStrInterprete = codificaParametroURL(retirarAcento(pStrInterprete));
	    	pStrMusica = codificaParametroURL(retirarAcento(pStrMusica));	    	
	    	
	    	BuscarAlbum tarefa = new BuscarAlbum();
	    	tarefa.execute(pStrInterprete, pStrMusica);
	    	return tarefa.get();	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	/**
	 * Replaces a fixed set of accented letters one by one; letters outside the set, such as "è",
	 * "ñ" or "Û", pass through unchanged. Each pattern is treated as a regex, which works because
	 * none of these characters is special in regex syntax. "º" and "ª" are dropped, so "1º"
	 * becomes "1". A null argument throws.
	 */
	public String retirarAcento(String pStrTexto) {		
		pStrTexto = pStrTexto.replaceAll("à", "a");
		pStrTexto = pStrTexto.replaceAll("â", "a");
		pStrTexto = pStrTexto.replaceAll("á", "a");
		pStrTexto = pStrTexto.replaceAll("ã", "a");
		pStrTexto = pStrTexto.replaceAll("Ã", "A");
		pStrTexto = pStrTexto.replaceAll("Á", "A");
		pStrTexto = pStrTexto.replaceAll("Â", "A");
		pStrTexto = pStrTexto.replaceAll("À", "A");
	
		pStrTexto = pStrTexto.replaceAll("é", "e");
		pStrTexto = pStrTexto.replaceAll("ê", "e");
		pStrTexto = pStrTexto.replaceAll("Ê", "E");
		pStrTexto = pStrTexto.replaceAll("É", "E");
	
		pStrTexto = pStrTexto.replaceAll("í", "i");
		pStrTexto = pStrTexto.replaceAll("Í", "I");
	
		pStrTexto = pStrTexto.replaceAll("õ", "o");
		pStrTexto = pStrTexto.replaceAll("ô", "o");
		pStrTexto = pStrTexto.replaceAll("ó", "o");
		pStrTexto = pStrTexto.replaceAll("Õ", "O");
		pStrTexto = pStrTexto.replaceAll("Ó", "O");
		pStrTexto = pStrTexto.replaceAll("Ô", "O");
	
		pStrTexto = pStrTexto.replaceAll("ú", "u");
		pStrTexto = pStrTexto.replaceAll("ü", "u");
		pStrTexto = pStrTexto.replaceAll("Ú", "U");
		pStrTexto = pStrTexto.replaceAll("Ü", "U");
	
		pStrTexto = pStrTexto.replaceAll("ç", "c");
		pStrTexto = pStrTexto.replaceAll("Ç", "C");	
	
		pStrTexto = pStrTexto.replaceAll("º", "");
		pStrTexto = pStrTexto.replaceAll("ª", "");
	
		return pStrTexto;	
	}	
	
	/**
	 * The spinner dialog appears before any page loads. The chrome client rewrites its message on
	 * each progress report and closes it only when a report of exactly 100 arrives. Overview mode
	 * together with the wide viewport fits pages to the screen width, and the zoom settings allow
	 * pinch zoom.
	 */
	public void configuraWebView(Context context, WebView webNavegador, String NomeEmissora) {
		final ProgressDialog barraProgresso = new ProgressDialog(context);  
		      
		barraProgresso.setTitle(NomeEmissora);  
		barraProgresso.setMessage("Carregando: 0%");  
		barraProgresso.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
		barraProgresso.setProgress(0);  
		// In spinner style the bar values are not drawn, so the percentage reaches the user
		// through the message text.
		barraProgresso.setMax(100);  
		barraProgresso.show();  
	      
		webNavegador.getSettings().setLoadWithOverviewMode(true);
		webNavegador.getSettings().setUseWideViewPort(true);
		webNavegador.getSettings().setBuiltInZoomControls(true);
		webNavegador.getSettings().setSupportZoom(true);
		
		webNavegador.setWebChromeClient(new WebChromeClient() {  
			   
	    	public void onProgressChanged(WebView view, int progress)  
	        {  
	    		barraProgresso.setMessage("Carregando: " + progress +"%");  
	    		barraProgresso.setProgress(progress);   
	        
				if(progress == 100) {  
					barraProgresso.dismiss();  
				}  
			}  
		});  
	}	
	
	/**
	 * Title and link are passed as given, without the accent stripping and encoding that
	 * carregarAlbum applies.
	 */
	public ArrayList<HashMap<String, String>> carregarCompartilharFacebook(String pStrTitulo, String pStrLink) {
	    try {	    	
	    	BuscarFacebook tarefa = new BuscarFacebook();
	    	tarefa.execute(pStrTitulo, pStrLink);
	    	
	    	return tarefa.get();	    	
	    } catch(Exception e) {
	    	return null;
	    }
	}	
	
	/**
	 * Encodes text for use in a query string: a space becomes "+" and "&" becomes "%26". If
	 * encoding throws, for example on null text, an empty string is returned.
	 */
	public String codificaParametroURL(String pStrTexto) {
		try {
			return URLEncoder.encode(pStrTexto, "utf-8");
		} catch (Exception e) {
			return "";
		}
	}	
	
	/**
	 * With pExibir true, the panel is shown at content height, the current station is fetched by
	 * Player.getCodRadio() in the background and shown when it arrives, and the buttons are wired.
	 * With false, the panel is hidden and given height 0. The layout params are applied in both
	 * cases.
	 */
	public void exibirPlayerMini(final Context context, final Activity activity, boolean pExibir, RelativeLayout pnlPlayer, final TextView lblNomePlayer, final TextView lblSloganPlayer, final ImageView logoPlayer, final Button btnPlayMini, Button btnMaximizar) {
		// These same params are changed in place below and set back on the panel at the end.
		ViewGroup.LayoutParams params = pnlPlayer.getLayoutParams();

		if (pExibir) {
			pnlPlayer.setVisibility(View.VISIBLE);			
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			
			// The URL already has a query, so "&ultimo=0" is appended as carregarRadios does. This
			// fetch runs each time the panel is shown.
			new BuscarRadiosWeb() {
				@Override
				protected void onPostExecute(ArrayList<HashMap<String, String>> listaNoAr) {
					// Only the first row is used; an empty or failed fetch leaves the labels, logo
					// and button as they were.
					if (listaNoAr != null && !listaNoAr.isEmpty()) {
						lblNomePlayer.setText(listaNoAr.get(0).get("nome"));
						lblSloganPlayer.setText(listaNoAr.get(0).get("slogan"));

						String logo = listaNoAr.get(0).get("logo");
						ImageLoader imgLoader = new ImageLoader(context.getApplicationContext());
						imgLoader.DisplayImage(logo, logoPlayer);

						// The stop icon matches the playing state, since callers pass
						// Player.isTocando() as pExibir.
						btnPlayMini.setBackground(context.getResources().getDrawable(R.drawable.stopmin));
					}
				}
			}.execute("http://painel.empresa.example/Get/Radio.aspx?origem=A&versao=" + Build.VERSION.RELEASE + "&api=" + Build.VERSION.SDK_INT + "&cod=" + Player.getCodRadio() + "&ultimo=0");
			
			// setOnClickListener replaces any earlier listener, so calling this on every resume
			// does not stack handlers.
			btnPlayMini.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Player.ComandoPlay(context.getApplicationContext(), btnPlayMini, activity, true);
				}
			});						
			
			btnMaximizar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
				    	Intent i = new Intent(context, PlayerActivity.class);
				    	
				    	Bundle params = new Bundle();
				    	// The code is read at click time rather than when the listener is wired,
				    	// so it follows a station changed after the panel was shown.
				    	params.putString("codigo", Player.getCodRadio());
				    	i.putExtras(params);
				    	
						context.startActivity(i);
				    } catch (Exception e) {
				    }
				}
			});	
		} else {
			// INVISIBLE alone would still reserve the panel's space; the zero height removes the
			// gap.
			pnlPlayer.setVisibility(View.INVISIBLE);			
			params.height = 0;			
		}

		pnlPlayer.setLayoutParams(params);
	}
	
	/**
	 * Runs before every ad load; the completion callback is empty, so ad requests go out without
	 * waiting for initialization to finish.
	 */
	private void iniciarAdMob(Context context) {
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(context, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});	    		
	}
	
	public void adicionarBanner(Context context, AdView mAdView) {
	    // Initialize the Mobile Ads SDK.
		iniciarAdMob(context);
	    
	    // Gather a request to create a new ad.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // mAdView must not be null, so the layout has to contain R.id.adView.
	    mAdView.loadAd(adRequest);
	}

	public void adicionarInterstitial(Context context) {
	    // Initialize the Mobile Ads SDK.
		iniciarAdMob(context);   
		
		AdRequest adRequest = new AdRequest.Builder().build();
		// The load is asynchronous and this method returns at once. Only onAdLoaded is overridden,
		// so a failed load leaves mInterstitialAd unchanged.
		InterstitialAd.load(context,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				// The mInterstitialAd reference will be null until an ad is loaded.
				Funcoes.this.mInterstitialAd = interstitialAd;
			}
			
		});		    
	}

	/**
	 * Opens a chooser for an HTML email to strEnviarPara alone. Html.fromHtml turns tags such as
	 * <b> and <br> into formatting, and a null strTexto becomes the text "null". Any exception is
	 * ignored, so the caller gets no sign of failure.
	 */
	public void enviarEmail(Context context, String strEnviarPara, String strAssunto, String strTexto) {
        try {
            // EXTRA_EMAIL takes an array of addresses, hence the one-element array.
            final String[] TO = new String[] { strEnviarPara };

            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/html");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, strAssunto);           
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + strTexto)); 
            
            // The chooser lets the user pick which app sends the message.
            context.startActivity(Intent.createChooser(emailIntent, "Enviar email...."));
        } catch (Exception e) {
        }	
    }
}
