/*
 * Declares few of Eclipse's ITextEditor methods.
 */
package org.eclipse.ui.texteditor;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;

/**
 * Stand-in for the Eclipse text editor interface.
 */
public interface ITextEditor extends IEditorPart {

	IEditorInput getEditorInput();

	IEditorSite getEditorSite();

	void setHighlightRange(int offset, int length, boolean moveCursor);

	void resetHighlightRange();
}
