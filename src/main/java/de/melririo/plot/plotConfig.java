package de.melririo.plot;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A named config, kept as the plain text file <plugin path>/<name>.properties, one "key=value" a
 * line, that the server admin edits. Values are strings.
 */
public class plotConfig {

    private final Properties values;

    /**
     * Reads the file if it exists. Every default key that it lacks is appended with its default
     * value, so the first start writes all defaults and the admin's own lines stay as they are.
     * @param name Name des Configs, zB. "System"
     * @param defaults Paare aus Schlüssel und Standardwert
     * @param plugin Plugin, dessen Ordner die Datei hält
     * @param debug Above 0 the values read are printed
     */
    public plotConfig(String name, String[][] defaults, Plot plugin, int debug) {
        values = new Properties();
        File file = new File(plugin.getPath(), name + ".properties");
        file.getAbsoluteFile().getParentFile().mkdirs();
        try {
            if (file.exists()) {
                try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                    values.load(reader);
                }
            }
            try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                for (String[] entry : defaults) {
                    if (!values.containsKey(entry[0])) {
                        values.setProperty(entry[0], entry[1]);
                        writer.write(entry[0] + "=" + entry[1] + System.lineSeparator());
                    }
                }
            }
        } catch (IOException ex) {
            System.err.println("[Plot-ERR (Config)] " + file + ": " + ex);
        }
        if (debug > 0) {
            System.out.println("[Plot] Config " + name + ": " + values);
        }
    }

    /**
     * @param key Schlüssel
     * @return the stored text, or null for a key that is neither in the file nor a default
     */
    public String getValue(String key) {
        return values.getProperty(key);
    }

}
