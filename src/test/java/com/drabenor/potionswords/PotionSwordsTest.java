/*
 * JUnit tests start the plug-in on a StandInServer over a fresh temporary plugins folder, type
 * console lines into it and compare everything it printed. Expected texts are read back from the
 * config.yml the plug-in writes, so tests call type() to start the server before configured()
 * reads that file. edit() changes the file on disk, and a following /ps reload is what makes the
 * running plug-in see the change.
 */
package com.drabenor.potionswords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PotionSwordsTest {
	/**
	 * Usage line printed after a refused command; the server replaces <command> with the typed
	 * label, so /potionswords gives the same text with that label instead.
	 */
	static final String USAGE = "/ps [poison|nausea|slowness|blindness|reload]";
	/** Held here, since java.util.logging keeps loggers only weakly and would drop the handler. */
	static final Logger PLUGIN_LOG = Logger.getLogger("PotionSwords");

	@TempDir
	File plugins;
	/**
	 * Holds everything the server prints; type() resets it first, so each return covers only its
	 * own lines.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	StandInServer server;

	/** Starts the server on the first call, then types the lines; returns what they printed. */
	String type(String... lines) throws Exception {
		if (server == null) {
			server = new StandInServer(plugins, new PrintStream(out, true, "UTF-8"));
		}
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	String configured(String key) throws Exception {
		for (String line : Files.readAllLines(config().toPath())) {
			if (line.startsWith(key + ": ")) {
				// Drops quotes and turns & colour codes into §, so a value written as '&2Poison
				// Sword' becomes §2Poison Sword, the text the plug-in is expected to send.
				return line.substring(key.length() + 2).replace("'", "").replace('&', '§');
			}
		}
		return null;
	}

	File config() {
		return new File(plugins, "PotionSwords/config.yml");
	}

	void edit(String from, String to) throws Exception {
		Files.write(config().toPath(), new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void startWritesDefaultsAndStopDisables() throws Exception {
		List<String> log = new ArrayList<>();
		PLUGIN_LOG.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		type();
		assertEquals("§2Poison Sword", configured("poison-sword-name"));
		assertEquals("true", configured("enable-damage-message"));
		assertTrue(type("op alice", "alice /ps poison", "hit alice bob").contains("[bob] effect POISON"));
		// The list must hold exactly one message, so nothing else may be logged under this name
		// between enabling and stopping.
		assertFalse(server.console("stop"));
		assertEquals("[PotionSwords is disabled!]", log.toString());
	}

	@Test
	void helpMenuShowsVersionAndUsageOnlyForAnUnknownArgument() throws Exception {
		String help = type("alice /ps");
		assertTrue(help.startsWith("[alice] §a<-----PotionSwords v1.0 by"));
		assertTrue(help.contains("[alice] §a/ps reload §7- §bto reload the config file"));
		// No usage line means onCommand returned true for a bare command.
		assertFalse(help.contains(USAGE));
		String unknown = type("/potionswords foo");
		assertTrue(unknown.startsWith("[console] §a<-----PotionSwords v1.0 by"));
		// An unknown argument prints the help and then the usage with the typed label, so
		// onCommand returned false.
		assertTrue(unknown.endsWith("ExampleHost§a----->\n[console] /potionswords [poison|nausea|slowness|blindness|reload]\n"));
	}

	@Test
	void reloadReadsEditsForOperatorsOnly() throws Exception {
		type();
		edit("config reloaded", "config edited");
		assertEquals("[alice] §aPotionSwords config edited.\n", type("op alice", "alice /ps reload"));
		assertEquals("[bob] " + configured("no-permission-to-reload-message") + "\n[bob] " + USAGE + "\n", type("bob /ps reload"));
	}

	@ParameterizedTest
	@CsvSource({"poison, POISON 100 1", "nausea, CONFUSION 300 1", "slowness, SLOW 100 1", "blindness, BLINDNESS 100 1"})
	void swordIsGivenAndHitsWithItsEffect(String sword, String effect) throws Exception {
		type();
		// Matches ItemStack's text: type, amount, display name, lore list, then enchantments in
		// the order they were added.
		assertEquals("[alice] got DIAMOND_SWORD x1 " + configured(sword + "-sword-name") + " [" + configured(sword + "-sword-lore") + "] {FIRE_ASPECT=1, DAMAGE_ALL=3}\n"
				+ "[alice] " + configured(sword + "-sword-give-message") + "\n", type("op alice", "alice /ps " + sword));
		assertEquals("[bob] effect " + effect + "\n[bob] " + configured(sword + "-damage-message") + "\n", type("hit alice bob"));
	}

	@Test
	void deniedPlayersTheConsoleAndPlainItemsGetNothing() throws Exception {
		type();
		assertEquals("[bob] " + configured("no-permission-to-use-message") + "\n[bob] " + USAGE + "\n", type("bob /ps poison"));
		assertEquals("[console] §cOnly a player can get a sword.\n", type("/ps nausea"));
		// bob holds nothing, so his hand is air and the hit does nothing.
		assertEquals("", type("hit bob alice"));
		server.player("carol").getInventory().addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
		// A diamond sword with no meta of its own is not a potion sword either.
		assertEquals("", type("hit carol alice"));
	}

	@Test
	void damageMessageSwitchAndRenamedSwordsFollowTheReloadedConfig() throws Exception {
		type("op alice", "alice /ps slowness");
		edit("enable-damage-message: true", "enable-damage-message: false");
		type("alice /ps reload");
		assertEquals("[bob] effect SLOW 100 1\n", type("hit alice bob"));
		edit("Slowness Sword", "Slow Sword");
		type("alice /ps reload");
		// alice's sword keeps its old name, which no longer matches the reloaded config, so the
		// hit has no effect.
		assertEquals("", type("hit alice bob"));
	}
}
