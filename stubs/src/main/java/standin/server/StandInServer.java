package standin.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Stand-in of a game server: it is not a game (no growth, physics, redstone or rendering). It loads
 * the plug-ins in plugins/ and any stand-in addon named, keeps one world "world" of blocks and the
 * players who join, hands events to listeners and commands to executors, and shows on its output
 * what players and the console are given. The game version it claims is a setting.
 */
public class StandInServer implements Server, PluginManager {
    private final File pluginsFolder;
    private final String gameVersion;
    private final PrintStream out;
    private final StandInWorld world = new StandInWorld("world");
    private final JavaPluginLoader loader = new JavaPluginLoader(this);
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final Console console = new Console();
    private List<String> addons;

    public StandInServer(File folder, String gameVersion, PrintStream out) {
        this.pluginsFolder = new File(folder, "plugins");
        this.gameVersion = gameVersion;
        this.out = out;
    }

    /**
     * Switches the statistics library off, loads the named addons and every jar in plugins/, then
     * calls onLoad on each and after that enables each.
     */
    public void start(List<String> addons) throws IOException {
        Bukkit.setServer(this);
        File stats = new File(pluginsFolder, "bStats/config.yml");
        stats.getParentFile().mkdirs();
        Files.write(stats.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
        this.addons = addons;
        loadAll();
    }

    private void loadAll() {
        for (String addon : addons) {
            try (InputStream in = getClass().getResourceAsStream("/addons/" + addon + ".yml")) {
                if (in == null) throw new IllegalArgumentException("No stand-in addon named " + addon);
                add(loader.loadBuiltIn(new PluginDescriptionFile(in), pluginsFolder));
            } catch (Exception e) {
                report("Could not load addon " + addon, e);
            }
        }
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        Arrays.sort(jars == null ? new File[0] : jars);
        // Jars load in file-name order after the addons, and each is enabled in list order. Bukkit
        // instead orders plug-ins by the depend, softdepend and loadbefore lists of their
        // plugin.yml.
        for (File jar : jars == null ? new File[0] : jars) loadPlugin(jar);
        for (Plugin plugin : new ArrayList<>(plugins)) {
            show("[Server] Loading " + plugin.getDescription().getFullName());
            try {
                plugin.onLoad();
            } catch (Throwable e) {
                report("Error initializing " + plugin.getDescription().getFullName(), e);
            }
        }
        for (Plugin plugin : new ArrayList<>(plugins)) enablePlugin(plugin);
        show("[Server] Done");
    }

    /**
     * Called from an event handler too: events being handed out skip the disabled plug-ins, and
     * the reloaded ones get the next events.
     */
    @Override
    public void reload() {
        stop();
        synchronized (plugins) {
            plugins.clear();
        }
        handlers.clear();
        commands.clear();
        loadAll();
    }

    public void stop() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        Collections.reverse(reversed);
        reversed.forEach(this::disablePlugin);
    }

    public void show(String line) {
        out.println(line);
    }

    private void report(String what, Throwable e) {
        show("[Server] " + what);
        (e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(out);
    }

    static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    // ---- the steps of players and blocks --------------------------------------------------------

    public StandInPlayer join(String name, boolean op) {
        StandInPlayer player = new StandInPlayer(this, name, op, new Location(world, 0.5, 64, 0.5));
        synchronized (players) {
            players.put(player.getUniqueId(), player);
        }
        show("[Server] " + name + " joined" + (op ? " (op)" : ""));
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public StandInPlayer getPlayer(String name) {
        return (StandInPlayer) matchPlayer(name).stream().findFirst().orElse(null);
    }

    public Block setBlock(int x, int y, int z, Material type, int data) {
        Block block = world.getBlockAt(x, y, z);
        block.setType(type);
        block.setData((byte) data);
        return block;
    }

    /** The player steps up to the block and clicks it; stepped on and not cancelled, farmland turns to dirt. */
    public boolean interact(StandInPlayer player, Action action, Block block) {
        player.setLocation(new Location(world, block.getX() + 0.5, block.getY(), block.getZ() + 0.5));
        ItemStack hand = player.getItemInHand();
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, block,
                action == Action.PHYSICAL ? null : EquipmentSlot.HAND);
        callEvent(event);
        if (!event.isCancelled() && action == Action.PHYSICAL && block.getType() == Material.SOIL) block.setType(Material.DIRT);
        return showCancelled(event);
    }

    /** The player breaks the block; not cancelled, it becomes air. */
    public boolean breakBlock(StandInPlayer player, Block block) {
        player.setLocation(new Location(world, block.getX() + 0.5, block.getY(), block.getZ() + 0.5));
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        callEvent(event);
        if (!event.isCancelled()) block.setType(Material.AIR);
        return showCancelled(event);
    }

    /** The dispenser fires; not cancelled, one of its first item leaves. */
    public boolean dispense(Block block) {
        Inventory inventory = ((StandInBlock) block).getInventory();
        ItemStack item = inventory == null ? null : Arrays.stream(inventory.getContents()).filter(i -> i != null).findFirst().orElse(null);
        BlockDispenseEvent event = new BlockDispenseEvent(block);
        callEvent(event);
        if (!event.isCancelled() && item != null) item.setAmount(item.getAmount() - 1);
        if (item != null && item.getAmount() <= 0) inventory.remove(item);
        return showCancelled(event);
    }

    /** A click on a raw slot of the open view: the top inventory first, then the player's own. */
    public boolean clickSlot(StandInPlayer player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        int top = view.getTopInventory().getSize();
        ItemStack current = rawSlot < top ? view.getTopInventory().getItem(rawSlot) : view.getBottomInventory().getItem(rawSlot - top);
        InventoryClickEvent event = new InventoryClickEvent(view, current);
        callEvent(event);
        return showCancelled(event);
    }

    /** Not cancelled, every player sees the line. */
    public boolean chat(StandInPlayer player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
        callEvent(event);
        if (!event.isCancelled()) getOnlinePlayers().forEach(p -> p.sendMessage("<" + player.getName() + "> " + message));
        return showCancelled(event);
    }

    private boolean showCancelled(Cancellable event) {
        if (event.isCancelled()) show("[Server] " + ((Event) event).getEventName() + " cancelled");
        return event.isCancelled();
    }

    // ---- commands -------------------------------------------------------------------------------

    public PluginCommand getCommand(JavaPlugin plugin, String name) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == plugin ? command : null;
    }

