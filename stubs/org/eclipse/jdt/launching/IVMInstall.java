package org.eclipse.jdt.launching;

import java.io.File;

/**
 * Stand-in for an installed Java runtime: its folder.
 */
public class IVMInstall {
	File location;

	IVMInstall(File location) {
		this.location = location;
	}
}
