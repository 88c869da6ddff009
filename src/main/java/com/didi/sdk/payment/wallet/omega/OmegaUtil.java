/*
 * Holds the event key WalletActivity tracks whenever it queries on load.
 */
package com.didi.sdk.payment.wallet.omega;

/**
 * 钱包页Omega统计工具
 */
public class OmegaUtil {
    public static String KEY_WALLET = "tone_p_x_pc_wl_sw";

}
