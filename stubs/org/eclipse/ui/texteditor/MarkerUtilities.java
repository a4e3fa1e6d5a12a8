/*
 * Builds each marker by constructing IMarker directly, where Eclipse asks the resource to create
 * it.
 */
package org.eclipse.ui.texteditor;

import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for the Eclipse marker utilities.
 */
public class MarkerUtilities {

	public static void createMarker(IResource resource, Map attributes, String type) throws CoreException {
		new IMarker(resource, type, attributes);
	}
}
