/*
 * RecyclerView adapter that binds each map's "nome" and "logoMini" to a horizontal row. Tapping
 * the row's button opens PlayerActivity with that row's "codigo". The code is stored on the
 * LineHolder during binding, and the click listener reads it from there. When a holder is
 * recycled, a tap therefore always uses the code of the item the holder is currently showing.
 */
package br.com.seldetra.listview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldetra.playeromega.PlayerActivity;
import br.com.seldetra.playeromega.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LineAdapter extends RecyclerView.Adapter<LineHolder> {

	private final ArrayList<HashMap<String, String>> dadosLista;
	private final Activity activity;
    private ImageLoader imageLoader;

	/**
	 * The caller's list is stored as given, with no copy, and is read again on every bind and
	 * count.
	 */
	public LineAdapter( ArrayList pItens, Activity atividade) {
		dadosLista = pItens;
		activity = atividade;
        imageLoader=new ImageLoader(atividade.getApplicationContext());
	}

	@NonNull
    @Override
	public LineHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int i) {
		// Passing the parent with attachToRoot false gives the row the parent's layout params,
		// while RecyclerView itself attaches the view.
		return new LineHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_radios_horizontal, viewGroup, false));
	}

	
    @Override
    public void onBindViewHolder(final LineHolder holder, int i) {

        holder.codigo = dadosLista.get(i).get("codigo");
        holder.nome.setText(dadosLista.get(i).get("nome"));

        imageLoader.DisplayImage(dadosLista.get(i).get("logoMini"), holder.logo);

        // Each bind installs a fresh listener in place of the previous one, and it reads
        // holder.codigo at tap time.
        holder.botao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Pega dados referentes ao canal selecionado
                Intent intent = new Intent(activity, PlayerActivity.class);
                Bundle params = new Bundle();
                params.putString("codigo", holder.codigo);
                intent.putExtras(params);

                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, with zero items.
        return dadosLista != null ? dadosLista.size() : 0 ;
    }

}
