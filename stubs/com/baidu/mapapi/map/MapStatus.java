/*
 * A plain stand-in for the Baidu map SDK, written for this project; not the vendor SDK.
 * Nothing is drawn: the map only keeps what the app sets on it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    private final LatLng target;
    private final float zoom;
    private final float overlook;

    private MapStatus(Builder builder) {
        this.target = builder.target;
        this.zoom = builder.zoom;
        this.overlook = builder.overlook;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float overlook;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
