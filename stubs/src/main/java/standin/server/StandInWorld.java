package standin.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;

/** The stand-in server's world: blocks by position, air where nothing was set. */
public class StandInWorld implements World {
    private final String name;
    private final Map<List<Integer>, StandInBlock> blocks = new HashMap<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Caches one Block per position; Bukkit builds one per call.
     */
    @Override
    public synchronized Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new StandInBlock(this, x, y, z));
    }
}
