package org.eclipse.ui;

/**
 * Stand-in for the input of an Eclipse editor.
 */
public interface IEditorInput {
}
