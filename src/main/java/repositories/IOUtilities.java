package repositories;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * File access shared by the repositories: resource folders on the classpath and the program's own
 * folder in the user's home.
 */
class IOUtilities {
	
	private static final String LOCAL_APP_FOLDER = ".hearts";
	
	private IOUtilities() {}
	
	/**
	 * Calls the action with the name of each file directly in the classpath folder, whether the
	 * classes run from a directory or from a jar.
	 */
	static void executeForAllFilesInResourceFolder(String folderName, Consumer<String> action) throws IOException {
		URL url = IOUtilities.class.getResource("/" + folderName);
		if (url == null) {
			throw new IOException("Couldn't find the resource folder " + folderName);
		}
		try {
			URI uri = url.toURI();
			if ("jar".equals(uri.getScheme())) {
				try (FileSystem jar = FileSystems.newFileSystem(uri, Collections.emptyMap())) {
					executeForAllFilesInFolder(jar.getPath("/" + folderName), action);
				}
			} else {
				executeForAllFilesInFolder(Paths.get(uri), action);
			}
		} catch (URISyntaxException e) {
			throw new IOException("Couldn't read the resource folder " + folderName, e);
		}
	}
	
	private static void executeForAllFilesInFolder(Path folder, Consumer<String> action) throws IOException {
		try (Stream<Path> files = Files.list(folder)) {
			files.filter(Files::isRegularFile).forEach(file -> action.accept(file.getFileName().toString()));
		}
	}
	
	/**
	 * The file of that name in the program's folder under the user's home; the folder and an
	 * empty file are created when missing.
	 */
	static File getAndCreateFileInLocalAppFolder(String fileName) throws IOException {
		Path folder = Files.createDirectories(Paths.get(System.getProperty("user.home"), LOCAL_APP_FOLDER));
		Path file = folder.resolve(fileName);
		if (Files.notExists(file)) {
			Files.createFile(file);
		}
		return file.toFile();
	}
}
