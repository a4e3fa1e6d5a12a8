/*
 * Sets up BETA source colouring and content assist: the default partition is coloured by the
 * shared code scanner and the comment partition by the comment scanner, each through one
 * damager-repairer. Both scanners are read from BetaEditorEnvironment's static fields when the
 * reconciler is built, so connect must have run first for them to be non-null. Content assist
 * works only in code. It proposes keywords and every name written before a colon anywhere in the
 * text, and its tip shows the rest of the line where the name before the caret is declared.
 */
package obnodor.ui.betaeditor;

import obnodor.util.BetaPartitionScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.ContextInformation;
import org.eclipse.jface.text.contentassist.ContextInformationValidator;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

/**
 * The configuration of the BETA source viewer: the colouring of code and comments, and content
 * assist.
 */
public class BetaSourceViewerConfiguration extends SourceViewerConfiguration {
	/** A declaration: a name followed by a colon */
	private static final Pattern DECLARATION = Pattern.compile("(\\w+)\\s*:");

	/**
	 * Proposes the keywords and the names declared in the document that start with the word
	 * before the caret, and shows the declaration line of the name before the caret.
	 */
	protected class BetaCompletionProcessor implements IContentAssistProcessor {

		/**
		 * The whole document is read and searched on each request, so declarations below the caret
		 * and in comments are proposed too.
		 */
		public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
			String text = viewer.getDocument().get();
			// Walks back over letters, digits and underscores, so for "x -> tw|" the prefix is
			// "tw", and it is empty when the caret follows a blank.
			int start = wordStart(text, offset);
			String prefix = text.substring(start, offset);
			// A TreeSet sorts the names in String order and drops duplicates, so a name declared
			// twice, or declared and also a keyword, is proposed once.
			Set names = new TreeSet(Arrays.asList(BetaEditorEnvironment.KEYWORDS));
			Matcher m = DECLARATION.matcher(text);
			while (m.find()) names.add(m.group(1));
			List proposals = new ArrayList();
			for (Iterator i = names.iterator(); i.hasNext();) {
				String name = (String) i.next();
				// The match is case-sensitive, and an empty prefix lets every name through.
				if (name.startsWith(prefix))
					proposals.add(new CompletionProposal(name, start, prefix.length(), name.length()));
			}
			// Gives an empty array, not null, when nothing matches.
			return (ICompletionProposal[]) proposals.toArray(new ICompletionProposal[proposals.size()]);
		}

		public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
			String text = viewer.getDocument().get();
			String name = text.substring(wordStart(text, offset), offset);
			// The dot stops at a line end, so the match runs from the name to the end of its
			// declaration line, e.g. "count: @integer".
			Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*:.*").matcher(text);
			// The empty name is ruled out before find runs, since the pattern "\b\s*:.*" would
			// match at any colon.
			if (name.length() == 0 || !m.find()) return null;
			return new IContextInformation[] { new ContextInformation(name, m.group().trim()) };
		}

		/**
		 * Null means neither popup opens by itself, only when asked for.
		 */
		public char[] getCompletionProposalAutoActivationCharacters() {
			return null;
		}

		public char[] getContextInformationAutoActivationCharacters() {
			return null;
		}

		public String getErrorMessage() {
			return null;
		}

		public IContextInformationValidator getContextInformationValidator() {
			return new ContextInformationValidator(this);
		}
	}

	/** The start of the word that ends at the offset */
	private static int wordStart(String text, int offset) {
		int start = offset;
		while (start > 0 && (Character.isLetterOrDigit(text.charAt(start - 1)) || text.charAt(start - 1) == '_')) start--;
		return start;
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		// These must equal the partition types that BetaPartitionScanner gives, or partitions of
		// another type get no colouring.
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, BetaPartitionScanner.BETA_MULTILINE_COMMENT };
	}

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();
		add(reconciler, BetaEditorEnvironment.codeScanner, IDocument.DEFAULT_CONTENT_TYPE);
		add(reconciler, BetaEditorEnvironment.commentScanner, BetaPartitionScanner.BETA_MULTILINE_COMMENT);
		return reconciler;
	}

	private void add(PresentationReconciler reconciler, RuleBasedScanner scanner, String contentType) {
		// One object serves as both damager and repairer, so the region recomputed after an edit
		// is the one recoloured with that scanner.
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(scanner);
		reconciler.setDamager(dr, contentType);
		reconciler.setRepairer(dr, contentType);
	}

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		ContentAssistant assistant = new ContentAssistant();
		// Registered for the default content type only, so assist does nothing inside comment
		// partitions.
		assistant.setContentAssistProcessor(new BetaCompletionProcessor(), IDocument.DEFAULT_CONTENT_TYPE);
		return assistant;
	}
}
