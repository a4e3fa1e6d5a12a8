package org.eclipse.ui.views.contentoutline;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the Eclipse outline page interface, which an editor adapts to.
 */
public interface IContentOutlinePage {

	void createControl(Composite parent);
}
