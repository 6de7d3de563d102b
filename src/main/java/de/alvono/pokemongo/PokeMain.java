/*
 * Runs a Bukkit plugin that scatters player-head blocks around the world named "world" and lets
 * players catch them with a Pokeball item. On enable it registers the listeners, writes the
 * config, fills pokenames, places 20 heads and starts a task that places 3 more every 320 ticks.
 * Each placed head gets a random pokenames key as its skull owner, and the listeners later look
 * that owner up in the same map to get the display name. makeSkull builds the Pokeball that the
 * listeners recognise by its display name.
 */
package de.alvono.pokemongo;

import de.talravio.listeners.BlockPlaceListener;
import de.talravio.listeners.PlayerInteractListener;
import de.talravio.listeners.PlayerJoinListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class PokeMain extends JavaPlugin {
	
	// Skull owner name (lower case) -> Pokemon display name
	public HashMap<String, String> pokenames = new HashMap<String, String>();
	
	@Override
	public void onEnable() {
		registerEvents();
		loadConfig();
		// Must run before spawnSkulls: with an empty map, randInt(0, -1) calls nextInt(0), which
		// throws IllegalArgumentException.
		addPokenames();
		System.out.println("[PokemonGo] Das Plugin wurde aktiviert!");
		spawnSkulls(20);
		spawnTimer();
	}
	
	@Override
	public void onDisable() {
		System.out.println("[PokemonGo] Das Plugin wurde deaktiviert!");
	}
	
	public void loadConfig() {
		// copyDefaults and saveConfig write the config file, which PlayerInteractListener later
		// uses to store every player's caught list.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Keys are skull owner names and are looked up with the lowercased owner in
	 * PlayerInteractListener, so they must stay lower case to be catchable by right-click.
	 */
	public void addPokenames(){
		pokenames.put("skinuser01", "Bisasam");
		pokenames.put("skinuser02", "Glumander");
		pokenames.put("xrays", "Schiggy");
		pokenames.put("metap", "Safcon");
		pokenames.put("butterfree", "Smettbo");
		pokenames.put("pikachu", "Pikachu");
		pokenames.put("\u200braichuthink", "Raichu");
		pokenames.put("vulpix", "Vulpix");
		pokenames.put("golduck", "Entoron");
		pokenames.put("slowestpoke", "Flegmon");
		pokenames.put("gengar", "Gengar");
		pokenames.put("cubone", "Tragosso");
		pokenames.put("magikarp", "Karpador");
		pokenames.put("ditto", "Ditto");
		pokenames.put("fennekin", "Evoli");
		pokenames.put("vaporeon", "Aquana");
		pokenames.put("jolteon", "Blitza");
		pokenames.put("helixfossil", "Amonitas");
		pokenames.put("articuno", "Arktos");
		pokenames.put("lugia", "Lugia");
		pokenames.put("skinuser03", "MewTu");
		pokenames.put("meganium", "Meganie");
		pokenames.put("cyndaquil", "Tornupto");
		pokenames.put("feraligatr", "Impergator");
		pokenames.put("espeon", "Psiana");
		pokenames.put("skinuser04", "Nachtara");
		pokenames.put("skinuser05", "Raikou");
		pokenames.put("entei", "Entei");
		pokenames.put("skinuser06", "suicune");
		pokenames.put("skinuser07", "Lohgock");
		pokenames.put("skinuser08", "Hydropi");
		pokenames.put("kirlia", "Kirlia");
		pokenames.put("jott", "\u200bWailmer");
		pokenames.put("wildsilver", "Absol");
		pokenames.put("salamence", "Brutalanda");
		pokenames.put("rregirock", "Regirock");
		pokenames.put("registeel", "Registeel");
		pokenames.put("skinuser09", "Latias");
		pokenames.put("groudon", "Groudon");
		pokenames.put("marriland", "Bamelin");
		pokenames.put("skinuser10", "Lucario");
		pokenames.put("glaceon", "Glaziola");
		pokenames.put("arceusthepokemon", "Arceus");
		pokenames.put("\u200bvictini", "\u200bVictini");
		pokenames.put("fletchinder", "\u200bDartignis");
		pokenames.put("skinuser11", "Exampleone");
		pokenames.put("skinuser12", "Exampletwo");
		pokenames.put("b1_kampfdroide", "Kampfdroide");
	}
	
	public void registerEvents() {
		// Each listener gets this plugin so it can reach pokenames, makeSkull and the config.
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(this), this);
		Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerInteractListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PokeGui(this), this);
	}
	
	/**
	 * Builds a new item on each call: durability 3 makes it a player head, and the display name
	 * "§4Pokeball" is what PlayerInteractListener compares. The owner "SampleBallSkin" is what
	 * BlockPlaceListener checks when blocking placement by non-operators.
	 */
	public ItemStack makeSkull(){
		ItemStack poke = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta skullmeta = (SkullMeta) poke.getItemMeta();
		skullmeta.setOwner("SampleBallSkin");
		skullmeta.setDisplayName("§4Pokeball");
		ArrayList<String> lore = new ArrayList<String>();
		lore.add("§bHiermit kannst du Pokemon");
		lore.add("§bmit einem Rechts-Klick auf ein Pokemon einfangen!");
		skullmeta.setLore(lore);
		poke.setItemMeta(skullmeta);
		return poke;
	}
	
	/**
	 * Each head picks a random key and a random column with x and z in [-1000, 1000], then climbs
	 * from y = 0 to the first air block. That can be a cave rather than the surface. The same key
	 * may be picked many times. If a column is hit twice, the earlier head is no longer air, so
	 * the new one lands above it.
	 */
	public void spawnSkulls(int amount) {
		for(int i = 0; i < amount; i++) {
			int rdm = randInt(0, pokenames.size()-1);
			// HashMap key order is unspecified but stays fixed while the map is unchanged, so
			// index rdm picks a uniform random key.
			String pokemon = (String)pokenames.keySet().toArray()[rdm];
			
			int x = randInt(-1000, 1000);
			int z = randInt(-1000, 1000);
			int y = 0;
			Boolean found = false;
			// Climb up from y = 0 until the first air block
			while(!(found)){
				Block block = Bukkit.getWorld("world").getBlockAt(x, y, z);
				if(block.getType() == Material.AIR) {
					// The block must become a skull before getState, or the cast to Skull fails;
					// update() then writes the owner back to the world.
					block.setType(Material.SKULL);
					block.setData((byte) 3);
					Skull skull = (Skull) block.getState();
					skull.setOwner(pokemon);
					skull.update();
					createHelix(x, y, z);
					found = true;
					// Only operators see the coordinates; everyone else gets the summary broadcast
					// below.
					for(Player online : Bukkit.getOnlinePlayers()) {
						if(online.isOp()) {
							online.sendMessage("§7[§4§lPokemon§6§lGO§7] §ePokemon gespawnt bei " + x + " " + y + " " + z);
						}
					}
				}else{
					y++;
				}
			}
		}
		// Sent after the loop, so a zero or negative amount places nothing but still announces
		// that number.
		Bukkit.broadcastMessage("§7[§4§lPokemon§6§lGO§7] §aEs sind " + amount + " Pokemon aufgetaucht!");
	}
	
	/**
	 * Both bounds are inclusive. For example, randInt(-1000, 1000) calls nextInt(2001), giving 0
	 * to 2000, and then shifts the result to -1000 to 1000.
	 */
	public int randInt(int min, int max) {
	    Random rand = new Random();
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}
	
	/**
	 * The three command checks are independent ifs. Only spawnpokemon checks operator status and
	 * needs exactly one integer argument.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("pokeinfo")) {
			sender.sendMessage("§6       Plugin Made by");
			sender.sendMessage("§6         ExampleAuthor ");
		}
		if(cmd.getName().equalsIgnoreCase("pokemongo")) {
			sender.sendMessage("§9[]-------------Pokemon-Go-------------[]");
			sender.sendMessage("§eDu musst möglich viele Pokemons einfangen.");
			sender.sendMessage("§7Commands");
			sender.sendMessage("§a/pokeinfo §5Zeigt Informationen an!");
			sender.sendMessage("§a/pokemongo §5 Zeigt Informationen über Das Plugin in an!");
			sender.sendMessage("§6         Plugin made by");
			sender.sendMessage("§6   ExampleAuthor");
			sender.sendMessage("§9[]------------------------------------[]");
		}
		if(cmd.getName().equalsIgnoreCase("spawnpokemon")) {
			if(sender.isOp()) {
				if(args.length == 1) {
					if(isInt(args[0])) {
						spawnSkulls(Integer.parseInt(args[0]));
						sender.sendMessage("§7[§4§lPokemon§6§lGO§7] §aErfolgreich Pokemon gespawnt!");
					}else{
						sender.sendMessage("§7[§4§lPokemon§6§lGO§7] §cDie Anzahl muss eine Zahl sein!");
					}
				}else{
					sender.sendMessage("§7[§4§lPokemon§6§lGO§7] §7/spawnpokemon (Anzahl)");
				}
			}else{
				sender.sendMessage("§7[§4§lPokemon§6§lGO§7] §cDu hast keine Berechtigung für diesen Befehl!");
			}
		}
		// Returning true for every command means Bukkit never prints a usage message.
		return true;
	}
	
	// Sends a rising spiral of firework particles above the given position to all players
	public void createHelix(int x1, int y1, int z1) {
		 
		 int radius = 2;
		 // The angle equals the height in radians, so one turn rises about 6.28 blocks. Stepping
		 // 0.05 up to 50 gives about 1000 points, roughly 8 turns, each sent as its own packet.
		 for(double y = 0; y <= 50; y+=0.05)
		 {
		     double x = radius * Math.cos(y);
		     double z = radius * Math.sin(y);

		     
		     PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.FIREWORKS_SPARK, true, (float) (x1+x), (float) (y1+y), (float) (z1+z), 0, 0, 0, 0, 1);

		     // Packets go straight through each online player's connection, so the particles are
		     // not tied to any world.
		     for (Player online : Bukkit.getOnlinePlayers()){
		         ((CraftPlayer)online).getHandle().playerConnection.sendPacket(packet);
		     }
		 }
		 
		
	}
	
	/**
	 * 320 ticks is 16 seconds at 20 ticks per second. The task runs on the main thread because
	 * spawnSkulls edits blocks, and the first run happens at once.
	 */
	public void spawnTimer() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
				spawnSkulls(3);
			}
		}, 0L, 320L);
	}
	
	/**
	 * Any parse failure counts as not an integer, including values beyond int range such as
	 * "3000000000".
	 */
	public boolean isInt(String s) {
		try {
			Integer.parseInt(s);
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

}
