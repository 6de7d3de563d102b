/*
 * Drives the plugin through the simulated CraftServer, where each text line is a console or player
 * action, and asserts on what the server prints to System.out, which run captures and clears.
 * Before each test a temporary server folder is made, Rocko and Ash join, Rocko is made operator,
 * the plugin loads from target/classes and both players select slot 1.
 */
package de.alvono.pokemongo;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.Material;
import org.bukkit.block.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.ItemStack;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PokeMainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private CraftServer server;
	private String enabled;

	@Before
	public void enable() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new CraftServer(folder.getRoot());
		// Rocko joins before load so that whatever onEnable sends to players is printed under his
		// name.
		run("join Rocko", "op Rocko");
		server.load(new File("target/classes"));
		// Joining again creates a fresh CraftPlayer that the plugin's join listener sees, so op
		// must be set again. The enabled field keeps everything printed since load.
		enabled = run("join Rocko", "op Rocko", "join Ash", "Ash slot 1", "Rocko slot 1");
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		String text = out.toString("UTF-8");
		out.reset();
		return text;
	}

	private List<String> heads() {
		return server.blocks.keySet().stream().filter(at -> server.blocks.get(at).getType() == Material.SKULL).collect(Collectors.toList());
	}

	private void head(int z, String owner) {
		Block block = server.getBlockAt(0, 4, z);
		block.setType(Material.SKULL);
		Skull skull = (Skull) block.getState();
		skull.setOwner(owner);
		skull.update();
	}

	private void hold(Material type) {
		// Puts the item in slot 2 with damage 3. Ash holds it only after a "slot 2" line, because
		// setup selected slot 1.
		server.players.get("Ash").getInventory().setItem(2, new ItemStack(type, 1, (short) 3));
	}

	@Test
	public void enableSpawnsTwentyPokemon() throws Exception {
		assertEquals(20, heads().size());
		for (String at : heads()) {
			String[] xyz = at.split(" ");
			assertNotEquals("AIR\n", run("look " + xyz[0] + " " + (Integer.parseInt(xyz[1]) - 1) + " " + xyz[2]));
			// look prints "SKULL owner", so substring(6) keeps just the owner, which must be a key
			// in pokenames.
			assertTrue(((PokeMain) server.plugin).pokenames.containsKey(run("look " + at).trim().substring(6)));
			assertTrue(enabled.contains("[Rocko] §7[§4§lPokemon§6§lGO§7] §ePokemon gespawnt bei " + at + "\n"));
		}
		// report prints the number of packets queued on Rocko's connection, so this pins the exact
		// count sent while enabling.
		assertTrue(enabled.contains("[Rocko] 20020 particle packets"));
		assertTrue(enabled.contains("[console] §7[§4§lPokemon§6§lGO§7] §aEs sind 20"));
	}

	@Test
	public void timerSpawnsThreeAtOnceThenEvery320Ticks() throws Exception {
		// The first batch lands within ticks 0 to 319 (20 to 23 heads), and the next fires exactly
		// at tick 320, which one more wait tick reaches (26).
		run("wait 320");
		assertEquals(23, heads().size());
		run("wait 1");
		assertEquals(26, heads().size());
	}

	@Test
	public void commands() throws Exception {
		assertTrue(run("/pokeinfo").endsWith("[console] §6         ExampleAuthor \n"));
		assertTrue(run("/pokemongo").contains("[console] §9[]-------------Pokemon-Go"));
		assertTrue(run("stop").contains("deaktiviert!"));
	}

	@Test
	public void spawnpokemonOnlyForOpsWithOneNumber() throws Exception {
		assertTrue(run("Rocko /spawnpokemon 2").contains("[Rocko] §7[§4§lPokemon§6§lGO§7] §aErfolgreich"));
		assertTrue(run("Ash /spawnpokemon 2").contains("keine Berechtigung"));
		assertTrue(run("/spawnpokemon zwei").contains("[console] §7[§4§lPokemon§6§lGO§7] §cDie Anzahl"));
		assertTrue(run("/spawnpokemon 1 2").contains("/spawnpokemon (Anzahl)"));
		// Only Rocko's call adds heads: 20 plus 2 gives 22.
		assertEquals(22, heads().size());
	}

	@Test
	public void joinGivesPokeballInSlotOne() throws Exception {
		assertEquals("[Ash] Inventory: [1 SKULL_ITEM §4Pokeball]\n", run("Ash inv"));
	}

	@Test
	public void catchingSavesEachPokemonOnceAndNeedsPokeball() throws Exception {
		head(0, "pikachu");
		String text = run("Ash right 0 4 0", "look 0 4 0");
		assertTrue(text.startsWith("[Ash] sound LEVEL_UP\n[Ash] §7[§4§lPokemon§6§lGO§7] §aDu hast ein Wildes §e§lPikachu"));
		assertTrue(text.endsWith("Pokedex Regrestriert!\nAIR\n"));
		// The catch is written to config.yml at once, capitalised, under a key ending in _Pokemon.
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/PokemonGo/config.yml").toPath())).contains("_Pokemon: [Pikachu]"));
		head(0, "PikaChu");
		// A different letter case still counts as an already caught Pokemon.
		assertTrue(run("Ash right 0 4 0").contains("bereits ein §e§lPikachu"));
		hold(Material.SKULL_ITEM);
		assertTrue(run("Ash slot 2", "Ash right 0 4 0").contains("in deiner Hand"));
		hold(Material.STONE);
		assertTrue(run("Ash right 0 4 0").contains("in der Hand"));
		assertTrue(run("Ash slot 0", "Ash right 0 4 0", "look 0 4 0").endsWith("in der Hand\nSKULL PikaChu\n"));
	}

	@Test
	public void onlyOpsBreakPokemonAndPlacePokeball() throws Exception {
		head(0, "ditto");
		assertEquals("SKULL ditto\n", run("Ash left 0 4 0", "look 0 4 0"));
		assertEquals("AIR\n", run("Rocko left 0 4 0", "look 0 4 0"));
		// Ash's pokeball placement is cancelled and CraftServer puts the air back. Rocko's
		// placement stays, with the pokeball's skull owner.
		assertEquals("AIR\n", run("Ash place 0 4 1", "look 0 4 1"));
		assertEquals("SKULL SampleBallSkin\n", run("Rocko place 0 4 1", "look 0 4 1"));
	}

	@Test
	public void pokeballOpensPokedexThatKeepsItsHeads() throws Exception {
		head(0, "pikachu");
		head(1, "ditto");
		run("Ash right 0 4 0", "Ash right 0 4 1");
		String pokedex = "[Ash] opens §4§lPokedex: [0 SKULL_ITEM Pikachu] [1 SKULL_ITEM Ditto]\n";
		assertEquals(pokedex, run("Ash air"));
		assertEquals(pokedex, run("Ash right 0 3 0"));
		assertEquals(3, server.players.get("Ash").open.getItem(1).getDurability());
		assertEquals("[Ash] click 0 cancelled\n", run("Ash click 0"));
		// Rocko has no Pokedex open, so he clicks his own inventory, where slot 1 holds the
		// pokeball, and nothing cancels the click.
		assertEquals("[Rocko] click 1 takes out SKULL_ITEM\n", run("Rocko click 1"));
		hold(Material.STONE);
		assertEquals("", run("Ash slot 2", "Ash air", "Ash slot 0", "Ash air", "Ash right 0 3 0"));
	}
}
