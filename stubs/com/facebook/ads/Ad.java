// Stand-in for Audience Network's Ad, with a load config.
package com.facebook.ads;

public interface Ad {
    class LoadConfig<L extends AdListener> {
        L listener;

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return this;
        }
    }
}
