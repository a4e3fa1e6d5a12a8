package org.eclipse.ui.texteditor;

import org.eclipse.jface.text.IDocument;

/**
 * Stand-in for the Eclipse document provider interface.
 */
public interface IDocumentProvider {

	IDocument getDocument(Object element);
}
