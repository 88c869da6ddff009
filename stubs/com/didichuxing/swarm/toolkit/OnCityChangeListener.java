// Stand-in for the swarm toolkit SDK's service interface (outside code): the members the app calls.
package com.didichuxing.swarm.toolkit;

import java.util.EventListener;

public interface OnCityChangeListener extends EventListener {
}
