// Stand-in for the maker's HTTP client's statistics of one finished request (outside code): the request, and the
// figures it adds to the maps it is given.
package didihttp;

import java.net.URL;
import java.util.Map;

public interface StatisticalContext {
    Request getRequest();

    void addDataToOmega(Map map);

    void addDataToLocalStorage(Map map);

    interface Request {
        URL url();
    }
}
