package com.didi.payment.creditcard.base.binrule;

import java.util.List;

/**
 * One entry of the "bin" JSON list ChinaCardBinRule reads: organisation, type and the number ranges
 * (first digits) that belong to them.
 */
public class CardBin {

    public int org;
    public int type;
    public List<Range> range;

    public static class Range {
        public int start;
        public int end;
    }
}
