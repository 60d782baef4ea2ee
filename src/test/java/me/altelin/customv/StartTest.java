/*
 * Checks the start-up messages and files on a fresh folder and after a restart. It also checks how
 * the Minecraft version and the presence of Votifier decide whether the plug-in stays enabled, and
 * what /vote, /votes and /votetop answer.
 */
package me.altelin.customv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@TempDir
	File dir;

	@Test
	void startCreatesTheFilesAndARestartKeepsThem() throws Exception {
		StandIn server = new StandIn(dir);
		// The empty hosts file makes the update check print No connection?, and the default
		// version string names 1.12.2.
		String out = server.run("join Bob");
		assertTrue(out.matches("(?s).*No connection\\?.*latest version of Minecraft.*Depency 'Votifier' found.*"
				+ "config.yml created.*votes.yml created.*data.yml created.*Default data set.*V1.0 has been enabled!.*"), out);
		assertTrue(server.file("data.yml").matches("(?s).*type: COBBLESTONE.*name: unknown\\s+votes: 0.*unknown\\s+votes: 0.*unknown\\s+votes: 0.*"));
		// Joining created Bob's record, keyed by his UUID, with 0 votes.
		assertTrue(server.file("votes.yml").matches("faa5dca3-c3d4-354b-ae1b-dde9e5a14b3b:\\s+votes: 0\\s+"));
		// Bob is not online in this second run, yet the vote is still added to his record.
		out = server.run("testvote Bob site.example");
		assertTrue(out.matches("(?s).*config.yml found.*votes.yml found.*data.yml found.*V1.0 has been enabled!.*"), out);
		assertTrue(server.file("votes.yml").contains("votes: 1"));
	}

	@Test
	void olderVersionsWarnAndOthersOrNoVotifierDisable() throws Exception {
		StandIn server = new StandIn(dir);
		server.options.add("-Dstandin.version=git-Spigot (MC: 1.8.8)");
		assertTrue(server.run().matches("(?s).*older version of Minecraft.*V1.0 has been enabled!.*"));
		// set(0, …) replaces the 1.8.8 property. With 1.7.10 the plug-in disables itself before it
		// looks for Votifier, and its commands then answer Unknown command.
		server.options.set(0, "-Dstandin.version=git-Spigot (MC: 1.7.10)");
		String out = server.run("votes Bob");
		assertTrue(out.matches("(?s).*unsupported version.*V1.0 has been disabled!.*Unknown command.\\s+"), out);
		assertFalse(out.contains("Votifier"));
		server.options.clear();
		server.votifier = false;
		assertTrue(server.run().matches("(?s).*Depency 'Votifier' not found.*V1.0 has been disabled!.*"));
	}

	@Test
	void commandsAnswer() throws Exception {
		// Bob may read his own total but not another player's. Nobody has no record, so that
		// player does not exist. The console is refused /vote.
		String out = new StandIn(dir).run("join Bob", "as Bob /vote", "vote", "as Bob /votes", "votes Bob", "votes Nobody",
				"as Bob /votes Bob", "as Bob /votetop");
		assertTrue(out.contains("[Bob] sound ENTITY_PLAYER_LEVELUP 2.0 1.0\n[Bob] Vote for this server and get a reward:\n"
				+ "[Bob] https://vote-site.example/\nYou must be a player to perform this command.\n"
				+ "[Bob] You currently have 0 votes!\nBob currently has 0 votes!\nThat player does not exist.\n"
				+ "[Bob] You do not have permission to do that.\n[Bob] <>-----<Top Voters>-----<>\n[Bob] Top 1:\n"
				+ "[Bob] unknown with a total of 0 votes!\n"), out);
		assertTrue(out.contains("[Bob] Top 3:\n[Bob] unknown with a total of 0 votes!\n[Bob] <>-----<Top Voters>-----<>\n"
				+ "[Bob] sound ENTITY_PLAYER_LEVELUP 2.0 1.0\n"), out);
	}
}
