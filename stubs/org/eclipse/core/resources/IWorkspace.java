package org.eclipse.core.resources;

import java.io.File;

/**
 * Stand-in for the Eclipse workspace: only its root.
 */
public class IWorkspace {

	public IWorkspaceRoot getRoot() {
		return new IWorkspaceRoot(new File(System.getProperty("workspace", ".")).getAbsoluteFile());
	}
}
