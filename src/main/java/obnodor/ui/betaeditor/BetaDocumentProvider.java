/*
 * Creates file-backed documents for BETA files and attaches two things to each: a partitioner that
 * separates multi-line comments, and an IndentHandler listener. All partitioners share one
 * scanner, which is created on first use.
 */
package obnodor.ui.betaeditor;

import obnodor.util.BetaPartitionScanner;
import obnodor.util.IndentHandler;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.DefaultPartitioner;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * A documentprovider for BetaFiles.
 */
public class BetaDocumentProvider extends FileDocumentProvider{

	/**
	 * Only the multi-line comment type is a named partition; all other text has the default
	 * content type.
	 */
	private final static String[] TYPES= new String[] {
		BetaPartitionScanner.BETA_MULTILINE_COMMENT
	};

	/**
	 * Static, so the scanner is shared by every provider instance.
	 */
	private static BetaPartitionScanner fgScanner= null;
	
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document= super.createDocument(element);
		if (document != null) {
			IDocumentPartitioner partitioner= createBetaPartitioner();
			// The partitioner is connected to the document before it is installed on it.
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
			// Each document gets its own IndentHandler instance.
			document.addDocumentListener(new IndentHandler());
		}
		return document;
	}

	private IDocumentPartitioner createBetaPartitioner() {
		return new DefaultPartitioner(getBetaPartitionScanner(), TYPES);
	}
	
	private BetaPartitionScanner getBetaPartitionScanner() {
		if (fgScanner == null)
			fgScanner= new BetaPartitionScanner();
		return fgScanner;
	}
}
