/*
 * Each run is a new JVM in dir, fed the given console lines. Players and the world therefore start
 * empty every time, while plugins/CustomVoting keeps its files for the next run of the same
 * StandIn.
 */
package me.altelin.customv;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;

import com.vexsoftware.votifier.model.Vote;

/**
 * Starts the stand-in server in a folder with this plug-in (target/classes) and the Votifier
 * stand-in, types console lines into it and returns what it printed. The update host resolves
 * through the folder's hosts file, which names no host unless a test writes one.
 */
class StandIn {

	final File dir;
	/**
	 * JVM arguments placed ahead of -cp, such as system properties.
	 */
	final List<String> options = new ArrayList<>();
	/**
	 * When false, the Votifier classes are left off the server's arguments.
	 */
	boolean votifier = true;

	StandIn(File dir) throws Exception {
		this.dir = dir;
		Files.write(new File(dir, "hosts").toPath(), new byte[0]);
	}

	String run(String... lines) throws Exception {
		File in = new File(dir, "in.txt"), out = new File(dir, "out.txt");
		Files.write(in.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
		// jdk.net.hosts.file makes the child JVM resolve names from this file. The relative path
		// works because the process runs in dir.
		List<String> command = new ArrayList<>(Arrays.asList("java", "-Djdk.net.hosts.file=hosts"));
		command.addAll(options);
		// target/classes is made absolute because it is relative to the test's own working
		// directory, not to dir.
		command.addAll(Arrays.asList("-cp", jar(Bukkit.class), "standin.Console", new File("target/classes").getAbsolutePath()));
		if (votifier) {
			command.add(jar(Vote.class));
		}
		// Errors go into out.txt too, and waitFor returns only once the server process has ended.
		new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectInput(in).redirectOutput(out).start().waitFor();
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	String file(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "plugins/CustomVoting/" + name).toPath()), StandardCharsets.UTF_8);
	}

	private static String jar(Class<?> type) throws Exception {
		// Gives the jar or class folder the type was loaded from.
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
