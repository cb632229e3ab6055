// A small stand-in for the OME server, used by the tests and the example because the real server
// can't be had here. It listens on 127.0.0.1 only, answers the few REST calls the plug-in makes,
// and builds every answer from an XML data file that it reads again on each request.
package omeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OMEServerStandIn {
	public static final int DEFAULT_PORT = 2607;
	private static final String PREFIX = "/api/OME.svc/";
	// Children of a data file Device that are served by the inventory calls, never inside a Device.
	private static final List<String> INVENTORY = Arrays.asList("OS", "Firmware", "Software", "MemoryDevice", "Processor");
	private static Logger log = Logger.getLogger(OMEServerStandIn.class);
	private final File dataFile;
	private final int port;
	private HttpServer server;
	private ExecutorService executor;

	public OMEServerStandIn(File dataFile, int port) {
		this.dataFile = dataFile;
		this.port = port;
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		executor = Executors.newFixedThreadPool(4);
		server.setExecutor(executor);
		server.createContext("/", exchange -> handle(exchange));
		server.start();
		log.info("OME stand-in listening on 127.0.0.1:" + port + " with data from " + dataFile);
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdown();
			server = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Element data = parse().getDocumentElement();
			String path = exchange.getRequestURI().getPath();
			Document answer = null;
			int status = 200;
			if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"), data)) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"OME\"");
				status = 401;
			} else if (!"GET".equals(exchange.getRequestMethod())) {
				status = 405;
			} else if ((answer = answer(data, path)) == null) {
				status = 404;
			}
			log.debug(exchange.getRequestMethod() + " " + path + " -> " + status);
			send(exchange, status, answer);
		} catch (Exception e) {
			log.error("Could not answer " + exchange.getRequestURI(), e);
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private Document parse() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(dataFile);
	}

	private boolean authorized(String header, Element data) {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		try {
			String given = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
			return given.equals(data.getAttribute("user") + ":" + data.getAttribute("password"));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	// Builds the answer to a GET of path, or null when the path or the device is unknown.
	private Document answer(Element data, String path) throws Exception {
		if (!path.startsWith(PREFIX)) {
			return null;
		}
		String[] parts = path.substring(PREFIX.length()).split("/", -1);
		Document out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		if (parts.length == 1 && "Devices".equals(parts[0])) {
			Element devices = append(out, out, "DevicesResponse", "DevicesResult", "Devices");
			for (Element device : children(data, "Device")) {
				devices.appendChild(copy(out, device));
			}
		} else if ("Devices".equals(parts[0]) && (parts.length == 2 || parts.length == 4 && "TableInventory".equals(parts[2]))) {
			Element device = null;
			for (Element candidate : children(data, "Device")) {
				if (device == null && parts[1].equals(text(candidate, "Id"))) {
					device = candidate;
				}
			}
			if (device == null) {
				return null;
			}
			if (parts.length == 2) {
				Element result = append(out, out, "DeviceInventoryResponse", "DeviceInventoryResult");
				result.appendChild(copy(out, device));
				for (String kind : new String[] {"OS", "Firmware", "Software"}) {
					List<Element> items = children(device, kind);
					Element wrapper = items.isEmpty() ? null : append(out, result, kind);
					for (Element item : items) {
						wrapper.appendChild(copy(out, item));
					}
				}
			} else {
				Element table = append(out, out, "DocumentElement");
				String kind = "16".equals(parts[3]) ? "MemoryDevice" : "26".equals(parts[3]) ? "Processor" : null;
				for (Element item : kind == null ? new ArrayList<Element>() : children(device, kind)) {
					table.appendChild(copy(out, item));
				}
			}
		} else if (parts.length == 2 && "Alerts".equals(parts[0]) && "LastAlertId".equals(parts[1])) {
			long last = 0;
			for (Element alert : children(data, "Alert")) {
				Long id = number(text(alert, "Id"));
				last = id == null ? last : Math.max(last, id);
			}
			append(out, out, "GetLastAlertIdResponse", "GetLastAlertIdResult").setTextContent(String.valueOf(last));
		} else if (parts.length == 2 && "AlertsSince".equals(parts[0]) && number(parts[1]) != null) {
			long since = number(parts[1]);
			Element result = append(out, out, "GetAlertsSinceResponse", "GetAlertsSinceResult");
			for (Element alert : children(data, "Alert")) {
				Long id = number(text(alert, "Id"));
				if (id != null && id > since) {
					result.appendChild(copy(out, alert));
				}
			}
		} else {
			return null;
		}
		return out;
	}

	private void send(HttpExchange exchange, int status, Document answer) throws Exception {
		if (answer == null) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(answer), new StreamResult(bytes));
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		exchange.sendResponseHeaders(status, bytes.size());
		try (OutputStream body = exchange.getResponseBody()) {
			bytes.writeTo(body);
		}
	}

	// Copies an element of the data file into out: a leaf keeps its text, any other element keeps
	// only its child elements (so whitespace is dropped), and a Device loses its inventory children.
	private Element copy(Document out, Element source) {
		Element target = out.createElement(source.getTagName());
		List<Element> kids = children(source, null);
		if (kids.isEmpty()) {
			target.setTextContent(source.getTextContent());
		}
		for (Element kid : kids) {
			if (!"Device".equals(source.getTagName()) || !INVENTORY.contains(kid.getTagName())) {
				target.appendChild(copy(out, kid));
			}
		}
		return target;
	}

	// Appends a chain of nested new elements under parent and returns the innermost one.
	private Element append(Document out, Node parent, String... names) {
		for (String name : names) {
			parent = parent.appendChild(out.createElement(name));
		}
		return (Element) parent;
	}

	// The child elements of parent with the given name, or all of them when name is null.
	private List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (name == null || name.equals(node.getNodeName()))) {
				found.add((Element) node);
			}
		}
		return found;
	}

	private String text(Element parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : StringUtils.trim(found.get(0).getTextContent());
	}

	private Long number(String value) {
		try {
			return Long.valueOf(StringUtils.trim(value));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
