package galberio.configuration;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * Test helper: points Configuration at a copy of config/ whose configuration.prop ends with the
 * given "key=value" lines, so that later keys win, and loads it. Programs that call Create again
 * read the same copy.
 */
public class TestConfig {

	public static final String ORIGINAL = System.getProperty("user.dir") + "/config";

	public static void use(File dir, String... lines) throws IOException {
		Path from = new File(ORIGINAL).toPath();
		try (Stream s = Files.walk(from)) {
			for (Iterator it = s.iterator(); it.hasNext();) {
				Path p = (Path) it.next();
				Path to = dir.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		FileWriter w = new FileWriter(new File(dir, Configuration.FileName), true);
		for (int i = 0; i < lines.length; i++)
			w.write("\n" + lines[i] + "\n");
		w.close();
		Configuration.Path = dir.getPath();
		Configuration.Create();
	}

	public static void reset() {
		Configuration.Path = ORIGINAL;
		Configuration.Create();
	}

	/**
	 * Runs a program as a user does, from the working folder, on a platform whose default charset
	 * is not UTF-8; gives its exit status.
	 */
	public static int runOnLatin1(String... mainAndArgs) throws Exception {
		List command = new ArrayList(Arrays.asList("java", "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(mainAndArgs));
		return new ProcessBuilder(command).inheritIO().start().waitFor();
	}

	public static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
