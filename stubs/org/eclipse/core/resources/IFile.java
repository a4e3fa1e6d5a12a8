package org.eclipse.core.resources;

import java.io.File;

/**
 * Stand-in for an Eclipse workspace file.
 */
public class IFile extends IResource {

	IFile(File file) {
		super(file);
	}
}
