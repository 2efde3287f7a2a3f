/*
 * Holds the plugin's player-facing text as enum constants, grouped as version and update notices,
 * command replies, help entries, event messages, GUI texts and addon lore. Messages with blanks
 * carry the tokens {[1]} to {[4]}, and the getMessage overloads fill them in argument order by
 * plain string replacement of String.valueOf each value. Only the SYSTEM messages start with the
 * shared prefix. COMMANDS, EVENTS and GUIS texts begin with a color code, and HELP texts carry
 * none. Lore is stored as a list with one element per line.
 */
package me.zalsazo.cropclick.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;

public class CropLanguageAPI {

    /**
     * Renders a green name inside white brackets and then switches to gray, so a SYSTEM message
     * continues in gray.
     */
    static final String prefix = "[" + ChatColor.GREEN + "CropClick" + ChatColor.WHITE + "] " + ChatColor.GRAY;
    /**
     * Placeholder tokens, replaced with String.replace, so every occurrence of a token in one
     * message receives the same value. A token that has no matching argument stays in the output
     * as the literal text.
     */
    static final String rep1 = "{[1]}";
    static final String rep2 = "{[2]}";
    static final String rep3 = "{[3]}";
    static final String rep4 = "{[4]}";

    /**
     * Fixed notices about version support and update checks; none holds a placeholder, so only the
     * plain getter exists.
     */
    public enum SYSTEM {

        MINECRAFT_VERSION_NOT_SUPPORTED(prefix + "This plugin only supports the minecraft versions 1.7 and above."),
        CHECKING_FOR_UPDATE(prefix + "Checking for new updates..."),
        COULD_NOT_CONNECT(prefix + "Cloud not connect with Spigot."),
        NO_NEW_UPDATE(prefix + "No new update was found."),
        NEW_UPDATE(prefix + "A new update was found, download it from https://www.spigotmc.org/resources/cropclick.69480/");

        final String message;

        SYSTEM(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Replies to command outcomes; some take one or two values through rep1 and rep2.
     */
    public enum COMMANDS {

        UNLINKED_DISPENSER(ChatColor.GRAY + "You have successfully unlinked the dispenser."),
        LINKED_DISPENSER(ChatColor.GRAY + "You have successfully linked the dispenser."),
        LINK_DOES_NOT_EXIST(ChatColor.GRAY + "You can't remove this dispenser because it doesn't exist."),
        /**
         * For example, getMessage("chest", 3) yields gray "You have removed the chest with the id:
         * ", then a yellow 3 and a gray period.
         */
        REMOVE_SUCCESS(ChatColor.GRAY + "You have removed the " + rep1 + " with the id: " + ChatColor.YELLOW + rep2 + ChatColor.GRAY + "."),
        REMOVE_FAILED(ChatColor.GRAY + "The " + ChatColor.YELLOW + rep1 + ChatColor.GRAY + " can't be removed because it doesn't exist."),
        LINKED_TYPE_DOES_NOT_EXIST(ChatColor.GRAY + "The " + ChatColor.YELLOW + rep1 + ChatColor.GRAY + " doesn't exist."),
        SUBCOMMAND_NOT_FOUND(ChatColor.GRAY + "This subcommand doesn't exist, please type /crop help for help."),
        RELOAD(ChatColor.GRAY + "You have just reloaded the plugin."),
        RESET_SUCCESS(ChatColor.GRAY + "You have reset the plugin to its default settings."),
        RESET_FAILED(ChatColor.GRAY + "The reset attempt has failed, please try again."),
        /**
         * The tokens appear in reverse order, but replacement goes by token, not by position:
         * getMessage("wheat", 3) still puts 3 after "drop value to" and wheat at the end.
         */
        SET_SUCCESS(ChatColor.GRAY + "You have now changed the drop value to " + ChatColor.YELLOW + rep2 + ChatColor.GRAY + " for the crop " + ChatColor.YELLOW + rep1),
        SET_MISSING(ChatColor.RED + "The new value must be either zero or above."),
        SET_NEEDS_TO_BE(ChatColor.GRAY + "The crop needs to be supported and the value must be zero or above."),
        /**
         * A GRAY code follows rep1, so any color carried by the inserted word lasts only up to
         * that point.
         */
        TOGGLE_YOURSELF(ChatColor.GRAY + "You have " + rep1 + ChatColor.GRAY + " the plugin for yourself."),
        TOGGLE_OTHER(ChatColor.GRAY + "You have " + rep1 + ChatColor.GRAY + " the plugin for the player " + rep2 + "."),
        TOGGLE_PLUGIN_SUCCESS(ChatColor.GRAY + "You have " + ChatColor.YELLOW + rep1 + ChatColor.GRAY + " the plugin CropClick."),
        TOGGLE_PLUGIN_FAILED(ChatColor.GRAY + "Cropclick are already " + ChatColor.YELLOW + rep1 + ChatColor.GRAY + ".");

        final String message;

        COMMANDS(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Replaces rep1 only; a rep2 in the message stays as the literal token.
         */
        public String getMessage(Object value1) {
            return message.replace(rep1, String.valueOf(value1));
        }

        /**
         * Replacement is chained with rep1 first, so if value1 itself contains the text {[2]}, the
         * second step replaces that too.
         */
        public String getMessage(Object value1, Object value2) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2));
        }

