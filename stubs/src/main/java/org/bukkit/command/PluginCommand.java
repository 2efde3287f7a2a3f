package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** Stand-in of the server API: a command that a plug-in declares in its plugin.yml. */
public class PluginCommand extends Command {
    private final Plugin owner;
    /**
     * Null until set here; Bukkit starts it as the owning plug-in.
     */
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
