package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for an Eclipse project: a top folder of the workspace root, open while it exists.
 */
public class IProject extends IResource {

	IProject(File file) {
		super(file);
	}

	public void create(IProgressMonitor monitor) {
		file.mkdirs();
	}

	public boolean isOpen() {
		return exists();
	}

	public void open(IProgressMonitor monitor) {
	}
}