    /** A command line without its slash, run as the sender; errors reach the sender as on a server. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // Bukkit also tests the command's permission before running it; no permission is checked
        // here.
        if (!command.getPlugin().isEnabled() || command.getExecutor() == null) {
            sender.sendMessage("Cannot execute command '" + words[0] + "' in plugin " + command.getPlugin().getDescription().getFullName() + " - plugin is disabled.");
            return true;
        }
        try {
            // The executor's result is returned as it is. Bukkit's dispatch returns true for any
            // known command, and when the executor gives false it sends the command's usage
            // message, which this stub never sends.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            report("Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getDescription().getFullName(), e);
            return false;
        }
    }

    /** Completions of the line's last word; a line ending in a space completes an empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getTabCompleter() == null || words.length < 2) return Collections.emptyList();
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    // ---- Server ---------------------------------------------------------------------------------

    @Override
    public String getVersion() {
        return "git-StandIn-1 (MC: " + gameVersion + ")";
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Console getConsoleSender() {
        return console;
    }

    @Override
    public World getWorld(String name) {
        if (name == null) throw new IllegalArgumentException("Name cannot be null");
        return name.equalsIgnoreCase(world.getName()) ? world : null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        synchronized (players) {
            OfflinePlayer known = players.get(id);
            return known != null ? known : new Offline(null, id);
        }
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getOnlinePlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        // A name that is not online always gets the offline-mode id here, whereas Bukkit in online
        // mode looks the name up.
        return online != null ? online : new Offline(name, offlineId(name));
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // Only online players are returned; Bukkit also lists every player with saved data.
        return getOnlinePlayers().toArray(new OfflinePlayer[0]);
    }

    @Override
    public List<Player> matchPlayer(String name) {
        List<Player> matches = new ArrayList<>();
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) return new ArrayList<>(List.of(player));
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())) matches.add(player);
        }
        return matches;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored and the size is not checked. Bukkit keeps the owner as the holder
        // and rejects a size that is not a multiple of 9.
        return new StandInInventory(size, title);
    }

    // ---- PluginManager --------------------------------------------------------------------------

    @Override
    public Plugin getPlugin(String name) {
        synchronized (plugins) {
            return plugins.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    private void loadPlugin(File file) {
        try {
            add(loader.loadPlugin(file));
        } catch (Exception e) {
            report("Could not load '" + file + "'", e);
        }
    }

    private void add(Plugin plugin) {
        synchronized (plugins) {
            plugins.add(plugin);
        }
        for (String name : plugin.getDescription().getCommandNames()) commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        show("[Server] Enabling " + plugin.getDescription().getFullName());
        try {
            loader.enablePlugin(plugin);
        } catch (Throwable e) {
            report("Error occurred while enabling " + plugin.getDescription().getFullName(), e);
            disablePlugin(plugin);
        }
    }

    /** Calls onDisable and drops the plug-in's listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        show("[Server] Disabling " + plugin.getDescription().getFullName());
        try {
            loader.disablePlugin(plugin);
        } catch (Throwable e) {
            report("Error occurred while disabling " + plugin.getDescription().getFullName(), e);
        }
        // Bukkit also cancels the plug-in's scheduled tasks and unregisters its services and
        // messaging channels; this stub drops only the listeners.
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /** Every @EventHandler method of the listener's class, private ones too. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Unlike Bukkit, which throws IllegalPluginAccessException for a plug-in that is not
        // enabled, this stub registers for any plug-in. Unfit handler methods are skipped silently
        // here, where Bukkit logs them.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            handlers.add(new Handler(plugin, listener, method, annotation.priority(), annotation.ignoreCancelled()));
        }
    }

    /** Handlers run by priority, then in the order they were registered; one that throws is reported. */
    @Override
    public void callEvent(Event event) {
        // The firing thread is not checked here, unlike Bukkit, which throws IllegalStateException
        // for a synchronous event fired off the main thread.
        List<Handler> ordered;
        synchronized (handlers) {
            ordered = new ArrayList<>(handlers);
        }
        ordered.sort(Comparator.comparing(handler -> handler.priority));
        for (Handler handler : ordered) {
            if (!handler.method.getParameterTypes()[0].isInstance(event) || !handler.plugin.isEnabled()) continue;
            if (handler.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                report("Could not pass event " + event.getEventName() + " to " + handler.plugin.getDescription().getFullName(), e);
            }
        }
    }

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Handler(Plugin plugin, Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
        }
    }

    /** A player the server knows of only by name or id. */
    private static final class Offline implements OfflinePlayer {
        private final String name;
        private final UUID id;

        Offline(String name, UUID id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }

        @Override
        public boolean isOp() {
            // This is always false here; Bukkit checks the server's op list.
            return false;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof OfflinePlayer && id.equals(((OfflinePlayer) obj).getUniqueId());
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /** The console: what it is sent is shown and kept. */
    public final class Console implements ConsoleCommandSender {
        public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            show("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    }
}
