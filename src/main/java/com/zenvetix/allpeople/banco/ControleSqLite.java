/*
 * Stores the app's local settings in the private SQLite database ALLPEOPLE, using two tables.
 * configAllPeople holds the phone number and IMSI, and persolizado holds the send time and the
 * active flag. criaTabelaConfig and criaTabelaInformacao must run first; otherwise the queries
 * fail and the errors are only logged. Lookups go through verificaRegistroConfig or
 * verificaRegistroInfo, which leave a cursor on the first row in the shared cursor or cursorInfo
 * field for the caller to read and close. Because of this, calls on one instance must not overlap.
 */
package com.zenvetix.allpeople.banco;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvetix.allpeople.MainActivity;
import com.zenvetix.allpeople.R;

public class ControleSqLite {

	
	private Context contexto;
	/**
	 * Table and column names are concatenated into the SQL text, so they must stay plain
	 * identifiers.
	 */
	private String NOME_BANCO = "ALLPEOPLE";
	private SQLiteDatabase bancoDados = null;
	private String NOME_TABELA_CONFIG = "configAllPeople";
	private String NUMERO_CELULAR = "numeroCelular";
	private String NUMERO_IMSI = "imsi_card";
	/**
	 * Set by verificaRegistroConfig and closed by inserirNumero, getNumero, getImsi and
	 * apagaBanco.
	 */
	private Cursor cursor;

	private String NOME_TABELA_INFO = "persolizado";
	private String TEMPO_ENVIO = "tempo";
	private String ATIVO = "ativo";
	/**
	 * Set by verificaRegistroInfo and closed by inserirTempo, getTempo and getAtivo.
	 */
	private Cursor cursorInfo;
	

	public ControleSqLite(Context contexto){
		this.contexto = contexto;
	} //construtor()
	
	public void criaTabelaConfig(){
		String sql;

		  try {
			bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
			
			
			// "if not exists" lets this run at every start without an error and without losing
			// stored rows.
			sql = "create table if not exists " + NOME_TABELA_CONFIG + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ NUMERO_CELULAR  + " TEXT, "
					+ NUMERO_IMSI + " TEXT);";
			
			bancoDados.execSQL(sql); //-- Executa o comando sql de criação da tabela
		} catch (Exception e) {
			Log.d(MainActivity.TAG, "Erro ao tentar criar a tebela conf " + e);
		} finally {
			if(bancoDados != null){
				bancoDados.close();
			}
		}
	} //criaTabelaConfig()
	
	/**
	 * Returns true only when the query succeeds and finds at least one row. Any exception, such as
	 * a missing table, counts as no row.
	 */
	private boolean verificaRegistroConfig(){
	  	String sql;
	  	boolean registro = true;
	  	try{
	  		bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
	  		
	  		sql = "SELECT * FROM " + NOME_TABELA_CONFIG;
	  		
	  		cursor = bancoDados.rawQuery(sql, null);
	  		
	  		if(cursor.getCount() == 0){
	  			registro = false;
	  		} else {
	  			// Positions on the first row so that getNumero and getImsi can read it directly;
	  			// any further rows are ignored.
	  			cursor.moveToFirst();
	  		}
	  		
	  	} catch(Exception e){
	  		Log.d(MainActivity.TAG, "Não foi possivel verificar se existe dados no banco " + e);
	  		registro = false;
	  	} finally {
	  		if(bancoDados != null){
	  			bancoDados.close();
	  		}
	  	}
		return registro;
	  } //verificaRegistroConfig()
	  
