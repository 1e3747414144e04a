// Stand-in for the maker's apps server: serves the files of a folder (the apps list at
// api/apps.php, the icons at images/<id>.png) over HTTP on a free loopback port.
package appsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class AppsServer {

	/** The sample folder of app data beside this file. */
	public static final Path SAMPLE = Path.of("stubs/server/apps").toAbsolutePath();

	/** Starts serving folder; the address is "http://127.0.0.1:" + getAddress().getPort(). */
	public static HttpServer start(Path folder) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			byte[] body = file.startsWith(folder) && Files.isRegularFile(file)
					? Files.readAllBytes(file) : null;
			// Not image/png: the JVM's URL.getContent() would give an image producer, not a stream.
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
