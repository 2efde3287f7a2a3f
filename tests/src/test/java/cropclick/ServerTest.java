package cropclick;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInServer;
import standin.update.UpdateSite;

/**
 * Starts the stand-in server in a folder of its own, with the plug-in's jar in plugins/ and the
 * update check pointed at a stand-in resource site on loopback.
 */
abstract class ServerTest {

    @TempDir
    Path folder;
    StandInServer server;
    UpdateSite site;

    StandInServer start(String gameVersion, String... addons) throws IOException {
        File plugins = folder.resolve("plugins").toFile();
        plugins.mkdirs();
        Files.copy(Path.of(System.getProperty("plugin.jar")), plugins.toPath().resolve("CropClick.jar"), StandardCopyOption.REPLACE_EXISTING);
        site = new UpdateSite(folder.resolve("site").toFile());
        System.setProperty("cropclick.update-site", site.getAddress());
        server = new StandInServer(folder.toFile(), gameVersion, System.out);
        server.start(List.of(addons));
        return server;
    }

    @AfterEach
    void stop() {
        if (server != null) server.stop();
        if (site != null) site.stop();
    }

    /** A file of the plug-in's data folder, as it is on disk now. */
    YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(folder.resolve("plugins/CropClick/" + name).toFile());
    }

    /** Waits up to five seconds for what arrives from another thread, such as a sound. */
    static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 100 && !arrived.getAsBoolean(); i++) Thread.sleep(50);
    }
}
