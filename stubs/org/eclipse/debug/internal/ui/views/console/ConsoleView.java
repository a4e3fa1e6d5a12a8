package org.eclipse.debug.internal.ui.views.console;

/**
 * Stand-in for the Eclipse 2.x console view, which the editor only refers to.
 */
public class ConsoleView {
}
