/*
 * Holds the logo, name and button views of one horizontal radio row, plus the radio code that
 * LineAdapter writes on each bind and reads when the button is tapped.
 */
package br.com.seldetra.listview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.seldetra.playeromega.R;

public class LineHolder extends RecyclerView.ViewHolder {

    public ImageView logo;
    public TextView nome;
    public Button botao;
    /**
     * Not set by the constructor, so it stays null until the holder is first bound.
     */
    public String codigo;

	
	public LineHolder(@NonNull View itemView) {
		super(itemView);
		
		this.logo = (ImageView) itemView.findViewById(R.id.listRadio_logoMini);
        this.nome = (TextView) itemView.findViewById(R.id.listRadio_nome);
        this.botao = (Button) itemView.findViewById(R.id.listRadio_click);

	}

}
