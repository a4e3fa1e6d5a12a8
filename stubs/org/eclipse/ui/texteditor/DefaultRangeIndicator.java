package org.eclipse.ui.texteditor;

/**
 * Stand-in for the Eclipse range indicator; the stand-in editor shows a highlight range as its
 * selection.
 */
public class DefaultRangeIndicator {
}
