/*
 * Replacement for the AllPeople web service (and the directions service) that cannot be had here:
 * a small JDK-only SOAP 1.1 server that keeps users, requests, permissions and positions in
 * memory while it runs, and answers directions requests with a straight route.
 * Start: java stubs/servidor/ServidorAllPeople.java [port]   (default 8080, on 127.0.0.1)
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ServidorAllPeople {

	public static final String CAMINHO = "/WebServiceAllPeople/services/ServicosAllPeople";
	public static final String CAMINHO_ROTA = "/maps/api/directions/json";
	private static final String NS = "http://servicos.example";

	static class Usuario {
		int id;
		String apelido, celular, senha, eMail, imsi;
	}

	/** A request of user idUsuario to see the owner of numero: PENDENTE, SIM, NEGADO or NAO. */
	static class Pedido {
		int idUsuario;
		String numero, permissao = "PENDENTE";
		boolean notificado;
	}

	static class Posicao {
		int id, idUsuario;
		String latitude, longitude, velocidade, dia, hora;
	}

	private final List<Usuario> usuarios = new ArrayList<>();
	private final List<Pedido> pedidos = new ArrayList<>();
	private final List<Posicao> posicoes = new ArrayList<>();
	/** Every request handled and every mail "sent", in order; also printed. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer http;

	public ServidorAllPeople(int porta) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		http.createContext(CAMINHO, this::soap);
		http.createContext(CAMINHO_ROTA, this::rota);
		http.start();
	}

	public int porta() {
		return http.getAddress().getPort();
	}

	public void parar() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ServidorAllPeople s = new ServidorAllPeople(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("AllPeople web service at http://127.0.0.1:" + s.porta() + CAMINHO);
	}

	private void registra(String linha) {
		log.add(linha);
		System.out.println(linha);
	}

	private void soap(HttpExchange troca) throws IOException {
		String resposta;
		int status = 200;
		try {
			Element metodo = primeiroFilho(corpo(troca.getRequestBody().readAllBytes()));
			Map<String, String> p = new HashMap<>();
			for (Node n = metodo.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					p.put(n.getLocalName(), "true".equals(((Element) n).getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil")) ? null : n.getTextContent());
			String op = metodo.getLocalName();
			registra(op + " " + p);
			String corpo;
			synchronized (this) {
				corpo = opera(op, p);
			}
			resposta = envelope("<ns:" + op + "Response xmlns:ns=\"" + NS + "\">" + corpo + "</ns:" + op + "Response>");
		} catch (Exception e) {
			status = 500;
			resposta = envelope("<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>"
					+ esc(String.valueOf(e)) + "</faultstring></soapenv:Fault>");
		}
		envia(troca, status, "text/xml;charset=utf-8", resposta);
	}

	private String opera(String op, Map<String, String> p) {
		switch (op) {
		case "cadastrar": {
			if (porNumero(p.get("celular")) != null)
				return ret("1");
			for (Usuario u : usuarios)
				if (u.eMail != null && u.eMail.equalsIgnoreCase(p.get("eMail")))
					return ret("3");
			Usuario u = new Usuario();
			u.id = usuarios.size() + 1;
			u.apelido = p.get("apelido");
			u.celular = p.get("celular");
			u.senha = p.get("senha");
			u.eMail = p.get("eMail");
			u.imsi = p.get("imsi");
			usuarios.add(u);
			return ret("0");
		}
		case "buscaUsuario": {
			Usuario u = porNumero(p.get("celular"));
			return u == null ? "<ns:return><ns:id>0</ns:id></ns:return>" : usuario(u, true);
		}
		case "verificaExisteApelido":
			for (Usuario u : usuarios)
				if (u.apelido.equalsIgnoreCase(p.get("apelido")))
					return ret("true");
			return ret("false");
		case "verificaExisteCelular":
			return ret(String.valueOf(porNumero(p.get("celular")) != null));
		case "listaUsuario": {
			String texto = p.get("celular") == null ? "" : p.get("celular").toLowerCase();
			StringBuilder s = new StringBuilder();
			for (Usuario u : usuarios)
				if (u.celular.contains(texto) || u.apelido.toLowerCase().contains(texto))
					s.append(usuario(u, false));
			return s.toString();
		}
		case "addNumero": {
			int id = Integer.parseInt(p.get("idUsuario"));
			if (pedido(id, p.get("numeroPermitido")) != null)
				return ret("1");
			Pedido novo = new Pedido();
			novo.idUsuario = id;
			novo.numero = p.get("numeroPermitido");
			pedidos.add(novo);
			return ret("0");
		}
		case "listaSolicitacoesPendentes":
		case "listaSolicitacoes":
		case "listaUsuarioPermitidos": {
			StringBuilder s = new StringBuilder();
			for (Pedido d : pedidos)
				if (d.numero.equals(p.get("numero"))
						&& (op.equals("listaUsuarioPermitidos") ? d.permissao.equals("SIM")
								: d.permissao.equals("PENDENTE") && (op.equals("listaSolicitacoesPendentes") || !d.notificado)))
					s.append(usuario(porId(d.idUsuario), false));
			return s.toString();
		}
		case "atualizaNotificacao":
		case "atualizaSolicitacoesPendente": {
			Pedido d = pedido(Integer.parseInt(p.get("idUsuario")), p.get("numero"));
			if (d == null)
				return ret("false");
			if (op.equals("atualizaNotificacao"))
				d.notificado = true;
			else
				d.permissao = p.get("permissao");
			return ret("true");
		}
		case "listaUsuarioPermissao": {
			StringBuilder s = new StringBuilder();
			for (Pedido d : pedidos)
				if (d.idUsuario == Integer.parseInt(p.get("idUsuario")) && d.permissao.equals("SIM") && porNumero(d.numero) != null)
					s.append(usuario(porNumero(d.numero), true));
			return s.toString();
		}
		case "sendLocalizacao": {
			Posicao l = new Posicao();
			l.id = posicoes.size() + 1;
			l.idUsuario = Integer.parseInt(p.get("idUsuario"));
			l.latitude = p.get("latitude");
			l.longitude = p.get("longitude");
			l.velocidade = p.get("velocidade");
			l.dia = dia(p.get("data"));
			l.hora = p.get("hora");
			posicoes.add(l);
			return ret("0");
		}
		case "buscaLocalizacao": {
			String dia = dia(p.get("data"));
			StringBuilder s = new StringBuilder();
			for (Posicao l : posicoes)
				if (l.idUsuario == Integer.parseInt(p.get("idUsuario")) && l.dia.equals(dia))
					s.append("<ns:return>").append(campo("id", l.id)).append(campo("latitude", l.latitude))
							.append(campo("longitude", l.longitude)).append(campo("velocidade", l.velocidade))
							.append(campo("idUsuario", l.idUsuario)).append(campo("dataEnvio", l.dia))
							.append(campo("hora", l.hora)).append("</ns:return>");
			return s.toString();
		}
		case "atualizarDados": {
			Usuario u = porNumero(p.get("celular"));
			if (u == null)
				return ret("false");
			u.apelido = p.get("apelido");
			u.senha = p.get("senha");
			u.eMail = p.get("eMail");
			return ret("true");
		}
		case "recuperaSenha": {
			try {
				Usuario u = porNumero(p.get("numero"));
				if (u == null)
					return ret("2");
				if (!u.eMail.equalsIgnoreCase(p.get("eMail")))
					return ret("1");
				registra("mail to " + u.eMail + ": AllPeople password reminder for " + u.apelido);
				return ret("0");
			} catch (RuntimeException e) {
				return ret("4");
			}
		}
		default:
			throw new IllegalArgumentException("unknown operation " + op);
		}
	}

	/** Directions: the straight route from origin to destination, in four steps. */
	private void rota(HttpExchange troca) throws IOException {
		Map<String, String> q = new HashMap<>();
		// No API key is read or checked, whereas the Google Directions API answers REQUEST_DENIED
		// when the key is missing.
		String query = troca.getRequestURI().getRawQuery();
		for (String par : (query == null ? "" : query).split("&"))
			if (par.contains("="))
				q.put(par.substring(0, par.indexOf('=')), URLDecoder.decode(par.substring(par.indexOf('=') + 1), StandardCharsets.UTF_8));
		registra("directions " + q);
		try {
			// Origin and destination are read only as "lat,lng" pairs, whereas the real service
			// also accepts place names and addresses; here any other text, or a missing origin or
			// destination, throws and falls through to the INVALID_REQUEST answer.
			String[] o = q.get("origin").split(","), d = q.get("destination").split(",");
			double lat0 = Double.parseDouble(o[0]), lng0 = Double.parseDouble(o[1]);
			double lat1 = Double.parseDouble(d[0]), lng1 = Double.parseDouble(d[1]);
			String modo = String.valueOf(q.get("mode")).toUpperCase();
			StringBuilder passos = new StringBuilder();
			// Unlike the real service, which follows roads, the route here is the straight segment
			// cut into four equal steps. For example, origin 0,0 and destination 4,8 give steps
			// ending at 1.0,2.0, then 2.0,4.0, then 3.0,6.0 and then 4.0,8.0.
			for (int i = 0; i < 4; i++) {
				passos.append(i == 0 ? "" : ",").append("{\"travel_mode\":\"").append(modo)
						.append("\",\"start_location\":").append(ponto(lat0 + (lat1 - lat0) * i / 4, lng0 + (lng1 - lng0) * i / 4))
						.append(",\"end_location\":").append(ponto(lat0 + (lat1 - lat0) * (i + 1) / 4, lng0 + (lng1 - lng0) * (i + 1) / 4)).append('}');
			}
			// The answer carries only status, routes, legs and steps, with start and end locations
			// and travel_mode; the real service also gives distance, duration, polylines,
			// instructions, bounds and addresses.
			envia(troca, 200, "application/json", "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"start_location\":" + ponto(lat0, lng0)
					+ ",\"end_location\":" + ponto(lat1, lng1) + ",\"steps\":[" + passos + "]}]}]}");
		} catch (RuntimeException e) {
			envia(troca, 200, "application/json", "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}");
		}
	}

	private static String ponto(double lat, double lng) {
		return "{\"lat\":" + lat + ",\"lng\":" + lng + "}";
	}

	private Usuario porNumero(String numero) {
		for (Usuario u : usuarios)
			if (u.celular.equals(numero))
				return u;
		return null;
	}

	private Usuario porId(int id) {
		for (Usuario u : usuarios)
			if (u.id == id)
				return u;
		return null;
	}

	private Pedido pedido(int idUsuario, String numero) {
		for (Pedido d : pedidos)
			if (d.idUsuario == idUsuario && d.numero.equals(numero))
				return d;
		return null;
	}

	private static String dia(String data) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(data)));
	}

	private static String usuario(Usuario u, boolean comSenha) {
		return "<ns:return>" + campo("id", u.id) + campo("apelido", u.apelido) + campo("celular", u.celular)
				+ campo("eMail", u.eMail) + (comSenha ? campo("senha", u.senha) : "") + "</ns:return>";
	}

	private static String campo(String nome, Object valor) {
		return "<ns:" + nome + ">" + esc(String.valueOf(valor)) + "</ns:" + nome + ">";
	}

	private static String ret(String valor) {
		return "<ns:return>" + valor + "</ns:return>";
	}

	private static String envelope(String corpo) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ corpo + "</soapenv:Body></soapenv:Envelope>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element primeiroFilho(Node pai) {
		for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new IllegalArgumentException("no element in " + pai.getNodeName());
	}

	private static void envia(HttpExchange troca, int status, String tipo, String corpo) throws IOException {
		byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", tipo);
		troca.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = troca.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The Body element of a SOAP envelope. */
	private static Element corpo(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
		for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && "Body".equals(n.getLocalName()))
				return (Element) n;
		throw new IllegalArgumentException("no Body");
	}
}
