/*
 * Stand-in for the radio panel's web service (http://…example/Get|Set/…), which can't be had
 * here. It serves the contract that the app's callers read, worked out from its own data file
 * (painel.json): filters, paging and the derived lists of states, cities and countries. The app
 * reaches it through the JVM's HTTP proxy settings, which iniciar() points at it; Set/ calls are
 * recorded in chamadas; segurar() makes it slow. Uses only the JDK's HTTP server and org.json.
 */
package painel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class PainelStub {
    public final List<Map<String, String>> chamadas = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final JSONObject dados;
    private final HttpServer servidor;
    private final byte[] imagem;
    private final ExecutorService atendentes = Executors.newCachedThreadPool();
    private volatile String segurado;
    private volatile CountDownLatch solto = new CountDownLatch(0);
    private final AtomicInteger retidas = new AtomicInteger();

    private PainelStub() throws IOException {
        try (InputStream in = PainelStub.class.getResourceAsStream("/painel.json")) {
            dados = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException("painel.json", e);
        }
        BufferedImage figura = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = figura.createGraphics();
        g.setColor(new Color(0xE65100));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(figura, "png", png);
        imagem = png.toByteArray();
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", this::atender);
        servidor.setExecutor(atendentes);
    }

    /** Starts on a free local port and points the JVM's HTTP proxy at it. */
    public static PainelStub iniciar() throws IOException {
        PainelStub painel = new PainelStub();
        painel.servidor.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(painel.servidor.getAddress().getPort()));
        return painel;
    }

    public void parar() {
        servidor.stop(0);
        atendentes.shutdown();
    }

    /** A slow panel: each request whose path holds trecho waits until soltar(), 3 s at most. */
    public void segurar(String trecho) {
        solto = new CountDownLatch(1);
        segurado = trecho;
    }

    /** How many requests segurar() has held so far. */
    public int retidas() {
        return retidas.get();
    }

    public void soltar() {
        segurado = null;
        solto.countDown();
    }

    /** The parameters of the Set/ calls to one service (such as "Recado"), oldest first. */
    public List<Map<String, String>> chamadas(String servico) {
        List<Map<String, String>> lista = new ArrayList<>();
        synchronized (chamadas) {
            for (Map<String, String> c : chamadas)
                if (servico.equals(c.get("servico")))
                    lista.add(c);
        }
        return lista;
    }

    private void atender(HttpExchange troca) throws IOException {
        URI uri = troca.getRequestURI();
        String caminho = uri.getPath();
        Map<String, String> p = parametros(uri.getRawQuery());
        String trecho = segurado;
        try {
            if (trecho != null && caminho.contains(trecho)) {
                retidas.incrementAndGet();
                solto.await(3, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        byte[] corpo;
        String tipo = "text/plain; charset=utf-8";
        if (caminho.startsWith("/Set/")) {
            p.put("servico", caminho.substring(5).replace(".aspx", ""));
            chamadas.add(p);
            corpo = "OK".getBytes(StandardCharsets.UTF_8);
        } else if (caminho.startsWith("/Logo/") || caminho.startsWith("/Publicidade/")) {
            corpo = imagem;
            tipo = "image/png";
        } else if (caminho.startsWith("/Stream/")) {
            // Sends 4096 zero bytes and ends the response, unlike a live radio stream, which keeps
            // sending audio.
            corpo = new byte[4096];
            tipo = "audio/mpeg";
        } else {
            JSONArray resposta;
            try {
                resposta = responder(caminho, p);
            } catch (JSONException e) {
                resposta = null;
            }
            if (resposta == null) {
                troca.sendResponseHeaders(404, -1);
                troca.close();
                return;
            }
            corpo = (resposta.toString() + "\n").getBytes(StandardCharsets.UTF_8);
        }
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(200, corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }

    private JSONArray responder(String caminho, Map<String, String> p) throws JSONException {
        String cod = p.getOrDefault("cod", "");
        switch (caminho) {
            case "/Get/Radio.aspx":
                return radios(p);
            case "/Get/Categoria.aspx":
                return dados.getJSONArray("categorias");
            case "/Get/Estado.aspx":
                return nomes("estado", "pais", "Brasil");
            case "/Get/Cidade.aspx":
                return nomes("cidade", "estado", p.getOrDefault("est", ""));
            case "/Get/Pais.aspx":
                return nomes("pais", null, null);
            case "/Get/Promocao.aspx":
                return filtrar("promocoes", "1".equals(p.get("tipo")) ? "codigo" : "radio", cod);
            case "/Get/Programacao.aspx":
                JSONArray programas = filtrar("programacao", "radio", cod), doDia = new JSONArray();
                for (int i = 0; i < programas.length(); i++)
                    if (programas.getJSONObject(i).getString("dias").contains(p.getOrDefault("dia", "-")))
                        doDia.put(programas.getJSONObject(i));
                return doDia;
            case "/Get/Extra.aspx":
                return filtrar("extras", "radio", cod);
            case "/Get/Publicidade.aspx":
                return filtrar("publicidade", "radio", cod);
            case "/Get/Facebook.aspx":
                String link = "https://www.facebook.com/sharer/sharer.php?u=" + codificar(p.getOrDefault("link", ""))
                        + "&t=" + codificar(p.getOrDefault("titulo", ""));
                return new JSONArray().put(new JSONObject().put("link", link));
            default:
                return null;
        }
    }

    private JSONArray radios(Map<String, String> p) throws JSONException {
        List<JSONObject> achadas = new ArrayList<>();
        JSONArray todas = dados.getJSONArray("radios");
        for (int i = 0; i < todas.length(); i++) {
            JSONObject r = todas.getJSONObject(i);
            if (aceita(r, p))
                achadas.add(r);
        }
        int inicio = Integer.parseInt(p.getOrDefault("ultimo", "0"));
        int top = Integer.parseInt(p.getOrDefault("top", "20"));
        JSONArray pagina = new JSONArray();
        for (int i = inicio; i < achadas.size() && i < inicio + top; i++)
            pagina.put(radio(achadas.get(i)));
        return pagina;
    }

    private static boolean aceita(JSONObject r, Map<String, String> p) throws JSONException {
        if (p.containsKey("cod"))
            return r.getString("codigo").equals(p.get("cod"));
        if (p.containsKey("busca")) {
            String cat = p.getOrDefault("cat", "");
            return r.getString("nome").toLowerCase(Locale.ROOT).contains(p.get("busca").toLowerCase(Locale.ROOT))
                    && (cat.isEmpty() || r.getString("cat").equals(cat));
        }
        if (p.containsKey("cid"))
            return r.getString("cidade").equals(p.get("cid"));
        if (p.containsKey("est"))
            return r.getString("estado").equals(p.get("est"));
        if (p.containsKey("pais"))
            return r.getString("pais").equals(p.get("pais"));
        String gen = p.getOrDefault("gen", "");
        return gen.equals("2") || r.getString("cat").equals(gen);
    }

    /** Every key that the app reads, the addresses derived from the station's code and name. */
    private static JSONObject radio(JSONObject r) throws JSONException {
        String cod = r.getString("codigo");
        String dominio = Normalizer.normalize(r.getString("nome"), Normalizer.Form.NFD).toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        String protocolo = r.optString("stream", "http");
        return new JSONObject()
                .put("codigo", cod).put("nome", r.getString("nome")).put("slogan", r.getString("slogan"))
                .put("descricao", r.getString("descricao"))
                .put("cidade", r.getString("cidade")).put("estado", r.getString("estado"))
                .put("site", "http://www." + dominio + ".example").put("siteMobile", "http://m." + dominio + ".example")
                .put("streaming", protocolo + "://painel.example/Stream/" + cod)
                .put("logo", "http://painel.example/Logo/" + cod + ".png")
                .put("logoMini", "http://painel.example/Logo/" + cod + "-mini.png")
                .put("status", "1").put("tipo_cliente", "1").put("publicidade", r.getString("pub"))
                .put("emailPromocao", "promocao@" + dominio + ".example").put("emailContato", "contato@" + dominio + ".example")
                .put("linkNoAr", "http://painel.example/Get/NoAr.aspx?cod=" + cod).put("fone", "(11) 3000-0" + cod)
                .put("facebook", "https://www.facebook.com/" + dominio).put("twitter", "https://twitter.com/" + dominio);
    }

    /** The distinct values of one station key, over the stations whose filtro key is valor. */
    private JSONArray nomes(String chave, String filtro, String valor) throws JSONException {
        Set<String> vistos = new LinkedHashSet<>();
        JSONArray todas = dados.getJSONArray("radios");
        for (int i = 0; i < todas.length(); i++) {
            JSONObject r = todas.getJSONObject(i);
            if (filtro == null || r.getString(filtro).equals(valor))
                vistos.add(r.getString(chave));
        }
        JSONArray lista = new JSONArray();
        for (String nome : vistos)
            lista.put(new JSONObject().put("nome", nome));
        return lista;
    }

    private JSONArray filtrar(String tabela, String chave, String valor) throws JSONException {
        JSONArray todas = dados.getJSONArray(tabela), lista = new JSONArray();
        for (int i = 0; i < todas.length(); i++)
            if (todas.getJSONObject(i).getString(chave).equals(valor))
                lista.put(todas.getJSONObject(i));
        return lista;
    }

    private static Map<String, String> parametros(String consulta) {
        Map<String, String> p = new HashMap<>();
        if (consulta != null)
            for (String par : consulta.split("&")) {
                int igual = par.indexOf('=');
                if (igual > 0)
                    p.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        return p;
    }

    private static String codificar(String texto) {
        return URLEncoder.encode(texto, StandardCharsets.UTF_8);
    }
}
