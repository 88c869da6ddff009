/*
 * Holds a mode, a width, a height and a name, filled through a chained Builder. build returns the
 * same instance the builder edits, so later setter calls change it.
 */
package com.didi.soda.customer.widget.options;

public class Options {

    /**
     * Starts at 1 unless setMode is called, while width and height start at 0 and name at null.
     */
    public int mode = 1;
    public int width;
    public int height;
    public String name;

    public static class Builder {

        private Options options;

        public Builder() {
            this.options = new Options();
        }

        public Builder setName(String name) {
            this.options.name = name;
            return this;
        }

        public Builder setWidth(int width) {
            this.options.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.options.height = height;
            return this;
        }

        public Builder setMode(int mode) {
            this.options.mode = mode;
            return this;
        }

        /**
         * No copy is made, so reusing the builder changes earlier results.
         */
        public Options build() {
            return this.options;
        }

    }
}
