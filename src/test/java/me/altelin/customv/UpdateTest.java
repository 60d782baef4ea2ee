/*
 * Checks the update check against a local HTTPS server. The served version decides the message:
 * 1.0, the plug-in's own, gives the latest-version line, and 1.1 gives the download line with its
 * link.
 */
package me.altelin.customv;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the update stand-in as stubs/start does: a keystore for the update host, a hosts file that
 * maps it to 127.0.0.1, and a server JVM that trusts the keystore.
 */
class UpdateTest {

	@TempDir
	File dir;

	@Test
	void theUpdateCheckComparesTheServedVersion() throws Exception {
		StandIn server = new StandIn(dir);
		Files.write(new File(dir, "hosts").toPath(), "127.0.0.1 api.spigotmc.org\n".getBytes("UTF-8"));
		// Both CN and SAN name the update host, so TLS hostname checking accepts the certificate.
		new ProcessBuilder("keytool", "-genkeypair", "-keystore", "update.p12", "-storepass", "standin", "-alias", "update",
				"-keyalg", "RSA", "-dname", "CN=api.spigotmc.org", "-ext", "SAN=dns:api.spigotmc.org").directory(dir).start().waitFor();
		server.options.add("-Djavax.net.ssl.trustStore=update.p12");
		server.options.add("-Djavax.net.ssl.trustStorePassword=standin");
		assertTrue(withUpdateServer("1.0", server).contains("[CustomVoting] You are running the latest version."));
		assertTrue(withUpdateServer("1.1", server).contains("[CustomVoting] A new update is available. Download version 1.1 here:\n"
				+ "[CustomVoting] https://www.spigotmc.org/resources/customvoting-100-customizable-for-your-server.28103/\n"));
	}

	private static String withUpdateServer(String version, StandIn server) throws Exception {
		// java runs the single .java file directly, with the keystore path and the version to
		// serve as arguments.
		Process update = new ProcessBuilder("java", new File("stubs/updates/UpdateServer.java").getAbsolutePath(),
				new File(server.dir, "update.p12").getPath(), version).inheritIO().start();
		try {
			// Polls port 443 up to 100 times, 100 ms apart (about 10 seconds), until the update
			// server accepts. If it never does, the run still goes ahead.
			for (int i = 0; i < 100; i++) {
				try (Socket socket = new Socket("127.0.0.1", 443)) {
					break;
				} catch (IOException e) {
					Thread.sleep(100);
				}
			}
			return server.run();
		} finally {
			// Stopping the process and waiting for it frees port 443 before the next call starts
			// another update server.
			update.destroy();
			update.waitFor();
		}
	}
}
