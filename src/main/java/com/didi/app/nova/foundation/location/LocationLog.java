/*
 * Lets a caller direct location logging to a file.
 */
package com.didi.app.nova.foundation.location;

import java.io.File;

public interface LocationLog {

    void setFile(final File file);

}
