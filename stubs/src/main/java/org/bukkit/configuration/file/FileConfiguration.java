package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for a YAML configuration file, read by dotted paths such as "Messages.prefix". */
public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(File file) {
        try (FileReader reader = new FileReader(file)) {
            root = new Yaml().load(reader);
        } catch (IOException e) {
            // A missing file throws here, whereas YamlConfiguration.loadConfiguration logs the
            // error and gives an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) list.add(String.valueOf(item));
        }
        return list;
    }
}
