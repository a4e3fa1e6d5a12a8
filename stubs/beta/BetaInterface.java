package beta;

/**
 * Stand-in for the BETA system's Java interface, which the editor only constructs.
 */
public class BetaInterface {
}