	  public void inserirNumero(String numero, String imsi){
		  String sql;
		  try {
			  // Chooses between update and insert. For example, the first call on an empty table
			  // inserts a row, and later calls overwrite it.
			  if(verificaRegistroConfig()){
				  bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
				  
				  // There is no WHERE clause, so every row in the table receives the new number
				  // and IMSI.
				  sql = "UPDATE " + NOME_TABELA_CONFIG + " SET " + NUMERO_CELULAR + " = ?, "
						  + NUMERO_IMSI + " = ? ";
				  
				  // The values are passed as bind arguments rather than being concatenated into
				  // the SQL.
				  bancoDados.execSQL(sql, new Object[]{numero, imsi});
			  } else {
				  bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
				  
					sql = "INSERT INTO " + NOME_TABELA_CONFIG + " (" + NUMERO_CELULAR + ", " 
								+ NUMERO_IMSI + ") "
								+ "VALUES (?, ?) ";
					
					bancoDados.execSQL(sql, new Object[]{numero, imsi});
			  }//else
		
		  } catch(Exception e){
			Log.d(MainActivity.TAG, "Não foi possivel gravar o registro " + e);
		  } finally {
			  if(bancoDados != null){
				  bancoDados.close();
			  }
								
			  // Closes the cursor that verificaRegistroConfig opened during the check above.
			  if(cursor != null){
				  cursor.close();
			  }		  
		  }
	  } //inserirNumero()
	  
