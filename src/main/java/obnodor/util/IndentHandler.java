package obnodor.util;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.TextUtilities;

/**
 * Gives a new line the indentation of the line before it.
 */
public class IndentHandler implements IDocumentListener {

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	/**
	 * When a line delimiter is typed, the blanks and tabs that start its line are inserted after
	 * it, once the listeners have been notified.
	 */
	public void documentChanged(DocumentEvent event) {
		IDocument document = event.getDocument();
		String text = event.getText();
		if (text == null || TextUtilities.equals(document.getLegalLineDelimiters(), text) < 0) return;
		try {
			IRegion line = document.getLineInformationOfOffset(event.getOffset());
			String start = document.get(line.getOffset(), event.getOffset() - line.getOffset());
			int i = 0;
			while (i < start.length() && (start.charAt(i) == ' ' || start.charAt(i) == '\t')) i++;
			String indent = start.substring(0, i);
			int offset = event.getOffset() + text.length();
			if (i > 0) ((IDocumentExtension) document).registerPostNotificationReplace(this, (d, owner) -> {
				try {
					d.replace(offset, 0, indent);
				} catch (BadLocationException e) {}
			});
		} catch (BadLocationException e) {}
	}
}
