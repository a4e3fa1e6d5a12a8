package org.eclipse.core.resources;

/**
 * Stand-in for the Eclipse resources plug-in. The workspace root is the folder that the system
 * property "workspace" names, the current folder by default.
 */
public class ResourcesPlugin {

	public static IWorkspace getWorkspace() {
		return new IWorkspace();
	}
}
