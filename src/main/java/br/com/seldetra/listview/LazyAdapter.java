/*
 * Turns a list of string maps into rows of the list_view_radios layout, filling the name from
 * "nome", the city from "cidadeUf" and the logo from "logoMini". The logo is fetched through an
 * ImageLoader created per adapter. A row whose "nome" is exactly "Carregar mais..." is drawn as a
 * paging marker: the loading image is shown instead of the logo, and the text is red. getItem and
 * getItemId both return the position, so callers index their own list to reach the row map.
 */
package br.com.seldetra.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.seldetra.playeromega.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;
	private ArrayList<HashMap<String, String>> dadosLista;
	
	/**
	 * Static, so every adapter shares one inflater, and each new adapter replaces it with the
	 * inflater of the activity it was built for.
	 */
	private static LayoutInflater inflater=null;
	public ImageLoader imageLoader;
    	
    public LazyAdapter(Activity atividade, ArrayList<HashMap<String, String>> dados) {
        activity = atividade;
        dadosLista = dados;
        inflater = (LayoutInflater)atividade.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return dadosLista.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the row map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows keep their previous state, so both branches below set both images'
        // visibility and the text colour; dropping either assignment would leak the look of a
        // marker row into a normal row, or the reverse.
        if( convertView == null ){
            view = inflater.inflate(R.layout.list_view_radios, null);
        }

        TextView txtNome = (TextView)view.findViewById(R.id.listRadio_nome);
        TextView txtCidade = (TextView)view.findViewById(R.id.listRadio_cidade);
        ImageView imgLogoMini = (ImageView)view.findViewById(R.id.listRadio_logoMini);
        ImageView imgLogoCarregando = (ImageView)view.findViewById(R.id.listRadio_logoCarregando);

        txtNome.setText(dadosLista.get(position).get("nome"));
        txtCidade.setText(dadosLista.get(position).get("cidadeUf"));

        // Each row map needs a "nome" value, because equals is called on it directly.
        if (dadosLista.get(position).get("nome").equals("Carregar mais...")){
            imgLogoMini.setVisibility(View.INVISIBLE);
            imgLogoCarregando.setVisibility(View.VISIBLE);
            txtNome.setTextColor(Color.parseColor("#F81C4C"));
        }else{
            imgLogoCarregando.setVisibility(View.INVISIBLE);
            imgLogoMini.setVisibility(View.VISIBLE);

            // The logo is only requested for normal rows; marker rows have no "logoMini" to load.
            imageLoader.DisplayImage(dadosLista.get(position).get("logoMini"), imgLogoMini);
            txtNome.setTextColor(Color.BLACK);
        }

        return view;
    }
}
