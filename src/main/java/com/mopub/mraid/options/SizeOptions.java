package com.mopub.mraid.options;

public class SizeOptions {
    public int size;
    public boolean enabled = false;
    public int width;
    public int height;
    public int depth;
    public int limit = -1;

    public SizeOptions(int size, boolean enabled, int limit) {
        this.size = size;
        this.enabled = enabled;
        this.limit = limit;
    }

    public int getSize() {
        return size;
    }

    public SizeOptions setWidth(int width) {
        this.width = width;
        return this;
    }

    public SizeOptions setHeight(int height) {
        this.height = height;
        return this;
    }

    public SizeOptions setDepth(int depth) {
        this.depth = depth;
        return this;
    }
}
