package org.eclipse.ui.views.contentoutline;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the Eclipse outline page: a tree viewer.
 */
public abstract class ContentOutlinePage implements IContentOutlinePage, ISelectionChangedListener {
	private TreeViewer viewer;

	/**
	 * Does not listen to the tree's selection, unlike Eclipse's page.
	 */
	public void createControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	public TreeViewer getTreeViewer() {
		return viewer;
	}

	public void selectionChanged(SelectionChangedEvent event) {
	}
}
