/*
 * Checks the vote path through testvote and fakevote: who is told, what is paid, and what
 * votes.yml and data.yml store. It also checks how votes for offline players are queued and paid
 * on the next join, and how the three top slots move as totals rise and tie.
 */
package me.altelin.customv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VoteTest {

	@TempDir
	File dir;

	@Test
	void anOnlineVoteIsCountedAndPaidOrDroppedWhenTheInventoryIsFull() throws Exception {
		// With Al online too, the broadcast reaches Bob, Al and the console. The reward lands in
		// slot 0, and a firework is spawned at Bob's join location.
		List<String> lines = new ArrayList<>(Arrays.asList("join Bob", "join Al", "testvote Bob site.example", "inv Bob", "entities"));
		// Filling all 36 slots leaves no room, so the second reward is dropped as an item at Bob's
		// location.
		for (int slot = 0; slot < 36; slot++) {
			lines.add("put Bob " + slot + " STONE");
		}
		lines.addAll(Arrays.asList("testvote Bob site.example", "entities"));
		StandIn server = new StandIn(dir);
		String out = server.run(lines.toArray(new String[0]));
		assertTrue(out.contains("[Bob] Bob just voted at site.example!\n[Al] Bob just voted at site.example!\n"
				+ "Bob just voted at site.example!\nBob's inventory: [0: COBBLESTONE x1]\nfirework at 0.0 64.0 0.0: power 1, effects ["), out);
		assertTrue(out.endsWith("item at 0.0 64.0 0.0: COBBLESTONE x1\n"), out);
		assertTrue(server.file("votes.yml").contains("votes: 2"));
		// Bob leads the top list with the same 2 votes that votes.yml holds.
		assertTrue(server.file("data.yml").contains("name: Bob\n      votes: 2"));
	}

	@Test
	void offlineVotesAreQueuedAndPaidOnceOnJoin() throws Exception {
		StandIn server = new StandIn(dir);
		// Bob joins once so he has a record. Both offline votes raise his total and queue their
		// sites in order.
		server.run("join Bob", "quit Bob", "testvote Bob a.example", "testvote Bob b.example");
		assertTrue(server.file("votes.yml").contains("votes: 2\n  queue:\n  - a.example\n  - b.example\n"));
		String out = server.run("join Bob", "inv Bob", "entities", "quit Bob", "join Bob", "inv Bob");
		assertTrue(out.contains("[Bob] Thank you for voting at a.example!\n[Bob] Thank you for voting at b.example!\n"
				+ "Bob's inventory: [0: COBBLESTONE x2]\nfirework at 0.0 64.0 0.0: power 1, effects ["), out);
		// Split lengths of 3 mean two thank-yous and two fireworks in the whole run, so joining
		// again paid nothing more.
		assertTrue(out.endsWith("Bob's inventory: []\n") && out.split("Thank you").length == 3 && out.split("firework").length == 3, out);
		assertFalse(server.file("votes.yml").contains("queue"));
	}

	@Test
	void aVoteForANameWithNoRecordIsNotCounted() throws Exception {
		StandIn server = new StandIn(dir);
		server.run();
		File config = new File(dir, "plugins/CustomVoting/config.yml");
		// Debug is switched on so that the dropped vote is logged.
		Files.write(config.toPath(), server.file("config.yml").replace("debug: false", "debug: true").getBytes("UTF-8"));
		String out = server.run("testvote Nobody site.example");
		assertTrue(out.contains("[CustomVoting] > unknown vote received (Nobody/") && !out.contains("just voted"), out);
		// No one joined in either run, so no record was ever written.
		assertEquals("", server.file("votes.yml"));
	}

	@Test
	void fakevoteTakesTheVotePath() throws Exception {
		StandIn server = new StandIn(dir);
		String out = server.run("join Bob", "join Al", "op Bob", "as Bob /fakevote", "as Bob /fakevote Al", "fakevote Bob",
				"fakevote Nobody", "as Al /fakevote Bob");
		assertTrue(out.endsWith("That player does not exist.\n[Al] You do not have permission to perform this command.\n"), out);
		// Only Bob can reach 2. His bare /fakevote counts for himself and the console adds one,
		// while Al gets 1 from /fakevote Al.
		assertTrue(server.file("votes.yml").matches("(?s).*votes: 2.*votes: 1.*"));
	}

	@Test
	void theTopThreeFollowTheirRules() throws Exception {
		String out = new StandIn(dir).run("join A", "join B", "join C", "testvote A s", "votetop", "testvote A s", "votetop",
				"testvote B s", "votetop", "testvote C s", "votetop", "testvote B s", "votetop", "testvote B s", "votetop", "testvote A s", "testvote C s", "testvote C s", "testvote C s", "votetop");
		// Collects the name and total from each votetop line, three per listing, into one string.
		Matcher m = Pattern.compile("(\\w+) with a total of (\\d+)").matcher(out);
		String top = "";
		while (m.find()) {
			top += m.group(1) + m.group(2) + " ";
		}
		//A first total, a holder voting again, passing a holder, a tie, a tie with the slot above, passing the first,
		//the third passing the first
		assertEquals("A1 unknown0 unknown0 A2 unknown0 unknown0 A2 B1 unknown0 A2 B1 C1 A2 B2 C1 B3 A2 C1 C4 B3 A3 ", top);
	}
}
