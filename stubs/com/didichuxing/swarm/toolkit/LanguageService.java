// Stand-in for the swarm toolkit SDK's service interface (outside code): the members the app calls.
package com.didichuxing.swarm.toolkit;

import java.util.List;

public interface LanguageService {
    String getLanguage();

    void addOnLanguageChangedListener(OnLanguageChangedListener listener);

    void removeOnLanguageChangedListener(OnLanguageChangedListener listener);

    List<OnLanguageChangedListener> getOnLanguageChangedListeners();

    interface OnLanguageChangedListener {
    }
}
