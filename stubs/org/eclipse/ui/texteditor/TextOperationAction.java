package org.eclipse.ui.texteditor;

import java.util.ResourceBundle;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.editors.text.TextEditor;

/**
 * Stand-in for the Eclipse text operation action: labelled from a resource bundle, it runs an
 * operation of the editor's viewer.
 */
public class TextOperationAction extends Action {
	private ITextEditor editor;
	private int operation;

	public TextOperationAction(ResourceBundle bundle, String prefix, ITextEditor editor, int operation) {
		super(bundle.getString(prefix + "label"));
		setToolTipText(bundle.getString(prefix + "tooltip"));
		setDescription(bundle.getString(prefix + "description"));
		this.editor = editor;
		this.operation = operation;
	}

	public void run() {
		((TextEditor) editor).getSourceViewer().getTextOperationTarget().doOperation(operation);
	}
}
