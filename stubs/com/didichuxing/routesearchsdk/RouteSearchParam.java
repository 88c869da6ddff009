// Stand-in for the route search SDK's request: business line, start, end and strategy.
package com.didichuxing.routesearchsdk;

public final class RouteSearchParam {
    public enum BizType {
        TAIWAN
    }

    final BizType bizType;
    final double startLat;
    final double startLng;
    final double endLat;
    final double endLng;
    final String strategy;

    private RouteSearchParam(Builder b) {
        bizType = b.bizType;
        startLat = b.startLat;
        startLng = b.startLng;
        endLat = b.endLat;
        endLng = b.endLng;
        strategy = b.strategy;
    }

    public static final class Builder {
        private final BizType bizType;
        private final double startLat;
        private final double startLng;
        private final double endLat;
        private final double endLng;
        private final String strategy;

        public Builder(BizType bizType, double startLat, double startLng, double endLat, double endLng, String strategy) {
            this.bizType = bizType;
            this.startLat = startLat;
            this.startLng = startLng;
            this.endLat = endLat;
            this.endLng = endLng;
            this.strategy = strategy;
        }

        public RouteSearchParam build() {
            return new RouteSearchParam(this);
        }
    }
}
