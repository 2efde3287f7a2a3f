package me.zalsazo.cropclick.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CompletableFuture;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's check for a newer release of itself. The resource site's public API answers the
 * newest released version of the resource, which is compared with the plugin's own version. The
 * system property cropclick.update-site points the check and the download at another site.
 */
public class CropVersionAPI {

    /**
     * Versions such as 2.4.10: the numbers between the dots are compared from the left.
     */
    public static final VersionScheme VERSION_SCHEME_DECIMAL = (first, second) -> {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int a = i < firstParts.length ? number(firstParts[i]) : 0;
            int b = i < secondParts.length ? number(secondParts[i]) : 0;
            if (a != b) return a > b ? first : second;
        }
        return null;
    };

    private static CropVersionAPI instance;

    final JavaPlugin plugin;
    final int resourceId;
    final VersionScheme scheme;
    UpdateResult lastResult;

    private CropVersionAPI(JavaPlugin plugin, int resourceId, VersionScheme scheme) {
        this.plugin = plugin;
        this.resourceId = resourceId;
        this.scheme = scheme;
    }

    public static CropVersionAPI init(JavaPlugin plugin, int resourceId, VersionScheme scheme) {
        instance = new CropVersionAPI(plugin, resourceId, scheme);
        return instance;
    }

    public static CropVersionAPI get() {
        return instance;
    }

    public UpdateResult getLastResult() {
        return lastResult;
    }

    /**
     * Asks the site for the newest version. Newer there is NEW_UPDATE, the same is UP_TO_DATE,
     * older there is UNRELEASED_VERSION, and no answer is COULD_NOT_CONNECT.
     */
    public CompletableFuture<UpdateResult> requestUpdateCheck() {
        return CompletableFuture.supplyAsync(() -> {
            String current = plugin.getDescription().getVersion();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    open(site("https://api.spigotmc.org") + "/legacy/update.php?resource=" + resourceId), StandardCharsets.UTF_8))) {
                String latest = reader.readLine().trim();
                String newer = scheme.compareVersions(current, latest);
                if (newer == null) lastResult = new UpdateResult(UpdateReason.UP_TO_DATE, latest);
                else if (newer.equals(latest)) lastResult = new UpdateResult(UpdateReason.NEW_UPDATE, latest);
                else lastResult = new UpdateResult(UpdateReason.UNRELEASED_VERSION, latest);
            } catch (IOException | RuntimeException e) {
                lastResult = new UpdateResult(UpdateReason.COULD_NOT_CONNECT, current);
            }
            return lastResult;
        });
    }

    /**
     * Writes the newest release's jar over the given file. The old file is replaced, not written
     * into, so a server still reading it is not disturbed.
     */
    public void downloadUpdate(File jar) throws IOException {
        File download = new File(jar.getPath() + ".download");
        try (InputStream in = open(site("https://api.spiget.org") + "/v2/resources/" + resourceId + "/download")) {
            Files.copy(in, download.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(download.toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static String site(String realSite) {
        return System.getProperty("cropclick.update-site", realSite);
    }

    private static InputStream open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestProperty("User-Agent", "CropClick");
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(address + " answered " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Picks the newer of two versions, or null when neither is newer.
     */
    public interface VersionScheme {
        String compareVersions(String first, String second);
    }

    public enum UpdateReason {
        NEW_UPDATE, UP_TO_DATE, UNRELEASED_VERSION, COULD_NOT_CONNECT, UNKNOWN_ERROR
    }

    public static class UpdateResult {

        final UpdateReason reason;
        final String newestVersion;

        UpdateResult(UpdateReason reason, String newestVersion) {
            this.reason = reason;
            this.newestVersion = newestVersion;
        }

        public UpdateReason getReason() {
            return reason;
        }

        /**
         * The same check, answered as if the site could not be reached.
         */
        public UpdateResult getCouldNotConnect() {
            return new UpdateResult(UpdateReason.COULD_NOT_CONNECT, newestVersion);
        }
    }
}
