/*
 * A checked exception that carries only a detail message for the caller to report.
 */
package gg.op.lol.android.utility.exception;

public class SummonerStatsImageBinderException extends Exception {
    public SummonerStatsImageBinderException(String detailMessage) {
        super(detailMessage);
    }
}
