package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;

/**
 * Stand-in for the Eclipse workspace root: a folder whose top folders are the projects.
 */
public class IWorkspaceRoot extends IResource {

	IWorkspaceRoot(File file) {
		super(file);
	}

	public IProject getProject(String name) {
		return new IProject(new File(file, name));
	}

	/**
	 * The file at the location, or null when the location is not inside a project.
	 */
	public IFile getFileForLocation(IPath location) {
		IPath root = getLocation();
		if (root.isPrefixOf(location) && location.segmentCount() > root.segmentCount() + 1)
			return new IFile(location.toFile());
		return null;
	}
}
