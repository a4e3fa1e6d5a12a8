package org.eclipse.ui;

import org.eclipse.jface.action.IAction;

/**
 * Stand-in for the delegate of an action contributed to an editor.
 */
public interface IEditorActionDelegate {

	void setActiveEditor(IAction action, IEditorPart targetEditor);

	void run(IAction action);
}