        public String getMessage(Object value1, Object value2, Object value3) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2)).replace(rep3, String.valueOf(value3));
        }

        public String getMessage(Object value1, Object value2, Object value3, Object value4) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2)).replace(rep3, String.valueOf(value3)).replace(rep4, String.valueOf(value4));
        }

    }

    /**
     * Plain one-line descriptions of subcommands, with no color codes or placeholders.
     */
    public enum HELP {

        ACTIVATE("Enables the plugin."),
        DEACTIVATE("Disables the plugin."),
        GUI("Opens the gui."),
        LINK("Used to create AutoFarm stations."),
        UNLINK("Used to remove AutoFarm stations."),
        REMOVE("Used to remove a linked chest/crop/dispenser from the config."),
        RESET("Resets all of the settings to default."),
        RELOAD("Reloads the plugin."),
        SET("Used to change a drop value of a crop."),
        SELECTOR("Gives you a wand that you can use to select chests, dispensers and crops."),
        TOGGLE("Used to enable/disable the plugin for a player."),
        LINKER("Gives you a wand that you can use to link chests, dispensers and crops."),
        HELP("Shows you a list of all the commands.");

        final String message;

        HELP(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Messages sent during wand, inventory and update interactions, filled the same way as
     * COMMANDS.
     */
    public enum EVENTS {

        INVENTORY_FILLED(ChatColor.GRAY + "You need more space in your inventory, to farm this crop."),
        CLICK_SELECTOR(ChatColor.GRAY + "Use this tool by punching a chest, dispenser and or a crop to select them and add them to the config."),
        CLICK_LINKER(ChatColor.GRAY + "Use this tool by punching a chest, dispenser and or a crop to link them together."),
        /**
         * Only a gray code followed by rep1, so getMessage(text) returns the caller's text in
         * gray.
         */
        CLICK_DEFAULT(ChatColor.GRAY + rep1),
        UNLINKED(ChatColor.GRAY + "You have just removed the " + rep1 + " with the id: " + ChatColor.YELLOW + rep2 + ChatColor.GRAY + "."),
        SELECTED(ChatColor.GRAY + "You have just selected the " + rep1 + " with the id: " + ChatColor.YELLOW + rep2 + ChatColor.GRAY + "."),
        USE_SELECTOR(ChatColor.GRAY + "You need to select it with the selector wand before you can use the linker wand."),
        SELECTOR_ADDED(ChatColor.GRAY + "You have added a " + rep1 + " with the id: " + ChatColor.YELLOW + rep2),
        ON_UPDATE(ChatColor.GRAY + "CropClick is now updating."),
        UPDATE_SUCCESSFUL(ChatColor.GRAY + "CropClick has now been updated and reloaded."),
        UPDATE_FAILED(ChatColor.GRAY + "CropClick jar replacement, encountered a error please reload the server to make the plugin work again."),
        NO_NEW_UPDATE(ChatColor.GRAY + "No new update was found.");

        final String message;

        EVENTS(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String getMessage(Object value1) {
            return message.replace(rep1, String.valueOf(value1));
        }

        public String getMessage(Object value1, Object value2) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2));
        }

        public String getMessage(Object value1, Object value2, Object value3) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2)).replace(rep3, String.valueOf(value3));
        }

        public String getMessage(Object value1, Object value2, Object value3, Object value4) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2)).replace(rep3, String.valueOf(value3)).replace(rep4, String.valueOf(value4));
        }

    }

    /**
     * Mixes two kinds of constant: lore lists built by the List constructor and chat messages
     * built by the String constructor. Each constant sets just one of message and listed, so the
     * other stays null. getListedMessage on CANCELED returns null, getMessage() on SETTINGS
     * returns null, and getMessage(value) on SETTINGS throws a NullPointerException.
     */
    public enum GUIS {

        INTERACT(Arrays.asList(ChatColor.GRAY + "This setting menu will allow you to", ChatColor.GRAY + "change what CropClick interacts", ChatColor.GRAY + "with.")),
        PARTICLE(Arrays.asList(ChatColor.GRAY + "This setting menu will let you change", ChatColor.GRAY + "what particle will appear when you", ChatColor.GRAY + "click a crop.")),
        SOUND(Arrays.asList(ChatColor.GRAY + "This setting menu will let you change", ChatColor.GRAY + "what sound you will hear when you", ChatColor.GRAY + "click a crop.")),
        PERMISSION(Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY + "enable/disabled permissions.")),
        TOGGLE(Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY + "enable/disabled the plugin for", ChatColor.GRAY + "players.")),
        NAME(Arrays.asList(ChatColor.GRAY + "This setting menu will let you", ChatColor.GRAY + "change the names of the crops", ChatColor.GRAY + "drops.")),
        /**
         * singletonList gives an immutable one-line lore, while the Arrays.asList lists above are
         * fixed-size but allow set.
         */
        SETTINGS(Collections.singletonList(ChatColor.GRAY + "Here you'll find more settings.")),
        ADDON_SETTINGS(Arrays.asList(ChatColor.GRAY + "Here you'll find settings", ChatColor.GRAY + "to enable/disable addons.")),
        /**
         * From here down the constants are chat messages read with getMessage; the ones above are
         * lore read with getListedMessage.
         */
        PARTICLE_MUST_UPDATE(ChatColor.GRAY + "You will have to upgrade your server version to use Particles."),
        TYPE_CANCEL(ChatColor.GRAY + "Type the name in the chat if you wanna change it or type " + ChatColor.RED + "cancel" + ChatColor.GRAY + " to cancel the name change."),
        CANCELED(ChatColor.GRAY + "You have canceled the name change."),
        /**
         * The GRAY after rep1 resets the color after the old name, and the new name in rep2 comes
         * last with no reset after it.
         */
        CHANGED_NAME(ChatColor.GRAY + "You have changed the name from " + rep1 + ChatColor.GRAY + " of the drop to " + rep2);

        /**
         * Left non-final because a final field would have to be assigned in both constructors, and
         * each constructor assigns only one.
         */
        String message;
        List<String> listed;

        GUIS(String message) {
            this.message = message;
        }

        GUIS(List<String> listed) {
            this.listed = listed;
        }

        /**
         * Returns the stored list itself, so any change a caller makes through set shows up in the
         * shared enum constant.
         */
        public List<String> getListedMessage() {
            return listed;
        }

        public String getMessage() {
            return message;
        }

        public String getMessage(Object value1) {
            return message.replace(rep1, String.valueOf(value1));
        }

        public String getMessage(Object value1, Object value2) {
            return message.replace(rep1, String.valueOf(value1)).replace(rep2, String.valueOf(value2));
        }

    }

    /**
     * Lore lists only, one constant per integration; unlike GUIS, every constant here has a
     * non-null list.
     */
    public enum ADDON {

        MCMMO(Arrays.asList(ChatColor.GRAY + "This setting menu will let you change", ChatColor.GRAY + "the amount of mcMMO xp you'll get", ChatColor.GRAY + "from clicking a crop.")),
        JOBS_REBORN(Arrays.asList(ChatColor.GRAY + "This setting menu will let you change", ChatColor.GRAY + "how much XP, Money and Points you'll", ChatColor.GRAY + "receive from JobsReborn by clicking", ChatColor.GRAY + "a crop.")),
        WORLD_GUARD(Arrays.asList(ChatColor.GRAY + "Click this to read more about,", ChatColor.GRAY + "how WorldGuard is supported.")),
        TOWNY(Arrays.asList(ChatColor.GRAY + "Click this to read more about,", ChatColor.GRAY + "how Towny is supported.")),
        RESIDENCE(Arrays.asList(ChatColor.GRAY + "Click this to read more about,", ChatColor.GRAY + "how Residence is supported."));

        final List<String> listed;

        ADDON(List<String> listed) {
            this.listed = listed;
        }

        public List<String> getListedMessage() {
            return listed;
        }

    }

}
