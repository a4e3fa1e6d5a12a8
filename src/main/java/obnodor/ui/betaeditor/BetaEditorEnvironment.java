package obnodor.ui.betaeditor;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * The resources that all BETA editors share: the colours and the scanners. The first editor that
 * connects creates them, the last one that disconnects disposes them.
 */
public class BetaEditorEnvironment {
	/** The BETA keywords, which are not case sensitive */
	public static final String[] KEYWORDS = {
		"and", "attributes", "body", "descriptor", "div", "do", "else", "enter", "exit", "false",
		"for", "if", "include", "inner", "leave", "lib", "mod", "none", "not", "or", "origin",
		"repeat", "restart", "suspend", "then", "this", "true", "xor"
	};

	public static Color keywordColor;
	public static Color stringColor;
	public static Color commentColor;
	/** The scanner of BETA code: keywords and strings */
	public static RuleBasedScanner codeScanner;
	/** The scanner of comments */
	public static RuleBasedScanner commentScanner;
	/** The number of connected editors */
	private static int fgRefCount = 0;

	public static void connect(Object client) {
		if (++fgRefCount == 1) {
			keywordColor = new Color(new RGB(127, 0, 85));
			stringColor = new Color(new RGB(42, 0, 255));
			commentColor = new Color(new RGB(63, 127, 95));
			IToken keyword = new Token(new TextAttribute(keywordColor));
			WordRule words = new WordRule(new IWordDetector() {
				public boolean isWordStart(char c) {
					return Character.isLetter(c);
				}
				public boolean isWordPart(char c) {
					return Character.isLetterOrDigit(c) || c == '_';
				}
			}, Token.UNDEFINED, true);
			for (int i = 0; i < KEYWORDS.length; i++) words.addWord(KEYWORDS[i], keyword);
			codeScanner = new RuleBasedScanner();
			codeScanner.setRules(new IRule[] {
				new SingleLineRule("'", "'", new Token(new TextAttribute(stringColor)), '\\'), words
			});
			commentScanner = new RuleBasedScanner();
			commentScanner.setDefaultReturnToken(new Token(new TextAttribute(commentColor)));
		}
	}

	public static void disconnect(Object client) {
		if (--fgRefCount == 0) {
			keywordColor.dispose();
			stringColor.dispose();
			commentColor.dispose();
			codeScanner = null;
			commentScanner = null;
		}
	}
}
