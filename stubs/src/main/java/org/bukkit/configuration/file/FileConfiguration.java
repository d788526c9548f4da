// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    final File file;
    Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(File file) {
        this.file = file;
        if (file.exists()) try (Reader r = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> m = new Yaml().load(r);
            if (m != null) root = m;
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    Object get(String path) {
        Object o = root;
        for (String k : path.split("\\.")) o = o instanceof Map ? ((Map<String, Object>) o).get(k) : null;
        return o;
    }

    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    /**
     * Only an Integer counts here, while Bukkit also converts other numbers.
     */
    public int getInt(String path) { return get(path) instanceof Integer i ? i : 0; }

    public String getString(String path, String def) { return get(path) instanceof String s ? s : def; }

    /**
     * A null value is stored here, while Bukkit removes the key.
     */
    public void set(String path, Object value) {
        String[] k = path.split("\\.");
        Map<String, Object> m = root;
        for (int i = 0; i < k.length - 1; i++) m = (Map<String, Object>) m.computeIfAbsent(k[i], x -> new LinkedHashMap<>());
        m.put(k[k.length - 1], value);
    }

    public void save() {
        try (Writer w = Files.newBufferedWriter(file.toPath())) { new Yaml().dump(root, w); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
