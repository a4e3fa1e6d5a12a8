package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/**
 * Stand-in for the Eclipse editor input of a workspace file.
 */
public class IFileEditorInput implements IEditorInput {
	private IFile file;

	public IFileEditorInput(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}
}
