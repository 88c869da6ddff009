// Stand-in for the maker's network engine (outside code): it keeps the toggle and analytics adapters and the
// statistics callbacks the app hands it. The app's requests go through the foundation RPC stand-in, which reports
// no statistics to it.
package didinet;

import android.content.Context;
import didihttp.StatisticalCallback;
import java.util.ArrayList;
import java.util.List;

public final class NetEngine {
    private static final NetEngine INSTANCE = new NetEngine();
    private final List<StatisticalCallback> statisticalCallbacks = new ArrayList<StatisticalCallback>();
    private ApolloAPI apolloAPI;
    private OmegaAPI omegaAPI;
    private Context context;

    private NetEngine() {
    }

    public static NetEngine getInstance() {
        return INSTANCE;
    }

    public void setApolloAPI(ApolloAPI apolloAPI) {
        this.apolloAPI = apolloAPI;
    }

    public void setOmegaAPI(OmegaAPI omegaAPI) {
        this.omegaAPI = omegaAPI;
    }

    public void addStatisticalCallback(StatisticalCallback callback) {
        statisticalCallbacks.add(callback);
    }

    public void create(Context context) {
        this.context = context.getApplicationContext();
    }
}
