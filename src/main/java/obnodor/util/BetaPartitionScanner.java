package obnodor.util;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Partitions BETA source into code and comments (* ... *), which may span lines.
 */
public class BetaPartitionScanner extends RuleBasedPartitionScanner {
	/** The partition type of comments */
	public final static String BETA_MULTILINE_COMMENT = "__beta_multiline_comment";

	public BetaPartitionScanner() {
		setPredicateRules(new IPredicateRule[] {
			new MultiLineRule("(*", "*)", new Token(BETA_MULTILINE_COMMENT))
		});
	}
}
