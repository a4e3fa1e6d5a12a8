package org.eclipse.ui;

/**
 * Stand-in for an Eclipse editor part.
 */
public interface IEditorPart {
}
