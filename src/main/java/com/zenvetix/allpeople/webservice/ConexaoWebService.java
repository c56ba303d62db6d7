/*
 * Wraps a SOAP web service as a set of blocking client calls: each public method builds a request
 * for one named operation, adds its parameters, sends it over HTTP to the URL given at
 * construction and turns the reply into an int, boolean, Usuario or list. Nothing is shared
 * between calls except the fixed URL and log tag, and each call makes its own envelope and
 * transport, so methods can be called in any order. Network and XML failures are caught and mapped
 * to a fallback value (2, 3, false or null, depending on the method) or just logged, never thrown.
 * Passwords go through Criptografia.criptografar before sending and descriptografar after
 * receiving.
 */
package com.zenvetix.allpeople.webservice;

import android.util.Log;

import com.zenvetix.allpeople.cript.Criptografia;
import com.zenvetix.allpeople.modelo.Localizacao;
import com.zenvetix.allpeople.modelo.Usuario;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ConexaoWebService {	

	/**
	 * Endpoint address fixed at construction; every call opens a fresh HttpTransportSE on it.
	 */
	private final String URL;
	private String TAG = "ALL PEOPLE";
	
	/**
	 * Only stores the endpoint; no request is made until a method is called.
	 */
	public ConexaoWebService(String url) {		
		URL = url;
	}
	
	/**
	 * Registers a user and returns the server's integer reply as is; 2 is the result when the
	 * transport or XML parsing fails. The password is encrypted with Criptografia before it enters
	 * the request.
	 */
	public int cadastroUsuario(String apelido, String celular, String senha, String eMail, String imsi){
				 		
		SoapObject soap = new SoapObject("http://servicos.example", "cadastrar");
		soap.addProperty("apelido", apelido);
		soap.addProperty("celular", celular);		
		soap.addProperty("senha", new Criptografia().criptografar(senha));
		soap.addProperty("eMail", eMail);
		soap.addProperty("imsi", imsi);
		
		// SOAP 1.1 envelope, the version every call in this class uses.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		int retorno;
		try {
			// The SOAP action string equals the operation name; the reply is expected to be a
			// single primitive.
			transporte.call("cadastrar", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			// The primitive is turned into text and parsed; a non-numeric reply, or a null one
			// (which becomes the text "null"), throws NumberFormatException, which is not caught
			// here.
			return Integer.parseInt(resultado + "");
		
		} catch (IOException e) {
			retorno = 2;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			retorno = 2;
			e.printStackTrace();
		}
		// Reached only on the failure path, since success returns from inside the try.
		System.gc();
		return retorno;
	}
	
	/**
	 * Looks up one user by phone number and returns it with its password decrypted, or null when
	 * the reply is empty, the id is not positive, or the call fails. Example: a reply with id 0
	 * yields null; id 7 yields a Usuario filled with apelido, celular, eMail and senha.
	 */
	public Usuario buscaUsuario(String celular){
		SoapObject soap = new SoapObject("http://servicos.example", "buscaUsuario");
		soap.addProperty("celular", celular);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		Usuario usuario;
		try {
			transporte.call("buscaUsuario", envelope);
			SoapObject resultado = (SoapObject) envelope.getResponse();
			usuario = new Usuario();
			if (resultado != null) {								
				usuario.setId(Integer.parseInt(resultado.getPropertyAsString("id")));
				// Only a positive id counts as found; the other fields are read only then, so a
				// not-found reply need not carry them.
				if(usuario.getId() > 0){
					usuario.setApelido(resultado.getPropertyAsString("apelido"));
					usuario.setCelular(resultado.getPropertyAsString("celular"));
					usuario.seteMail(resultado.getPropertyAsString("eMail"));
					usuario.setSenha(new Criptografia().descriptografar(resultado.getPropertyAsString("senha")));
				}else
					return null;	
				
			}else 
				return null;
								
		} catch (IOException e) {
			usuario = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			usuario = null;
			e.printStackTrace();
		}
		return usuario;
	}
	

	
	
	
	/**
	 * Asks whether a nickname exists and encodes the answer as 0 when the reply is "true", 1 for
	 * any other text, and 2 when the call fails.
	 */
	public int verificaExisteApelido(String apelido){
		int retorno;
		
		SoapObject soap = new SoapObject("http://servicos.example", "verificaExisteApelido");
		soap.addProperty("apelido", apelido);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		
		HttpTransportSE chamada = new HttpTransportSE(URL);
		
		try {
			chamada.call("verificaExisteApelido", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			// Boolean.parseBoolean accepts only "true", ignoring case, so a missing or unexpected
			// reply lands on 1.
			boolean res = Boolean.parseBoolean(resultado + "");
			if(res){
				retorno = 0;
			} else {
				retorno = 1;
			}
			  Log.d(TAG, "Retorno " + retorno);
			
		} catch (IOException e) {
			retorno = 2;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			retorno = 2;
			e.printStackTrace();
		}
		return retorno;
	}
	
	
	
	
	/**
	 * Fetches the users tied to a phone number. It reads the whole body object instead of
	 * getResponse and treats each child as one user record; passwords are not read here. Returns
	 * null both for zero records and for a failed call, never an empty list.
	 */
	public List<Usuario> listaUsuarios(String celular){
		SoapObject soap = new SoapObject("http://servicos.example", "listaUsuario");		
		soap.addProperty("celular", celular);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Usuario> lista = null;
		try {
			transporte.call("listaUsuario", envelope);
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			Usuario usuario;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			// The list is created only when there is at least one child, which is why zero records
			// give null.
			if(count > 0)
				lista = new ArrayList<Usuario>();
			
			for(int i = 0; i < count; i++){
				obj = (SoapObject) resultado.getProperty(i);
				// Null children are skipped, so the list can be shorter than count.
				if(obj != null){
					usuario = new Usuario();	
					usuario.setId(Integer.parseInt(obj.getProperty("id").toString()));
					usuario.setApelido(obj.getPropertyAsString("apelido"));
					usuario.setCelular(obj.getPropertyAsString("celular"));
					usuario.seteMail(obj.getPropertyAsString("eMail"));			
					Log.d(TAG, "celular " + usuario.getCelular());
					lista.add(usuario);					
				}
			}
			return lista;
						
		} catch (IOException e) {
			lista = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			lista = null;
			e.printStackTrace();
		}
		return lista;
	}
	
	

	/**
	 * Sends a user id and an allowed number to the addNumero operation and returns the server's
	 * integer reply; 3 stays as the result when the call or XML parsing fails.
	 */
	public int addUsuario(String idUsuario, String numeroPermitido){		
		SoapObject soap = new SoapObject("http://servicos.example", "addNumero");
		soap.addProperty("idUsuario", idUsuario);
		soap.addProperty("numeroPermitido", numeroPermitido);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		// 3 is the fallback here, unlike the 2 used by the other int-returning calls.
		int retorno = 3;
		try {
			transporte.call("addNumero", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			retorno = Integer.parseInt(resultado +"");
									
		} catch (IOException e) {
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	
		
	/**
	 * Same record walk as listaUsuarios but keyed by user id; each record's password is decrypted
	 * with Criptografia while eMail is not read. Null for zero records or a failed call.
	 */
	public List<Usuario> listaUsuarioPermissao(String idUsuario){		
		
		SoapObject soap = new SoapObject("http://servicos.example", "listaUsuarioPermissao");	
		soap.addProperty("idUsuario", idUsuario);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Usuario> lista = null;
		try {			
			transporte.call("listaUsuarioPermissao", envelope);			
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			Usuario usuario;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			if(count > 0)
				lista = new ArrayList<Usuario>();
			
			for(int i = 0; i < count; i++){
				obj = (SoapObject) resultado.getProperty(i);
				if(obj != null){
					usuario = new Usuario();	
					usuario.setId(Integer.parseInt(obj.getProperty("id").toString()));
					usuario.setApelido(obj.getPropertyAsString("apelido"));
					usuario.setCelular(obj.getPropertyAsString("celular"));
					usuario.setSenha(new Criptografia().descriptografar(obj.getPropertyAsString("senha")));				
					Log.d(TAG, "celular " + usuario.getCelular());
					lista.add(usuario);
				}
			}
			return lista;
						
		} catch (IOException e) {
			lista = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			lista = null;
			e.printStackTrace();
		}
		return lista;
	}
	
	/**
	 * Uploads one location sample and returns the server's integer reply, or 2 on failure.
	 * idUsuario and data are added as boxed Integer and Long, so ksoap2 serializes them as numbers
	 * while the other fields go as strings.
	 */
	public int sendLocalizacao(Integer idUsuario, String latitude, String longitude, String velocidade, Long data, String hora){
		int retorno;
		SoapObject soap = new SoapObject("http://servicos.example", "sendLocalizacao");		
		soap.addProperty("idUsuario", idUsuario);
		soap.addProperty("latitude", latitude);
		soap.addProperty("longitude", longitude);
		soap.addProperty("velocidade", velocidade);
		soap.addProperty("data", data);		
		soap.addProperty("hora", hora);		
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet switches ksoap2 to its .NET-style encoding; only this call and buscaLocalizacao
		// set it, so changing it alters the request shape for these two operations alone.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soap);		
		
		HttpTransportSE transporte = new HttpTransportSE(URL);
		try {
			// debug makes the transport keep the raw request and response text on the transport
			// object.
			transporte.debug = true;
			transporte.call("sendLocalizacao", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			retorno = Integer.parseInt(resultado +"");
						
		} catch (IOException e) {
			retorno = 2;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			retorno = 2;
			e.printStackTrace();
		}
		return retorno;
	}
	
	
	
	
	/**
	 * Returns the location records for a user and a day value. Each child becomes a Localizacao;
	 * dataEnvio is parsed with the yyyy-MM-dd pattern while hora stays as text. Any IO, XML or
	 * date parse error drops the records read so far and returns null; zero records also give
	 * null.
	 */
	public List<Localizacao> buscaLocalizacao(String idUsuario, Long data) {
		
		SoapObject soap = new SoapObject("http://servicos.example", "buscaLocalizacao");
		soap.addProperty("idUsuario", idUsuario);
		soap.addProperty("data", data);
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		// Registers base64 marshalling of byte arrays on this envelope so such values can be
		// written or read.
		new MarshalBase64().register(envelope);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Localizacao> lista = null;
		try {			
			transporte.call("buscaLocalizacao", envelope);			
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			
			if(count > 0)
				lista = new ArrayList<Localizacao>();						
					
			// One formatter serves the whole loop; it is local, so no other thread shares it.
			SimpleDateFormat formata = new SimpleDateFormat("yyyy-MM-dd");
			
			for(int i=0; i<count; i++){										
				obj = (SoapObject) resultado.getProperty(i);
				if(obj != null){
					Localizacao localizacao = new Localizacao();
					localizacao.setId(Integer.parseInt(obj.getProperty("id").toString()));
					localizacao.setLatitude(obj.getPropertyAsString("latitude"));
					localizacao.setLongitude(obj.getPropertyAsString("longitude"));
					localizacao.setVelocidade(obj.getPropertyAsString("velocidade"));
					localizacao.setIdUsuario(Integer.parseInt(obj.getPropertyAsString("idUsuario")));
					// parse reads from the start of the text and ignores trailing characters, so a
					// value carrying a time after the day still parses to midnight of that day in
					// the default time zone.
					localizacao.setDataCadastro(formata.parse(obj.getPropertyAsString("dataEnvio")));
					localizacao.setHora(obj.getPropertyAsString("hora"));
					lista.add(localizacao);
				}
			}
			Log.d(TAG, "Resultado: " +resultado);
			System.gc();
			return lista;
		} catch (IOException e) {
			e.printStackTrace();			
		} catch (XmlPullParserException e) {
			e.printStackTrace();	
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception.
		return null;
	}
	
	
	
	/**
	 * Reports whether a phone number is registered: true only for a "true" reply, false for any
	 * other reply or a failed call.
	 */
	public boolean verificaExisteCelular(String celular){
		boolean retorno = false;
		SoapObject soap = new SoapObject("http://servicos.example", "verificaExisteCelular");
		
		soap.addProperty("celular", celular);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		
		HttpTransportSE transporte = new HttpTransportSE(URL);
		try {
			transporte.call("verificaExisteCelular", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			retorno = Boolean.parseBoolean(resultado +"");
			Log.d(TAG, "Retorno " + retorno);
		} catch (IOException e) {
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();				
		}
		return retorno;	
	}
	
	
	
	/**
	 * Sends nickname, phone, password (encrypted, as in cadastroUsuario) and e-mail to the
	 * atualizarDados operation and returns true only when the server replies "true"; a failed call
	 * also gives false.
	 */
	public boolean atualizarDados(String apelido, String celular, String senha, String eMail){
		boolean retorno = false;
		
		SoapObject soap = new SoapObject("http://servicos.example", "atualizarDados");		
		soap.addProperty("apelido", apelido);
		soap.addProperty("celular", celular);
		
		soap.addProperty("senha", new Criptografia().criptografar(senha));
		soap.addProperty("eMail", eMail);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		
		HttpTransportSE transporte = new HttpTransportSE(URL);
		try {
			transporte.call("atualizarDados", envelope);
			SoapPrimitive resultado = (SoapPrimitive) envelope.getResponse();
			retorno = Boolean.parseBoolean(resultado +"");
			Log.d(TAG, "Retorno " + retorno);
		} catch (IOException e) {
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();				
		}
		return retorno;	
	}
	
	
	
	/**
	 * Lists users for a number through the listaSolicitacoes operation with the same walk as
	 * listaUsuarios, reading id, apelido, celular and eMail; null for zero records or failure.
	 */
	public List<Usuario> listaSolicitacoes(String numero){
		
		SoapObject soap = new SoapObject("http://servicos.example", "listaSolicitacoes");
		soap.addProperty("numero", numero);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Usuario> lista = null;
		try {			
			transporte.call("listaSolicitacoes", envelope);			
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			Usuario usuario;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			
			if(count > 0)
				lista = new ArrayList<Usuario>();
			
			for(int i = 0; i < count; i++){
				obj = (SoapObject) resultado.getProperty(i);
				if(obj != null){
					usuario = new Usuario();	
					usuario.setId(Integer.parseInt(obj.getProperty("id").toString()));
					usuario.setApelido(obj.getPropertyAsString("apelido"));
					usuario.setCelular(obj.getPropertyAsString("celular"));
					usuario.seteMail(obj.getPropertyAsString("eMail"));
					Log.d(TAG, "celular " + usuario.getCelular());
					lista.add(usuario);
				}
			}
			return lista;
						
		} catch (IOException e) {
			lista = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			lista = null;
			e.printStackTrace();
		}
		return lista;
	}
	
	
/**
 * Same walk as listaSolicitacoes but reads only id, apelido and celular, and logs the whole body
 * first.
 */
public List<Usuario> listaSolicitacoesPendentes(String numero){
		
		SoapObject soap = new SoapObject("http://servicos.example", "listaSolicitacoesPendentes");
		soap.addProperty("numero", numero);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Usuario> lista = null;
		try {			
			transporte.call("listaSolicitacoesPendentes", envelope);			
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			Log.d(TAG, "RETORNO " + resultado);
			
			Usuario usuario;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			
			if(count > 0)
				lista = new ArrayList<Usuario>();
			
			for(int i = 0; i < count; i++){		
				
				obj = (SoapObject) resultado.getProperty(i);						
				if(obj != null){
					usuario = new Usuario();	
					usuario.setId(Integer.parseInt(obj.getProperty("id").toString()));
					usuario.setApelido(obj.getPropertyAsString("apelido"));
					usuario.setCelular(obj.getPropertyAsString("celular"));
					Log.d(TAG, "celular " + usuario.getCelular());
					lista.add(usuario);
				}
			}
			return lista;
						
		} catch (IOException e) {
			lista = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			lista = null;
			e.printStackTrace();
		}
		return lista;
	}

	
	/**
	 * The reply is never read and failures are only logged, so the caller gets no sign of success
	 * or failure.
	 */
	public void atualizarNotificacao(String idUsuario, String numero){
		
		SoapObject soap = new SoapObject("http://servicos.example", "atualizaNotificacao");
		soap.addProperty("idUsuario", idUsuario);
		soap.addProperty("numero", numero);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		
		HttpTransportSE transporte = new HttpTransportSE(URL);
		try {			
			transporte.call("atualizaNotificacao", envelope);			
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "ERRO: " + e );
		}catch (XmlPullParserException e) {
			e.printStackTrace();
			Log.d(TAG, "ERRO: " + e );
		}
	}
	
	
	
	/**
	 * Sends a permission value for an id and number; like atualizarNotificacao it ignores the
	 * reply and swallows failures, without the extra log line.
	 */
	public void atualizaSolicitacoesPendente(String idUsuario, String numero, String permissao){
		
		SoapObject soap = new SoapObject("http://servicos.example", "atualizaSolicitacoesPendente");
		soap.addProperty("idUsuario", idUsuario);
		soap.addProperty("numero", numero);
		soap.addProperty("permissao", permissao);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		
		HttpTransportSE transporte = new HttpTransportSE(URL);
		try {			
			transporte.call("atualizaSolicitacoesPendente", envelope);			
		} catch (IOException e) {
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads id, apelido and celular for each child; unlike the other list calls it has no null
	 * check on a child, so every child is expected to be a SoapObject carrying these fields. Null
	 * for zero records or failure.
	 */
	public List<Usuario> listaUsuarioPermitidos(String numero){
		
		SoapObject soap = new SoapObject("http://servicos.example", "listaUsuarioPermitidos");
		soap.addProperty("numero", numero);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		List<Usuario> lista = null;
		try {			
			transporte.call("listaUsuarioPermitidos", envelope);			
			SoapObject resultado = (SoapObject) envelope.bodyIn;
			Log.d(TAG, "RETORNO " + resultado);
			
			Usuario usuario;
			SoapObject obj;
			int count = resultado.getPropertyCount();
			
			if(count > 0)
				lista = new ArrayList<Usuario>();
			
			for(int i = 0; i < count; i++){
				obj = (SoapObject) resultado.getProperty(i);
				
				usuario = new Usuario();	
				usuario.setId(Integer.parseInt(obj.getProperty("id").toString()));
				usuario.setApelido(obj.getPropertyAsString("apelido"));
				usuario.setCelular(obj.getPropertyAsString("celular"));
				Log.d(TAG, "celular " + usuario.getCelular());
				lista.add(usuario);				
			}
			return lista;
						
		} catch (IOException e) {
			lista = null;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			lista = null;
			e.printStackTrace();
		}
		return lista;
	}
		
	/**
	 * Sends a number and e-mail to the recuperaSenha operation and returns the server's integer
	 * reply, or 2 when the call fails.
	 */
	public int recuperaSenha(String numero, String eMail){
		
		SoapObject soap = new SoapObject("http://servicos.example", "recuperaSenha");
		
		soap.addProperty("numero", numero);
		soap.addProperty("eMail", eMail);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(soap);
		Log.d(TAG, "Chamando WebService: " + URL);
		HttpTransportSE transporte = new HttpTransportSE(URL);
		int retorno = 2;
		
		try {			
			transporte.call("recuperaSenha", envelope);			
			SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
			retorno = Integer.parseInt(result +"");
			
		} catch (IOException e) {
			retorno = 2;
			e.printStackTrace();
		}catch (XmlPullParserException e) {
			retorno = 2;
			e.printStackTrace();
		}
		return retorno;
	}
}
