/*
 * Checks the two ways IOUtilities reaches files: listing a resource folder on the classpath, both
 * from a directory and from a jar, and finding or creating a file in the .hearts folder under the
 * user's home. The jar test builds a jar holding only IOUtilities' class and some empty entries,
 * then loads that class through a class loader with no parent, so the resource folder can only
 * come from inside the jar and its URI has the jar scheme.
 */
package repositories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOUtilitiesTest {

	@Test
	void listsTheFilesOfAResourceFolderInADirectory() throws IOException {
		List<String> names = new ArrayList<>();
		// resAudio on the test classpath must hold exactly these six files.
		IOUtilities.executeForAllFilesInResourceFolder("resAudio", names::add);
		names.sort(null);
		assertEquals(List.of("cardChanges.wav", "click.wav", "gameBackground.wav", "introBackground.wav",
				"move.wav", "tableClear.wav"), names);
		// A folder that does not exist is reported as an IOException.
		assertThrows(IOException.class, () -> IOUtilities.executeForAllFilesInResourceFolder("noSuchFolder", names::add));
	}

	@Test
	void listsTheFilesOfAResourceFolderInAJar(@TempDir Path folder) throws Exception {
		Path jar = folder.resolve("app.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar));
				InputStream classFile = IOUtilities.class.getResourceAsStream("IOUtilities.class")) {
			out.putNextEntry(new JarEntry("repositories/IOUtilities.class"));
			classFile.transferTo(out);
			// The directory entries and the nested c.png are there to show that only regular files
			// lying directly in the folder are listed.
			for (String entry : new String[] {"resJar/", "resJar/a.png", "resJar/b.png", "resJar/inner/", "resJar/inner/c.png"}) {
				out.putNextEntry(new JarEntry(entry));
			}
		}
		try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, null)) {
			// The class loaded from the jar is not the one this test is compiled against and the
			// method is not public, so it is found and invoked by reflection.
			Method list = loader.loadClass("repositories.IOUtilities")
					.getDeclaredMethod("executeForAllFilesInResourceFolder", String.class, Consumer.class);
			list.setAccessible(true);
			List<String> names = new ArrayList<>();
			list.invoke(null, "resJar", (Consumer<String>) names::add);
			names.sort(null);
			assertEquals(List.of("a.png", "b.png"), names);
		}
	}

	@Test
	void createsItsFileInTheAppFolderOfTheHome() throws IOException {
		Path expected = Paths.get(System.getProperty("user.home"), ".hearts", "probe.dat");
		// Deleting first makes the call below create the file.
		Files.deleteIfExists(expected);
		File file = IOUtilities.getAndCreateFileInLocalAppFolder("probe.dat");
		assertEquals(expected.toFile().getAbsoluteFile(), file.getAbsoluteFile());
		assertTrue(file.isFile());
		// A second call finds the existing file and leaves its content as it is.
		Files.writeString(expected, "kept");
		assertEquals("kept", Files.readString(IOUtilities.getAndCreateFileInLocalAppFolder("probe.dat").toPath()));
		Files.delete(expected);
	}
}