	  public String getNumero(){
	    	String resultado = null;
	    	
	    	
	    	try{
	    		// resultado stays null when the table is empty or unreadable, or when reading the
	    		// column throws.
	    		if(verificaRegistroConfig()){
	    			resultado = cursor.getString(cursor.getColumnIndex(NUMERO_CELULAR));
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	} finally {
				  if(cursor != null){
					  cursor.close();
				  }
			  }
	    	return resultado;
	  } //getNumero()
	  
	  public String getImsi(){
	    	String resultado = null;
	    	
	    	
	    	try{
	    		if(verificaRegistroConfig()){
	    			resultado = cursor.getString(cursor.getColumnIndex(NUMERO_IMSI));
	    		}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	} finally {
				  if(cursor != null){
					  cursor.close();
				  }
			  }
	    	return resultado;
	  } //getImsi()
	
	  public void mostraMensagem(String titulo, String msg){
			AlertDialog.Builder mensagem=new AlertDialog.Builder(contexto);
			mensagem.setTitle(titulo);
			mensagem.setMessage(msg);
			mensagem.setNeutralButton("OK", null);
			mensagem.show();
		}//mostraMensagem
		
	   //INICIO TABELA INFORMAÇÃO
		
		public void criaTabelaInformacao(){
			String sql;

			  try {
				bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
				
				
				// Same pattern as the config table, with tempo and ativo as TEXT columns.
				sql = "create table if not exists " + NOME_TABELA_INFO + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " 
						+ TEMPO_ENVIO  + " TEXT, "
						+ ATIVO + " TEXT);";
				
				bancoDados.execSQL(sql); //-- Executa o comando sql de criação da tabela
			} catch (Exception e) {
				Log.d(MainActivity.TAG, "Erro ao tentar criar a tebela info " + e);
			} finally {
				if(bancoDados != null){
					bancoDados.close();
				}
			}
		} //criaTabelaInformacao()
		
		public void inserirTempo(String tempo, String ativo){
			String sql;
			  try {
				  // Same update-or-insert choice as inserirNumero, driven by verificaRegistroInfo.
				  if(verificaRegistroInfo()){
					  bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
					  
					  sql = "UPDATE " + NOME_TABELA_INFO + " SET " + TEMPO_ENVIO + " = ?, "
							  + ATIVO + " = ? ";
					  
					  bancoDados.execSQL(sql, new Object[]{tempo, ativo});
				  } else {
					  bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
					  
						sql = "INSERT INTO " + NOME_TABELA_INFO + " (" + TEMPO_ENVIO + ", " 
									+ ATIVO + ") "
									+ "VALUES (?, ?) ";
						
						bancoDados.execSQL(sql, new Object[]{tempo, ativo});
				  }//else
			
			  } catch(Exception e){
				Log.d(MainActivity.TAG, "Não foi possivel gravar o registro " + e);
			  } finally {
				  if(bancoDados != null){
					  bancoDados.close();
				  }
									
				  if(cursorInfo != null){
					  cursorInfo.close();
				  }		  
			  }
		  } //inserirTempo()
		
		public String getTempo(){
			String tempo = null;
			try{
				
	    		if(verificaRegistroInfo()){
	    			// The value comes back as the stored text and is not converted to a number.
	    			tempo = cursorInfo.getString(cursorInfo.getColumnIndex(TEMPO_ENVIO));
	    		}
	    		if(cursorInfo != null){
					cursorInfo.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			return tempo;
		} //getTempo()
		
		 public String getAtivo(){
		    	String resultado = null;
		    	
		    	try{
		    		
		    		if(verificaRegistroInfo()){
		    			resultado = cursorInfo.getString(cursorInfo.getColumnIndex(ATIVO));
		    		}
		    		
		    		 if(cursorInfo != null){
						  cursorInfo.close();
					  }
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    	return resultado;
		  } //getAtivo()
		 
		 /**
		  * Mirrors verificaRegistroConfig for persolizado, leaving cursorInfo on its first row.
		  */
		 private boolean verificaRegistroInfo(){
		  	String sql;
		  	boolean registro = true;
		  	try{
		  		bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
		  		
		  		sql = "SELECT * FROM " + NOME_TABELA_INFO;
		  		
		  		cursorInfo = bancoDados.rawQuery(sql, null);
		  		
		  		if(cursorInfo.getCount() == 0){
		  			registro = false;
		  		} else {
		  			cursorInfo.moveToFirst();
		  		}
		  		
		  	} catch(Exception e){
		  		Log.d(MainActivity.TAG, "Não foi possivel verificar se existe dados no banco " + e);
		  		registro = false;
		  	} finally {
		  		if(bancoDados != null){
		  			bancoDados.close();
		  		}
		  	}
			return registro;
		  } //verificaRegistroInfo()
		 
		 /**
		  * Sets ativo to 'SIM' or 'NAO' on every row and returns a localized status: ativado or
		  * desativado on success, erro_ativar or erro_desativar on failure. On an empty table the
		  * update changes nothing but still returns the success text.
		  */
		 public String ativarDesativar(boolean ativar){
			 String sql;
			 try {
				 if(ativar){
					 bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
					  
					  sql = "UPDATE " + NOME_TABELA_INFO + " SET  " + ATIVO + " = 'SIM' ";
					  
					  bancoDados.execSQL(sql);
					  
					  return contexto.getString(R.string.ativado);
				 } else{
					  bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
					  
					  sql = "UPDATE " + NOME_TABELA_INFO + " SET  " + ATIVO + " = 'NAO' ";
					  
					  bancoDados.execSQL(sql);
					  return contexto.getString(R.string.desativado);
				  }//else
			
			  } catch(Exception e){
				  Log.d(MainActivity.TAG, "Não foi possivel gravar o registro " + e);
				  if(ativar){
					  return contexto.getString(R.string.erro_ativar);
				  } else {
					  return contexto.getString(R.string.erro_desativar);
				  }
				  
			  } finally {
				  if(bancoDados != null){
					  bancoDados.close();
				  }
			  }
		 } //ativarDesativar()
		 
		 
		 
		 	
		     /**
		      * Empties configAllPeople only when the check finds a row. persolizado is left
		      * untouched.
		      */
		     public void apagaBanco(){
		    	 String sql;
		    	 try{
		    		 
		    		 if(verificaRegistroConfig()){
		    			 bancoDados = contexto.openOrCreateDatabase(NOME_BANCO, Context.MODE_PRIVATE, null);
						  
						  sql = "DELETE FROM " + NOME_TABELA_CONFIG;
						  
						  bancoDados.execSQL(sql);
		    		 }
				    	
		    	}catch (Exception e) {
		    		e.printStackTrace();
				}finally {
					if(bancoDados != null){
						  bancoDados.close();
					  }
					if(cursor != null){
						  cursor.close();
					  }
				}
		    	
		     }
	  
} //Classe
