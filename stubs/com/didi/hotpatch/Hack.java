// Stand-in for the hot-patch SDK's marker class: the project's code names it only in dead
// `if (Boolean.FALSE)` blocks, so it is empty.
package com.didi.hotpatch;

public class Hack {
}
