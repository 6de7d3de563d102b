// Stand-in, not the real server: a flat world, 20 ticks a second, console lines as in the README.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.*;
import org.bukkit.block.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements World, PluginManager, BukkitScheduler, CommandSender {
	public final Map<String, CraftBlock> blocks = new HashMap<>();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private final File folder;
	public JavaPlugin plugin;
	private Map<?, ?> commands;
	private long ticks;

	public CraftServer(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		server.load(new File(args[0]));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		}).start();
		for (String line = ""; !line.equals("stop"); ) {
			line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line == null) {
				line = "wait 1";
			}
			try {
				server.line(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		System.exit(0);
	}

	public void load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.configFile = new File(folder, "plugins/" + description.get("name") + "/config.yml");
		plugin.onEnable();
		report();
	}

	public void line(String line) {
		String[] w = line.split(" ");
		if (line.startsWith("/")) {
			command(this, line);
		} else if (w[0].equals("join")) {
			players.put(w[1], new CraftPlayer(w[1]));
			callEvent(new PlayerJoinEvent(players.get(w[1])));
		} else if (w[0].equals("op")) {
			players.get(w[1]).op = true;
		} else if (w[0].equals("look")) {
			System.out.println(block(w, 1));
		} else if (w[0].equals("wait")) {
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				for (Runnable task : new ArrayList<>(tasks)) {
					task.run();
				}
				ticks++;
				report();
			}
		} else if (w[0].equals("stop")) {
			plugin.onDisable();
		} else {
			player(players.get(w[0]), w, line.substring(w[0].length() + 1));
		}
		report();
	}

	private void player(CraftPlayer p, String[] w, String action) {
		ItemStack item = p.getInventory().getItem(p.held);
		if (action.startsWith("/")) {
			command(p, action);
		} else if (w[1].equals("slot")) {
			p.held = Integer.parseInt(w[2]);
		} else if (w[1].equals("left")) {
			PlayerInteractEvent event = new PlayerInteractEvent(p, Action.LEFT_CLICK_BLOCK, item, block(w, 2));
			callEvent(event);
			if (!event.isCancelled()) {
				event.getClickedBlock().setType(Material.AIR);
			}
		} else if (w[1].equals("right")) {
			callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, item, block(w, 2)));
		} else if (w[1].equals("air")) {
			callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, item, null));
		} else if (w[1].equals("place")) {
			CraftBlock block = block(w, 2);
			Material type = block.getType();
			String owner = block.owner;
			block.setType(Material.SKULL);
			block.owner = ((SkullMeta) item.getItemMeta()).getOwner();
			BlockPlaceEvent event = new BlockPlaceEvent(p, block);
			callEvent(event);
			if (event.isCancelled()) {
				block.setType(type);
				block.owner = owner;
			}
		} else if (w[1].equals("inv")) {
			p.sendMessage(p.getInventory().toString());
		} else if (w[1].equals("click")) {
			Inventory inventory = p.open != null ? p.open : p.getInventory();
			InventoryClickEvent event = new InventoryClickEvent(inventory);
			callEvent(event);
			if (event.isCancelled()) {
				p.sendMessage(action + " cancelled");
			} else {
				p.sendMessage(action + " takes out " + inventory.getItem(Integer.parseInt(w[2])).getType());
				inventory.setItem(Integer.parseInt(w[2]), null);
			}
		}
	}

	private CraftBlock block(String[] w, int i) {
		return getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	private void command(CommandSender sender, String text) {
		String[] w = text.substring(1).split(" ");
		if (commands.containsKey(w[0])) {
			if (!plugin.onCommand(sender, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length))) {
				sender.sendMessage("/" + w[0]);
			}
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	private void report() {
		for (CraftPlayer p : players.values()) {
			List<?> sent = p.getHandle().playerConnection.sent;
			if (!sent.isEmpty()) {
				p.sendMessage(sent.size() + " particle packets");
				sent.clear();
			}
		}
	}

	public CraftBlock getBlockAt(int x, int y, int z) {
		// A flat world made on first access, with stone below y 4 and air elsewhere, keyed by "x y
		// z"; a real world loads its terrain from chunks.
		return blocks.computeIfAbsent(x + " " + y + " " + z, at -> new CraftBlock(y < 4 ? Material.STONE : Material.AIR));
	}

	/**
	 * Ignores the plugin; Bukkit records it as the owner of the listener.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				// Calls each @EventHandler method whose first parameter fits the event, with no
				// priorities or ignoreCancelled, and rethrows a handler's failure. Bukkit sorts
				// handlers by priority and logs their exceptions.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e.getCause());
					}
				}
			}
		}
	}

	/**
	 * Tasks run only when a wait line advances ticks, and the id is just the list size; Bukkit's
	 * scheduler ticks on its own and assigns its own task ids.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		long[] next = {ticks + delay};
		tasks.add(() -> {
			if (ticks >= next[0]) {
				next[0] += period;
				task.run();
			}
		});
		return tasks.size();
	}

	public void sendMessage(String message) {
		System.out.println("[console] " + message);
	}

	public boolean isOp() {
		return true;
	}

	public static class CraftBlock implements Block {
		private Material type;
		private byte data;
		String owner;

		public CraftBlock(Material type) { this.type = type; }
		public Material getType() { return type; }
		public void setData(byte data) { this.data = data; }

		public void setType(Material type) {
			this.type = type;
			owner = null;
		}

		public BlockState getState() {
			if (type != Material.SKULL) {
				return () -> true;
			}
			return new Skull() {
				private String pending = owner;

				public boolean hasOwner() { return pending != null; }
				public String getOwner() { return pending; }
				public boolean setOwner(String name) { pending = name; return true; }

				public boolean update() {
					owner = pending;
					return true;
				}
			};
		}

		@Override
		public String toString() { return owner == null ? type.toString() : type + " " + owner; }
	}

	public static class CraftInventory implements PlayerInventory {
		private final ItemStack[] items;
		private final String name;

		public CraftInventory(int size, String name) {
			items = new ItemStack[size];
			this.name = name;
		}

		public void setItem(int index, ItemStack item) { items[index] = item; }
		public ItemStack getItem(int index) { return items[index]; }
		public String getName() { return name; }

		/**
		 * Each item takes the first empty slot with no stacking; Bukkit first merges items into
		 * matching stacks.
		 */
		public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < add.length; i++) {
				int slot = Arrays.asList(items).indexOf(null);
				if (slot < 0) {
					left.put(i, add[i]);
				} else {
					items[slot] = add[i];
				}
			}
			return left;
		}

		@Override
		public String toString() {
			String text = name + ":";
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null) {
					text += " [" + i + " " + items[i].getType() + " " + items[i].getItemMeta().getDisplayName() + "]";
				}
			}
			return text;
		}
	}

	public static class CraftMeta implements ItemMeta {
		private String name;
		private List<String> lore;

		public String getDisplayName() { return name; }
		public void setDisplayName(String name) { this.name = name; }
		public void setLore(List<String> lore) { this.lore = lore; }

		public static class Skull extends CraftMeta implements SkullMeta {
			private String owner;

			public String getOwner() { return owner; }
			public boolean setOwner(String owner) { this.owner = owner; return true; }
		}
	}
}
