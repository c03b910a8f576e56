// Stand-in for the Bukkit API's FileConfiguration: a flat YAML file with defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/** Reads the file, where it exists, over the defaults read from the stream. */
	public FileConfiguration(File file, InputStream defaults) {
		load(defaults, this.defaults);
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				load(in, values);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private static void load(InputStream in, Map<String, Object> into) {
		Map<String, Object> read = new Yaml().load(in);
		if (read != null) {
			into.putAll(read);
		}
	}

	private Object get(String path) {
		// Only top-level keys are found here, whereas Bukkit's configuration resolves dotted paths
		// through nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** Writes the file's values, and with copyDefaults the defaults it lacks. */
	public void save(File file) {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (options.copyDefaults()) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(saved, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
