package org.eclipse.ui;

import org.eclipse.jface.action.MenuManager;

/**
 * Stand-in for the site of an Eclipse editor: its page, and the host's contributions to its
 * context menu.
 */
public interface IEditorSite {

	IWorkbenchPage getPage();

	void registerContextMenu(String menuId, MenuManager menu);
}
