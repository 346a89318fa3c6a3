// Stand-in for Google Play services' Person (Google+ profile): only the id and image.
package com.google.android.gms.plus.model.people;

/**
 * The library's other getters, such as getDisplayName, are absent.
 */
public interface Person {
	String getId();

	Image getImage();

	interface Image {
		String getUrl();
	}
}
