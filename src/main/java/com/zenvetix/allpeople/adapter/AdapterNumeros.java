/*
 * Feeds a list of UsuarioPermissao to a ListView, with one row per entry showing the nickname and
 * phone number from layout_lista_numeros. The list is held by reference, so its size and order
 * drive getCount and the row positions directly.
 */
package com.zenvetix.allpeople.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvetix.allpeople.R;
import com.zenvetix.allpeople.modelo.UsuarioPermissao;

import java.util.List;

public class AdapterNumeros extends BaseAdapter{

	private Context ctx;
	private List<UsuarioPermissao> listaNumeros;
	
	public AdapterNumeros(Context c, List<UsuarioPermissao> l){
		this.ctx = c;
		this.listaNumeros = l;
	}
	
	@Override
	public int getCount() {
		return listaNumeros.size();
	}

	@Override
	public Object getItem(int posicao) {
		return listaNumeros.get(posicao);
	}

	@Override
	public long getItemId(int posicao) {
		// The id goes through intValue, so an id beyond int range wraps before it is widened to
		// long.
		return listaNumeros.get(posicao).getId().intValue();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UsuarioPermissao u = listaNumeros.get(position);
		
		// A new row view is inflated on every call and convertView is not reused.
		View v = LayoutInflater.from(ctx).inflate(R.layout.layout_lista_numeros, null);
		
		TextView txtApelido = (TextView)v.findViewById(R.id.textViewNome);
		TextView txtCelular = (TextView)v.findViewById(R.id.textViewNumero);
		
		txtApelido.setText(u.getApelido());
		txtCelular.setText(u.getCelular());
		
		System.gc();
		return v;
	}
} //Classe
