/*
 * Keeps one lazily created cache of audio clips, keyed by resource file name. loadAudio must run
 * before getAudio, which throws for any name that was not loaded. A clip that fails to load is
 * reported and skipped, and the other clips still load.
 */
package repositories;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import sk.upjs.jpaz2.AudioClip;

public class AudioRepository {
	private static AudioRepository instance = null;
	
	private final Map<String, AudioClip> loadedAudios = new HashMap<>();
		
	private AudioRepository() {}
	
	public AudioClip getAudio(String resourceName) {
		if (loadedAudios.containsKey(resourceName)) {
			return loadedAudios.get(resourceName);
		} else {
			throw new RuntimeException("Couldn't get the resource: " + resourceName);
		}
	}
	
	public void loadAudio() {		
		try {
			IOUtilities.executeForAllFilesInResourceFolder("resAudio", 
				name -> {
					try {
						AudioClip clip = new AudioClip("resAudio", name);
						loadedAudios.put(name, clip);
					} catch (Exception e) {
						System.err.println("Couldn't load the audio " + name);
					}

				});
		} catch (IOException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
		
	public static AudioRepository getInstance() {
		if (instance == null) {
			instance = new AudioRepository();
		} 
		return instance;
	}
}
