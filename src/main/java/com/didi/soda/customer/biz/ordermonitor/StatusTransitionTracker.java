package com.didi.soda.customer.biz.ordermonitor;

/**
 * Handles recognition of status transitions in order poll data.
 *
 * The state maintained by a StatusTransitionTracker is the first received status code
 * (replaced by the terminal code once one arrives), and the flags seen500, seen300 and terminalReached.
 */
public class StatusTransitionTracker {

    /**
     * No relevant transition
     */
    public static final int RESULT_NONE = 0;

    /**
     * The first code was terminal, or a terminal status had already been reached
     */
    public static final int RESULT_FIRST = 1;

    /**
     * Code 500, or a code in 100~300, was received for the first time
     */
    public static final int RESULT_SECOND = 2;

    /**
     * Transition into a terminal status (600 and above)
     */
    public static final int RESULT_THIRD = 3;



    // The first received status code, or the terminal code once reached (-200: none yet)
    private int lastCode = -200;
    //whether code 500 has been received (initially false)
    private int seen500 = 0;
    //whether a code in 100~300 has been received (initially false)
    private int seen300 = 0;
    //whether a terminal status has been seen (initially false)
    private int terminalReached = 0;

    /**
     * Returns one of the RESULT_ constants. Example sequence: 100 gives NONE (the first code only
     * sets seen300), 500 gives SECOND, 200 gives NONE (seen300 is already set), 600 gives THIRD,
     * then 700 gives FIRST.
     */
    public int onCode(int code) {
        // The first code never yields RESULT_SECOND: it only records flags, and returns
        // RESULT_FIRST only when it is already terminal.
        if (lastCode == -200) {
            //init
            lastCode = code;
            if (isTerminalCode(code)) {
                //600及以上为终态
                terminalReached = 1;
                return RESULT_FIRST;
            } else {
                //尚未达到终态
                if (code == 500) {
                    seen500 = 1;
                }

                if (normalizeCode(code) == 300) {
                    seen300 = 1;
                }
            }
        } else if (!isTerminalCode(lastCode) && isTerminalCode(code)) {

            // lastCode changes only here and on the first code, so non-terminal codes after the
            // first are never stored.
            lastCode = code;
            terminalReached = 1;
            return RESULT_THIRD;

        } else if (!isTerminalReached()) {
            // still searching for terminal status

            if (!isSeen500() && code == 500) {

                //首次收到500
                seen500 = 1;
                return RESULT_SECOND;

            } else if (!isSeen300() && normalizeCode(code) == 300) {

                //首次收到100~300
                seen300 = 1;
                return RESULT_SECOND;
            }
        } else {
            // Once a terminal status is reached, every further code returns RESULT_FIRST.
            return RESULT_FIRST;
        }

        // no relevant transition
        return RESULT_NONE;
    }


    // Whether the code is terminal
    private boolean isTerminalCode(int code) {
        return code >= 600;
    }

    // Maps codes in 100~300 to 300
    private int normalizeCode(int code) {
        // Example: 150 becomes 300, while 400 and 500 pass through unchanged.
        if (code >= 100 && code <= 300) {
            code = 300;
        }
        return code;
    }

    // Whether a terminal status has been reached
    private boolean isTerminalReached() {
        return terminalReached == 1;
    }

    private boolean isSeen500() {
        return seen500 == 1;
    }

    private boolean isSeen300() {
        return seen300 == 1;
    }
}
