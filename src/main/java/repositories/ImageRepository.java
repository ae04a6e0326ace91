/*
 * Keeps one lazily created cache of image shapes, keyed by resource file name. loadAllImages fills
 * it from three resource folders, and getImageShape reads from it. Card images are looked up by
 * the card's string form plus .png, and a null card maps to plainCard.png.
 */
package repositories;

import gameElements.Card;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import sk.upjs.jpaz2.ImageShape;

public class ImageRepository {
	private static ImageRepository instance = null;
	
	private final Map<String, ImageShape> loadedShapes = new HashMap<>();
	
	private ImageRepository() {}
	
	public ImageShape getImageShape(String resourceName) {
		if (loadedShapes.containsKey(resourceName)) {
			return loadedShapes.get(resourceName);
		} else {
			throw new RuntimeException("Couldn't get the resource: " + resourceName);
		}
	}
	
	public ImageShape getImageShape(Card card) {
		try {
			return (card == null ? getImageShape("plainCard.png") : getImageShape(card.toString() + ".png"));
		} catch (RuntimeException e) {
			System.err.println("Couldn't get the card: " + card);
			// The missing card is logged, then the same exception reaches the caller.
			throw e;
		}
	}
	
	
	/**
	 * Folders load in the order resImagesCards, resImages, resImagesForBuild, so a file name found
	 * in several folders ends up mapped to the image loaded last.
	 */
	public void loadAllImages() {
		loadImages();
		loadImagesForBuild();
	}
	
	private void loadImages() {
		// creates a loader of images for the given resource folder
		Function<String, Consumer<String>> action = folderName -> {
			return new Consumer<String>() {
				public void accept(String name) {
					try {
						ImageShape img = new ImageShape(folderName, name);
						loadedShapes.put(name, img);
					} catch (Exception e) {
						System.err.println("Couldn't load the image " + name);
					}
				}
			};
		};
		
		try {
			// The one loader function yields a consumer bound to each folder name, so both folders
			// share the same put logic.
			IOUtilities.executeForAllFilesInResourceFolder("resImagesCards", action.apply("resImagesCards"));
			IOUtilities.executeForAllFilesInResourceFolder("resImages", action.apply("resImages"));
		} catch (IOException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	private void loadImagesForBuild() {
		try {
			IOUtilities.executeForAllFilesInResourceFolder("resImagesForBuild", 
				name -> {
					try {
						ImageShape.Builder imageBuilder = new ImageShape.Builder("resImagesForBuild", name);
						// These images are built with two views each, unlike the plain loads
						// above.
						imageBuilder.setViewCount(2);
						loadedShapes.put(name, imageBuilder.createShape());
					} catch (Exception e) {
						System.err.println("Couldn't load the image " + name);
					}
				});
		} catch (IOException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		}
	}
	
	
	public static ImageRepository getInstance() {
		if (instance == null) {
			instance = new ImageRepository();
		} 
		return instance;
	}
}
