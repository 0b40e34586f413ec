package com.mopub.mraid.options;

public class Marker {
}
