/*
 * Holds two shared, mutable static values: baseTime starting at 0 and timeoutMillis set to 600.
 */
package party.model2;

public class PartyConfig {

    public static long baseTime = 0L;
    public static long timeoutMillis = 10*60L;

}
