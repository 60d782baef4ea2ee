/*
 * Checks the rewards editor that /votesettings opens. Only a player made operator may open it.
 * Closing it writes its items to data.yml, and later votes pay those items, even after a restart.
 */
package me.altelin.customv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorTest {

	@TempDir
	File dir;

	@Test
	void theEditorOpensWithTheRewardsForPlayersWithThePermission() throws Exception {
		// Only Al is made operator, so Bob's /votesettings is refused. The inv line shows the
		// player's own inventory first and then the open one, here the default single cobblestone
		// reward.
		String out = new StandIn(dir).run("join Al", "join Bob", "op Al", "as Al /votesettings", "inv Al", "votesettings",
				"as Bob /votesettings", "inv Bob");
		assertTrue(out.endsWith("[Al] sound BLOCK_CHEST_OPEN 2.0 1.0\nAl's inventory: []\nopen: Vote Rewards [0: COBBLESTONE x1]\n"
				+ "You must be a player to perform this command.\n[Bob] You do not have permission to perform this command.\n"
				+ "Bob's inventory: []\n"), out);
	}

	@Test
	void closingTheEditorSavesTheRewards() throws Exception {
		StandIn server = new StandIn(dir);
		// No editor is open yet, so the first put and close touch only Al's own inventory. The
		// edited rewards pay DIAMOND x5 and STONE x1; added to the diamond already in slot 0, that
		// gives x6.
		String out = server.run("join Al", "op Al", "put Al 0 DIAMOND", "close Al", "as Al /votesettings", "put Al 0 AIR",
				"put Al 3 DIAMOND 5", "put Al 7 STONE", "close Al", "testvote Al s", "inv Al");
		assertTrue(out.endsWith("[Al] sound BLOCK_CHEST_OPEN 2.0 1.0\n[Al] Vote Rewards updated.\n[Al] sound BLOCK_CHEST_OPEN 2.0 1.0\n"
				+ "[Al] Al just voted at s!\nAl just voted at s!\nAl's inventory: [0: DIAMOND x6, 1: STONE x1]\n"), out);
		//Closing the player's own inventory before the editor saved nothing
		assertTrue(out.split("Vote Rewards updated").length == 2, out);
		assertFalse(server.file("data.yml").contains("COBBLESTONE"));
		// A new run starts with a fresh player, so x5 here shows the rewards were read back from
		// data.yml.
		assertTrue(server.run("join Al", "testvote Al s", "inv Al").endsWith("Al's inventory: [0: DIAMOND x5, 1: STONE x1]\n"));
	}
}
