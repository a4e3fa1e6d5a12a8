package org.eclipse.ui;

import org.eclipse.core.resources.IFile;

/**
 * Stand-in for the Eclipse 2.x workbench page, which opens a file in its editor.
 */
public interface IWorkbenchPage {

	IEditorPart openEditor(IFile file) throws Exception;
}
