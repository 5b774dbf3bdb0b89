// Stand-in of the Bukkit API: a YAML file of nested settings, read and written with SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class Configuration {
    private final File file;
    private final Yaml yaml;
    private Map<String, Object> root = new LinkedHashMap<String, Object>();

    public Configuration(File file) {
        this.file = file;
        DumperOptions opts = new DumperOptions();
        opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(new SafeConstructor(), new Representer(opts), opts);
    }

    /** Reads the file; an empty or missing file gives no keys. */
    @SuppressWarnings("unchecked")
    public void load() {
        root = new LinkedHashMap<String, Object>();
        if (!file.exists()) {
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object doc = yaml.load(in);
            if (doc instanceof Map) {
                root = (Map<String, Object>) doc;
            }
        } catch (IOException ex) {
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Writes the whole tree back as block-style YAML. */
    public void save() {
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            yaml.dump(root, out);
        } catch (IOException ex) {
            Logger.getLogger(Configuration.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** Walks a dotted path such as "a.b.c" through the nested maps; null where it is missing. */
    public Object getProperty(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Sets the value at a dotted path, making the maps on the way. */
    @SuppressWarnings("unchecked")
    public void setProperty(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        node.put(keys[keys.length - 1], value);
    }

    /** The boolean at the path, or the default where the key is missing or not a boolean. */
    public boolean getBoolean(String path, boolean def) {
        Object value = getProperty(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
