/*
 * Lets a subclass's execute() run once per cycle: start() skips repeat calls until reset() clears
 * the flag.
 */
package com.didi.soda.customer.once;

import com.didi.hotpatch.Hack;

public abstract class RunOnce {
    private boolean started = false;

    public RunOnce() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected abstract void execute();

    public void start() {
        if (started) return;

        // The flag is set before execute(), so a start() call made from inside execute() returns
        // early.
        started = true;
        execute();
    }

    public void reset(){
        this.started = false;
    }
}
