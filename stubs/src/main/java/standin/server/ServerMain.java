package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import standin.update.UpdateSite;

/**
 * Starts the stand-in server and reads steps from standard input, one a line, printing what each
 * causes. See the README for the options and the steps.
 */
public final class ServerMain {

    private ServerMain() {
    }

    public static void main(String[] args) throws Exception {
        // With one core to spare the common pool has one thread, and CompletableFuture then runs each
        // task on a thread of its own, which awaitQuiescence below would not wait for.
        System.setProperty("java.util.concurrent.ForkJoinPool.common.parallelism", "2");
        String version = "1.16.5";
        File folder = new File("run");
        File updateFiles = null;
        List<String> addons = new ArrayList<>();
        List<File> jars = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--mc": version = args[++i]; break;
                case "--dir": folder = new File(args[++i]); break;
                case "--addon": addons.add(args[++i]); break;
                case "--update-site": updateFiles = new File(args[++i]); break;
                default: jars.add(new File(args[i]));
            }
        }
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        for (File jar : jars) Files.copy(jar.toPath(), new File(plugins, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The plug-in's update check always goes to the stand-in resource site on this machine.
        UpdateSite site = new UpdateSite(updateFiles != null ? updateFiles : new File(folder, "update-site"));
        System.setProperty("cropclick.update-site", site.getAddress());

        StandInServer server = new StandInServer(folder, version, System.out);
        server.start(addons);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // A step that throws a RuntimeException, such as a bad number or an unknown material name,
        // is printed and the run goes on to the next line.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                step(server, line.trim().split(" +"), line);
            } catch (RuntimeException e) {
                System.out.println("[Server] bad step: " + e);
            }
            // Some sounds are played from another thread; they are shown before the next step.
            ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
        }
        server.stop();
        site.stop();
    }

    private static void step(StandInServer server, String[] w, String raw) {
        String rest = w.length > 2 ? String.join(" ", Arrays.copyOfRange(w, 2, w.length)) : "";
        switch (w[0]) {
            case "join": {
                StandInPlayer player = server.join(w[1], Arrays.asList(w).contains("op"));
                for (int i = 2; i < w.length; i++) {
                    if (w[i].equals("perm")) {
                        String[] node = w[++i].split("=");
                        player.setPermission(node[0], node.length < 2 || Boolean.parseBoolean(node[1]));
                    }
                }
                break;
            }
            case "cmd":
                server.dispatchCommand(sender(server, w[1]), rest);
                break;
            case "tab":
                // The text to complete is cut from the raw line after the sender's name, so
                // trailing spaces survive, unlike rest, which is built from the trimmed words.
                server.show(String.valueOf(server.tabComplete(sender(server, w[1]), raw.stripLeading().split(" +", 3)[2])));
                break;
            case "block":
                server.setBlock(i(w[1]), i(w[2]), i(w[3]), Material.valueOf(w[4].toUpperCase(Locale.ROOT)), w.length > 5 ? i(w[5]) : 0);
                break;
            case "hand": {
                ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)), w.length > 3 ? i(w[3]) : 1);
                if (w.length > 4) {
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(line(w, 4));
                    item.setItemMeta(meta);
                }
                server.getPlayer(w[1]).getInventory().setItemInHand(item);
                break;
            }
            case "click":
                server.interact(server.getPlayer(w[1]), w[2].equals("physical") ? Action.PHYSICAL
                        : w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(server, w, 3));
                break;
            case "break":
                server.breakBlock(server.getPlayer(w[1]), block(server, w, 2));
                break;
            case "dispense":
                server.dispense(block(server, w, 1));
                break;
            case "slot":
                server.clickSlot(server.getPlayer(w[1]), i(w[2]));
                break;
            case "chat":
                server.chat(server.getPlayer(w[1]), rest);
                break;
            case "inv":
                server.show(((StandInInventory) server.getPlayer(w[1]).getInventory()).describe());
                break;
            case "view":
                server.show(((StandInInventory) server.getPlayer(w[1]).getOpenInventory().getTopInventory()).describe());
                break;
            case "show": {
                StandInBlock block = (StandInBlock) block(server, w, 1);
                server.show(block + (block.getInventory() == null ? "" : " holding " + ((StandInInventory) block.getInventory()).describe()));
                break;
            }
            default:
                server.show("[Server] unknown step " + w[0]);
        }
    }

    private static CommandSender sender(StandInServer server, String name) {
        return name.equals("console") ? server.getConsoleSender() : server.getPlayer(name);
    }

    private static org.bukkit.block.Block block(StandInServer server, String[] w, int at) {
        return server.getWorld("world").getBlockAt(i(w[at]), i(w[at + 1]), i(w[at + 2]));
    }

    private static String line(String[] w, int from) {
        return String.join(" ", Arrays.copyOfRange(w, from, w.length));
    }

    private static int i(String value) {
        return Integer.parseInt(value);
    }
}
