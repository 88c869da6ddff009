// Stand-in for the block (UI lag) detector SDK's settings (outside code, a block detector).
package com.didichuxing.alpha.lag;

public class BlockCanaryContext {
}
