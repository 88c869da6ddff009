/*
 * Keeps a single static debug flag that starts false and, once enableDebug runs, stays true, since
 * no method clears it.
 */
package rui.debug;

import com.didi.hotpatch.Hack;

/**
 * RUI的Debug控制器
 */
public class RUIDebugControl {

    /**
     * The flag is static, so the switch is shared by all callers.
     */
    private static boolean debugEnabled = false;

    public RUIDebugControl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    /**
     * 判断当前是否是Debug模式.
     *
     * @return 是否是Debug模式
     */
    public static boolean isDebug() {
        return debugEnabled;
    }

}
