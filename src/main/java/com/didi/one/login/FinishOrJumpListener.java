package com.didi.one.login;

/**
 * Told when a login step is done and the screen should finish or move on.
 */
public interface FinishOrJumpListener {
    void onFinishOrJump();
}
