package dev.dorvario.respackopts.filters;

import dev.dorvario.respackopts.model.GC_PackMeta;
import dev.dorvario.respackopts.model.PackMeta;
import dev.dorvario.serialize.json.JsonTransport;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads each pack's respackopts.json on every reload and holds the valid ones by id.
 */
public class ValidationLayer {
    public static final Identifier RELOAD_IDENTIFIER = Identifier.fromNamespaceAndPath("respackopts", "validation");
    private static final Logger LOGGER = LoggerFactory.getLogger("respackopts");
    private static final JsonTransport TRANSPORT = new JsonTransport(true, false);
    /**
     * The map is replaced whole and never changed in place. With volatile, readers see either the
     * previous reload's map or the new one.
     */
    private static volatile Map<String, PackMeta> packs = Map.of();

    /**
     * The packs that passed the last reload, by id.
     */
    public static Map<String, PackMeta> getPacks() {
        return packs;
    }

    public static class ReloadListener implements ResourceManagerReloadListener {
        @Override
        public void onResourceManagerReload(ResourceManager manager) {
            // When two packs declare the same id, the later one's entry replaces the earlier one.
            Map<String, PackMeta> valid = new LinkedHashMap<>();
            for (PackResources pack : manager.listPacks().toList()) {
                try (InputStream in = pack.getRootResource("respackopts.json")) {
                    // A pack without the file is not one of ours
                    if (in == null) continue;
                    PackMeta meta = GC_PackMeta.deserialize(new InputStreamReader(in, StandardCharsets.UTF_8), TRANSPORT);
                    // Packs lacking an id or conf are logged as malformed and left out.
                    if (meta == null || meta.id == null || meta.conf == null)
                        throw new IllegalArgumentException("it lacks id or conf");
                    // A pack held already keeps its held object, and with it the values chosen for it
                    valid.put(meta.id, packs.getOrDefault(meta.id, meta));
                } catch (Exception e) {
                    // GC_PackMeta rejects an unknown capability with a bare NullPointerException
                    String reason = e instanceof NullPointerException ? "unknown capability" : e.getMessage();
                    LOGGER.error("Malformed respackopts.json in pack {}: {}", pack.packId(), reason);
                }
            }
            // Stores an unmodifiable copy. Packs that failed or no longer exist drop out.
            packs = Map.copyOf(valid);
        }
    }
}
