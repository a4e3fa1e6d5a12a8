package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Stand-in for an Eclipse workspace resource: a java.io.File.
 */
public class IResource {
	public static final int DEPTH_INFINITE = 2;

	protected File file;

	IResource(File file) {
		this.file = file;
	}

	public boolean exists() {
		return file.exists();
	}

	public IPath getLocation() {
		return new Path(file.getPath());
	}

	/**
	 * The markers of the type on this resource and below it.
	 */
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException {
		List found = new ArrayList();
		for (Iterator i = IMarker.markers.iterator(); i.hasNext();) {
			IMarker m = (IMarker) i.next();
			// Ignores includeSubtypes and depth and matches every marker at or below this
			// location, unlike Eclipse.
			if (m.type.equals(type) && getLocation().isPrefixOf(m.resource.getLocation()))
				found.add(m);
		}
		return (IMarker[]) found.toArray(new IMarker[found.size()]);
	}
}
