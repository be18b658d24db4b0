/*
 * Shows one radio chosen by the "codigo" intent extra. onCreate reports an audience hit, fetches
 * the radio data through Funcoes, fills labels and panels, records the radio as recent, and wires
 * the favourite, details, share, more-options, volume, play and back buttons. onResume hands the
 * radio to the static Player when Player holds a different code, then either shows the stop icon
 * or starts playback, syncs the volume bar and starts two timers. One timer loads an ad once after
 * 15 s. The other checks every 5 s that playback really runs and restarts it if not. For rtsp
 * streams, onPrepared starts the MediaPlayer once its asynchronous preparation ends. The share
 * options build their text with RetornaMensagemCompartilhar.
 */
package br.com.seldetra.playeromega;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.seldetra.BancoDeDados.TbRadioFav;
import br.com.seldetra.BancoDeDados.TbRadioRecentes;
import br.com.seldetra.buscarDadosWeb.EnviarAudienciaWeb;
import br.com.seldetra.listview.ImageLoader;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends Activity implements MediaPlayer.OnPreparedListener {
    /**
     * Taken from the fetched radio data and passed to Player.CarregarPlayer in onResume.
     */
    String streamingRadio;
    LinearLayout pnlDetalhes;
    LinearLayout pnlDescricaoRadio;
    LinearLayout pnlCidadeRadio;
    LinearLayout pnlSiteRadio;
    RelativeLayout layoutPublicidade;
    ImageView imgCarregando;
    SeekBar sdbVolume;
    Button btnPlay,btnCompartilhar,btnMaisOpcoes;
    Button btnVoltar, btnFavorita;
    ImageButton btnDetalhes;
    Button btnFecharPublicidade;
    TextView lblNome,lblSlogan,lblDescricao,lblCidade,lblSite;
    String strLogoEmissora;
    /**
     * strMusicaAtual is read only by RetornaMensagemCompartilhar, where null counts as no current
     * song.
     */
    String codRadio,strMusicaAtual;
    String cidadeUfRadio;

    Funcoes funcoes;
    /**
     * Element 0 is the loaded radio. CarregarPublicidade and the share methods index it directly.
     */
    ArrayList<HashMap<String, String>> dadosRadio;
    ArrayList<HashMap<String, String>> dadosPublicidade;

    /**
     * The MediaPlayer returned by Player for rtsp streams, with this activity registered as its
     * prepared listener. It is null for other streams.
     */
    MediaPlayer playerWowza;
    TbRadioFav tbRadioFav;
    TbRadioRecentes tbRadioRecentes;
    /**
     * Both timers are created anew by each CarregarResume call and cancelled in onPause. Their
     * tasks post to these handlers so the view work runs on the thread that created the activity.
     */
    private TimerTask taskResume;
    private final Handler handlerResume = new Handler();
    private Timer timerResume;
    private TimerTask taskVerificaPlayer;
    private final Handler handlerVerificaPlayer = new Handler();
    private Timer timerVerificaPlayer;
    private AdView mAdView;

    /**
     * Ads, tables and views are set up first, then the ad area and details panel are hidden. The
     * radio is filled in only when the intent carries extras and the fetched list is non-empty;
     * otherwise the fields stay unset and no favourite listener is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_activity);
        funcoes=new Funcoes();
        mAdView = (AdView) findViewById(R.id.adView);
        funcoes.adicionarBanner(this,mAdView);
        funcoes.adicionarInterstitial(this);

        tbRadioFav=new TbRadioFav(this);
        tbRadioRecentes=new TbRadioRecentes(this);
        strLogoEmissora="";
        sdbVolume =(SeekBar)findViewById(R.id.sdbVolume);
        btnPlay=(Button)findViewById(R.id.btnPlay);
        btnCompartilhar =(Button)findViewById(R.id.btnCompartilhar);
        btnFecharPublicidade =(Button)findViewById(R.id.btnFecharPublicidade);
        btnMaisOpcoes = (Button) findViewById(R.id.btnMaisOpcoes);
        btnVoltar= (Button) findViewById(R.id.btnVoltar);
        btnFavorita=(Button)findViewById(R.id.btnFavoritos);
        btnDetalhes= (ImageButton) findViewById(R.id.btnDetalhes);
        lblNome=(TextView)findViewById(R.id.lblNome);
        lblSlogan=(TextView)findViewById(R.id.lblSlogan);
        lblDescricao=(TextView)findViewById(R.id.lblDescricao);
        lblCidade=(TextView)findViewById(R.id.lblCidade);
        lblSite=(TextView)findViewById(R.id.lblSite);
        pnlDetalhes= (LinearLayout) findViewById(R.id.pnlDetalhes);
        pnlDescricaoRadio= (LinearLayout) findViewById(R.id.pnlDescricaoRadio);
        pnlCidadeRadio= (LinearLayout) findViewById(R.id.pnlCidadeRadio);
        pnlSiteRadio= (LinearLayout) findViewById(R.id.pnlSiteRadio);
        layoutPublicidade = (RelativeLayout) findViewById(R.id.layoutPublicidade);
        imgCarregando=(ImageView)findViewById(R.id.imgCarregando);
        layoutPublicidade.setVisibility(View.INVISIBLE);
        exibirDetalhes(false);
        Intent it = getIntent();
        if (it != null) {
            Bundle params = it.getExtras();
            if (params != null) {
                String strCodigoRadio = params.getString("codigo");
                // The audience hit uses the raw extra code, before the radio data is fetched.
                ChamaAudiencia(strCodigoRadio);
                // The request sends the OS release, the SDK level and the radio code; the index 0
                // argument is passed on to Funcoes unchanged.
                dadosRadio= funcoes.carregarRadios("http://portal.example/Get/Radio.aspx?origem=A&versao="+Build.VERSION.RELEASE+"&api="+Build.VERSION.SDK_INT+"&cod="+strCodigoRadio, 0);
                if (!dadosRadio.isEmpty()) {
                    strLogoEmissora = dadosRadio.get(0).get("logo");
                    CarregarLogoRadio();
                    streamingRadio = dadosRadio.get(0).get("streaming");
                    cidadeUfRadio=dadosRadio.get(0).get("cidadeUf");
                    codRadio=dadosRadio.get(0).get("codigo");
                    lblNome.setText(dadosRadio.get(0).get("nome"));
                    lblDescricao.setText(dadosRadio.get(0).get("descricao"));
                    lblCidade.setText(cidadeUfRadio);
                    lblSite.setText(dadosRadio.get(0).get("site"));
                    lblSlogan.setText(dadosRadio.get(0).get("slogan"));

                    // Each panel is collapsed to zero height when its label text is empty, so
                    // absent description, city or site leave no gap.
                    exibirLinearLayout(!lblDescricao.getText().toString().isEmpty(), pnlDescricaoRadio);
                    exibirLinearLayout(!lblCidade.getText().toString().isEmpty(),pnlCidadeRadio);
                    exibirLinearLayout(!lblSite.getText().toString().isEmpty(),pnlSiteRadio);


                    //Adicionando aos recentes
                    tbRadioRecentes.excluir(codRadio);
                    tbRadioRecentes.inserir(codRadio, lblNome.getText().toString(),cidadeUfRadio);

                    // The favourite lookup uses the extra code, while insert and delete use the
                    // code from the fetched data. A tag of "1" means not a favourite, so a click
                    // adds it; "0" means a favourite, so a click removes it.
                    ArrayList<HashMap<String, String>> dadosFav=tbRadioFav.buscar(strCodigoRadio);
                    if (dadosFav==null || dadosFav.isEmpty()){
                        btnFavorita.setBackground(getResources().getDrawable(R.drawable.btfavorito));
                        btnFavorita.setTag("1");
                    }else{
                        btnFavorita.setBackground(getResources().getDrawable(R.drawable.btfavoritoon));
                        btnFavorita.setTag("0");
                    }

                    btnFavorita.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Each click flips the tag and the icon together, so the tag always
                            // reflects the state the last click produced.
                            if (btnFavorita.getTag().toString()=="1"){
                                tbRadioFav.inserir(codRadio,lblNome.getText().toString(),cidadeUfRadio);
                                btnFavorita.setBackground(getResources().getDrawable(R.drawable.btfavoritoon));
                                btnFavorita.setTag("0");
                            }else {
                                tbRadioFav.excluir(codRadio);
                                btnFavorita.setBackground(getResources().getDrawable(R.drawable.btfavorito));
                                btnFavorita.setTag("1");
                            }
                        }
                    });
                }
            }
        }

        btnDetalhes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INVISIBLE means the details are currently collapsed, so a click passes true to
                // expand them, and the reverse.
                exibirDetalhes(pnlDetalhes.getVisibility() == LinearLayout.INVISIBLE);
            }
        });

        btnFecharPublicidade.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Escondendo a publicidade
                layoutPublicidade.setVisibility(View.INVISIBLE);
            }
        });


        //Adiciona regras para os botões da activity
        btnCompartilhar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Positions 0 to 3 in this array map to the branches below, so a new item needs
                // both an entry here and a branch there.
                final CharSequence[] itens = {"Twitter", "Facebook", "E-mail", "WhatsApp"};

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
                //define o titulo
                builder.setTitle("Compartilhar");
                //define os botões e suas ações
                builder.setItems(itens, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item==0){
                            CompartilharTwitter();
                        }else if (item==1){
                            CompartilharFacebook();
                        }else if (item==2){
                            CompartilharEmail();
                        }else if (item==3){
                            CompartilharWhatsApp();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        btnMaisOpcoes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent telaMaisOpcoes = new Intent(PlayerActivity.this, MaisOpcoesActivity.class);

                //Passagem de parâmetros
                Bundle parametros = new Bundle();
                // The values come from the labels as displayed, which stay empty if the radio data
                // never loaded.
                parametros.putString("radio", lblNome.getText().toString());
                parametros.putString("cidade", lblCidade.getText().toString());

                telaMaisOpcoes.putExtras(parametros);

                startActivity(telaMaisOpcoes);
            }
        });

        sdbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Every change, including those from setProgress in onResume, sets the system music
            // volume directly to the bar value.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AtualizaVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // inicia o mediaplayer
        btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                comandoPlay();
            }
        });

        // Voltar para a activity anterior
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * A MediaPlayer that is not playing means the toggle will reload it, so the spinner is shown
     * first. A non-null result with a MediaPlayer means an rtsp load is in progress, so the
     * spinner stays up and onPrepared will start playback. A null result means playback was
     * stopped; a PlayerBass result needs nothing more here.
     */
    private void comandoPlay(){
        if (Player.isPlayerWowza() && !Player.isTocando()){
            imgCarregando.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.INVISIBLE);
        }
        Object resultPlay=Player.ComandoPlay(getApplicationContext(),btnPlay,this,false);
        if (resultPlay!=null && Player.isPlayerWowza()) {
            imgCarregando.setVisibility(View.VISIBLE);
            btnPlay.setVisibility(View.INVISIBLE);
            playerWowza = (MediaPlayer) resultPlay;
            playerWowza.setOnPreparedListener(this);
        }
    }

    /**
     * Swaps the details button between the less-info and more-info icons to match the panel state.
     */
    private void exibirDetalhes(boolean exibir) {
        if (exibir) {
            btnDetalhes.setImageDrawable(getResources().getDrawable(R.drawable.btmenosinfo));
        } else {
            btnDetalhes.setImageDrawable(getResources().getDrawable(R.drawable.btmaisinfo));
        }
        exibirLinearLayout(exibir,pnlDetalhes);
    }

    /**
     * INVISIBLE alone would keep the panel's space, so the height is also set to 0 when hiding and
     * back to WRAP_CONTENT when showing. The parameter is whichever panel is passed, not only the
     * details panel.
     */
    private void exibirLinearLayout(boolean exibir,LinearLayout pnlDetalhes){
        ViewGroup.LayoutParams layoutParams = pnlDetalhes.getLayoutParams();
        if (exibir){
            pnlDetalhes.setVisibility(LinearLayout.VISIBLE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else{
            pnlDetalhes.setVisibility(LinearLayout.INVISIBLE);
            layoutParams.height = 0;
        }
        pnlDetalhes.setLayoutParams(layoutParams);
    }

    /**
     * Player is reloaded only when it holds a different radio code; for example it holds "10" and
     * this screen shows "12". Returning to the same radio keeps its stream untouched. Any
     * exception here is caught and ignored, leaving the screen in whatever state it had reached.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            imgCarregando.setVisibility(View.INVISIBLE);
            btnPlay.setVisibility(View.VISIBLE);
            //Carrega o player se a rádio carregada for outra
            if (!Player.getCodRadio().equals(codRadio)) {
                Object resultPlay = Player.CarregarPlayer(codRadio, streamingRadio, this, this);
                if (Player.isPlayerWowza()) {
                    imgCarregando.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.INVISIBLE);
                    playerWowza = (MediaPlayer) resultPlay;
                    playerWowza.setOnPreparedListener(this);
                }else
                    playerWowza = null;
            }
            //Se já estiver tocando mostra o botão de parar, senão inicia
            if (Player.isTocando())
                btnPlay.setBackground(getResources().getDrawable(R.drawable.stop));
            else
                comandoPlay();
            //Alterar o volume
            int valorVolume=Player.getValueVolume();
            // The bar maximum is fixed at 15 and its position is the current stream index read
            // from Player.
            sdbVolume.setMax(15);
            sdbVolume.setProgress(valorVolume);
            AtualizaVolume(valorVolume);
            // New timers are created on each resume because onPause cancels the previous ones.
            CarregarResume();
        }catch (Exception erro){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timers stop while the screen is away; onResume schedules them on new ones.
        if (timerResume != null) {
            timerResume.cancel();
            timerVerificaPlayer.cancel();
        }
    }

    /**
     * Playback is requested but the backend is not actually playing. The first comandoPlay stops
     * playback and resets the icon, and the second reloads the same radio and address.
     */
    public void verificaPlayerAtivo(){
        if (Player.isTocando() && !Player.isPlayerAtivo()){
            comandoPlay();
            comandoPlay();
        }
    }

    /**
     * The TimerTasks run on the timers' own threads and only post work to the handlers. The ad
     * task cancels itself on its first run, so despite the 15 s period the ad loads once per
     * resume. The player check first runs after 5 s and then every 5 s.
     */
    private void CarregarResume(){
        timerResume = new Timer();
        timerVerificaPlayer = new Timer();
        taskResume= new TimerTask() {
            @Override
            public void run() {
                handlerResume.post(new Runnable() {
                    @Override
                    public void run() {
                        taskResume.cancel();
                        CarregarPublicidade();
                    }
                });
            }
        };
        timerResume.schedule(taskResume, 15000, 15000);

        taskVerificaPlayer= new TimerTask() {
            @Override
            public void run() {
                handlerVerificaPlayer.post(new Runnable() {
                    @Override
                    public void run() {
                        verificaPlayerAtivo();
                    }
                });
            }
        };
        timerVerificaPlayer.schedule(taskVerificaPlayer, 5000, 5000);
    }

    /**
     * The ad area is hidden first and shown only when the radio's "publicidade" value is "S" and
     * the ad request returns data. A click opens the redirect page in a browser with the encoded
     * ad link and the ad code, and shows a message if no app can open it.
     */
    private void CarregarPublicidade(){
        layoutPublicidade.setVisibility(View.INVISIBLE);
        if (dadosRadio.get(0).get("publicidade").equals("S")){
            String url="http://portal.example/Get/Publicidade.aspx?cod="+dadosRadio.get(0).get("codigo")+"&origem=A&formato=320x50";
            dadosPublicidade=funcoes.carregarPublicidade(url);
            if (!dadosPublicidade.isEmpty()){
                url="http://portal.example/Publicidade/"+dadosPublicidade.get(0).get("imagem");
                ImageView imgPublicidade = (ImageView)findViewById(R.id.imgPublicidade);
                ImageLoader imagemLoader= new ImageLoader(getApplicationContext());
                imagemLoader.DisplayImage(url, imgPublicidade);
                layoutPublicidade.setVisibility(View.VISIBLE);
                imgPublicidade.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        //redirect.aspx
                        String url="http://portal.example/Redirect.aspx?url="+funcoes.codificaParametroURL(dadosPublicidade.get(0).get("link"))+"&cod="+dadosPublicidade.get(0).get("codigo")+"&so=A&local=";
                        //abrindo o navegador

                        if (!url.equals("")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                funcoes.ShowMensagem(PlayerActivity.this, "Não foi possível abrir o link da publicidade");
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Called after prepareAsync completes. It starts the stream only if it is not already playing,
     * then shows the stop icon and the play button and hides the spinner.
     */
    public void onPrepared(MediaPlayer player) {
        if(!player.isPlaying()) {
            player.start();
            btnPlay.setBackground(getResources().getDrawable(R.drawable.stop));
            btnPlay.setVisibility(View.VISIBLE);
            imgCarregando.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * '#' is escaped to %23 so the hashtag is not read as a URL fragment. The 140-character limit
     * is applied after escaping, and any failure shows a message.
     */
    private void CompartilharTwitter(){
        try{
            String strMensagem=RetornaMensagemCompartilhar();
            strMensagem=strMensagem.replace("#","%23");
            if (strMensagem.length()>140)
                strMensagem=strMensagem.substring(0,140);
            Intent share = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/intent/tweet?text="+strMensagem));
            startActivity(share);
        }catch(Exception e){
            funcoes.ShowMensagem(this,"Não foi possível compartilhar no Twitter");
        }
    }

    /**
     * The intent is limited to the WhatsApp package, so a missing app raises
     * ActivityNotFoundException and shows a toast. Other failures show a message instead.
     */
    private void CompartilharWhatsApp(){
        try {
            String strMensagem = RetornaMensagemCompartilhar();
            strMensagem = strMensagem.replace("#", "%23");
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.setPackage("com.whatsapp");
            i.putExtra(Intent.EXTRA_TEXT, strMensagem);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "O Whatsapp não está instalado.", Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){
            funcoes.ShowMensagem(this,"Não foi possível compartilhar no Whatsapp");
        }
    }

    /**
     * Funcoes is asked for a share link built from the radio name and site. The browser opens only
     * when the first result has a non-null "link"; otherwise nothing happens.
     */
    private void CompartilharFacebook(){
        try{
            ArrayList<HashMap<String, String>> dados=funcoes.carregarCompartilharFacebook(dadosRadio.get(0).get("nome"),dadosRadio.get(0).get("site"));
            if (!dados.isEmpty() && dados.get(0).get("link")!= null) {
                Intent share = new Intent(Intent.ACTION_VIEW, Uri.parse(dados.get(0).get("link")));
                startActivity(share);
            }
        }catch(Exception e){
            funcoes.ShowMensagem(this,"Não foi possível compartilhar no Facebook");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The subject is "Curtindo a " plus the radio name. The body passes through Html.fromHtml, and
     * the chooser lets the user pick the sending app.
     */
    private void CompartilharEmail() {
        try {
            String subject="Curtindo a "+dadosRadio.get(0).get("nome");
            String strMensagem = RetornaMensagemCompartilhar();
            // Create the intent.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Set the MIME type for email messages.
            emailIntent.setType("text/html");
            // Add the subject.
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            // Add the message.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(strMensagem+""));
            startActivity(Intent.createChooser(emailIntent, "Enviar email...."));
        }catch(Exception e){
            funcoes.ShowMensagem(this,"Não foi possível compartilhar por E-mail");
        }
    }

    /**
     * The "No ar: " prefix is removed from the current song. For example "No ar: Song X" gives
     * "Curtindo Song X na <name> ...", while no song gives "Curtindo a <name> ...". Any exception,
     * such as missing radio data, yields an empty string.
     */
    private String RetornaMensagemCompartilhar(){
        String strMensagem="";
        try {
            String strMusica=strMusicaAtual==null ? "" : strMusicaAtual.replace("No ar: ","");
            if (strMusica.length()>0)
                strMensagem="Curtindo "+strMusica+" na "+dadosRadio.get(0).get("nome")+" no app para Android da @exemploapp #exemploapp";
            else
                strMensagem="Curtindo a "+dadosRadio.get(0).get("nome")+" no app para Android da @exemploapp #exemploapp";
        }catch(Exception e){
            strMensagem="";
        }
        return strMensagem;
    }



    /**
     * Must run after strLogoEmissora is set from the radio data; ImageLoader fills the logo view
     * from that address.
     */
    private void CarregarLogoRadio(){
        ImageView logo = (ImageView) findViewById(R.id.logo);
        ImageLoader imagemLoader= new ImageLoader(getApplicationContext());
        imagemLoader.DisplayImage(strLogoEmissora, logo);
    }

    /**
     * The radio code is appended to the query unencoded, and any exception while starting the task
     * is ignored.
     */
    private void ChamaAudiencia(String pStrCodigo){
        try{
            String url="http://portal.example/Set/Audiencia.aspx?origem=A&cod="+pStrCodigo;
            EnviarAudienciaWeb enviarAudiencia= new EnviarAudienciaWeb();
            // Its answer isn't used, so nothing waits for it, nor queues behind it.
            enviarAudiencia.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }catch(Exception erro){
        }
    }

    /**
     * Forwards the bar value unchanged to Player, which needs its audio manager set by an earlier
     * CarregarPlayer call.
     */
    private void AtualizaVolume(int pValor){
        Player.AlterarVolume(pValor);
    }
}
