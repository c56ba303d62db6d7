/*
 * Binds a list of Usuario to a ListView, one layout_lista_numeros row per entry with nickname and
 * phone number. Solicitacoes uses it for pending requests and casts getItem back to Usuario when a
 * row is tapped.
 */
package com.zenvetix.allpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvetix.allpeople.R;
import com.zenvetix.allpeople.modelo.Usuario;

import java.util.List;

public class AdapterUsuario extends BaseAdapter{

	private Context ctx;
	private List<Usuario> listaUsuarios;
	
	public AdapterUsuario(Context c, List<Usuario> l){
		this.ctx = c;
		this.listaUsuarios = l;
	}
	
	@Override
	public int getCount() {
		return listaUsuarios.size();
	}

	@Override
	public Object getItem(int posicao) {
		return listaUsuarios.get(posicao);
	}

	@Override
	public long getItemId(int posicao) {
		// intValue narrows the id before it becomes the long row id, so ids past int range wrap.
		return listaUsuarios.get(posicao).getId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Usuario u = listaUsuarios.get(position);
		
		// A new view is inflated for every row instead of reusing convertView.
		View v = LayoutInflater.from(ctx).inflate(R.layout.layout_lista_numeros, null);
		
		TextView txtApelido = (TextView)v.findViewById(R.id.textViewNome);
		TextView txtCelular = (TextView)v.findViewById(R.id.textViewNumero);
		
		txtApelido.setText(u.getApelido());
		txtCelular.setText(u.getCelular());
		
		return v;
	}
} //Classe
