/*
 * Checks vote signs. An operator's sign reading [Votes] and topN is registered to slot N and
 * stored in data.yml. It then shows that slot's voter and total, and nearby skulls take that voter
 * as owner.
 */
package me.altelin.customv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SignTest {

	@TempDir
	File dir;

	@Test
	void signsAndTheirSkullsShowTheTopVoters() throws Exception {
		StandIn server = new StandIn(dir);
		// Bob's sign is never registered, so its lines stay as typed. For the post at 0 64 0, the
		// skulls above and below it are set. The wall sign at 5 64 5 faces north and hangs on 5 64
		// 6, so its skull is the one above that block, at 5 65 6.
		String out = server.run("join Al", "join Bob", "sign Bob 0 64 0 post [Votes] top1", "block 0 64 0", "op Al",
				"place 0 63 0 SKULL", "place 0 65 0 SKULL", "place 5 65 6 SKULL", "sign Al 0 64 0 post [Votes] top1",
				"sign Al 5 64 5 north [Votes] top2", "block 0 64 0", "block 0 63 0", "block 5 64 5", "block 5 65 6",
				"testvote Bob s", "testvote Al s", "block 0 64 0", "block 0 63 0", "block 0 65 0", "block 5 64 5", "block 5 65 6");
		assertTrue(out.contains("SIGN_POST | [Votes] | top1 |  | \n[Al] Registered vote sign 1.\n[Al] Registered vote sign 2.\n"
				+ "SIGN_POST | Top 1: | unknown | 0 votes | \nSKULL owner unknown\nWALL_SIGN | Top 2: | unknown | 0 votes | \n"
				+ "SKULL owner unknown\n"), out);
		// Bob and Al both end with 1 vote; Bob voted first and keeps slot 1.
		assertTrue(out.endsWith("SIGN_POST | Top 1: | Bob | 1 votes | \nSKULL owner Bob\nSKULL owner Bob\n"
				+ "WALL_SIGN | Top 2: | Al | 1 votes | \nSKULL owner Al\n"), out);
		assertTrue(server.file("data.yml").contains("signs:\n    '1':\n      x: 0\n      y: 64\n      z: 0\n      world: world\n"));
	}

	@Test
	void registeringASlotAgainMarksTheOldSignOutdated() throws Exception {
		// Registering slot 1 twice at one spot keeps that sign working. Registering it again at 3
		// 64 0 turns the sign at 0 64 0 to OUTDATED.
		String out = new StandIn(dir).run("join Al", "op Al", "sign Al 0 64 0 post [Votes] top1", "sign Al 0 64 0 post [Votes] top1",
				"block 0 64 0", "sign Al 3 64 0 post [Votes] top1", "block 0 64 0", "block 3 64 0");
		assertTrue(out.endsWith("SIGN_POST | Top 1: | unknown | 0 votes | \n[Al] Registered vote sign 1.\n"
				+ "SIGN_POST | -------- | OUTDATED | -------- | \nSIGN_POST | Top 1: | unknown | 0 votes | \n"), out);
	}

	@Test
	void onlyPlayersWithThePermissionBreakARegisteredSign() throws Exception {
		StandIn server = new StandIn(dir);
		// Bob cannot break the registered sign, though he can break plain stone. Al's break clears
		// the block and its data.yml entry.
		String out = server.run("join Al", "join Bob", "op Al", "sign Al 0 64 0 post [Votes] top1", "break Bob 0 64 0",
				"block 0 64 0", "place 1 64 0 STONE", "break Bob 1 64 0", "block 1 64 0", "break Al 0 64 0", "block 0 64 0");
		assertTrue(out.endsWith("SIGN_POST | Top 1: | unknown | 0 votes | \nAIR\n[Al] Vote sign 1 unregistered.\nAIR\n"), out);
		assertFalse(server.file("data.yml").contains("world: world"));
	}
}
